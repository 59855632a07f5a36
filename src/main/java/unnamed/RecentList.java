/*
 * Keeps the recent-calls list, newest first, as a Vector of RecentCall entries. The list can be
 * rebuilt from stored bytes, in which each entry is preceded by a one-byte length. addEntry moves
 * a repeated number to the front and keeps at most 20 entries. getEntryLabels turns each entry
 * into a display line of name or number plus a formatted time.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public final class RecentList {
	public Vector entries = new Vector();

	public RecentList() {

	}

	public RecentList(byte[] bytes) {
		loadEntries(bytes);
	}

	private void loadEntries(byte[] bytes) {
		int index = 0;
		index += 2; // skip 2 bytes
		// Each record starts with a one-byte length that excludes that byte itself. Example: a
		// length of 10 at index 2 covers bytes 3 to 12, and the next record starts at 13.
		while (index < bytes.length) {
			int entryLength = bytes[index] & 0xff;
			RecentCall entry = new RecentCall(bytes, index, entryLength);
			index += entryLength + 1;
			this.entries.addElement(entry);
		}
	}

	public void addEntry(String number) {
		RecentCall entry = new RecentCall(number);

		// Only the first entry with an equal number is removed, and its name is carried over to
		// the new entry at the front.
		for (int i = 0; i < entries.size(); i++) {
			RecentCall existing = (RecentCall) entries.elementAt(i);
			if (existing.number.equals(number)) {
				entry.name = existing.name;
				entries.removeElementAt(i);
				break;
			}
		}

		this.entries.insertElementAt(entry, 0);
		// The list is capped at 20 entries, and the oldest entry at the end is dropped.
		if (this.entries.size() > 20) {
			entries.removeElementAt(this.entries.size() - 1);
		}
	}

	public String[] getEntryLabels() {
		int count = this.entries.size();

		// An empty list returns null rather than an empty array.
		if (count == 0) {
			return null;
		} else {
			String[] labels = new String[count];
			for (int i = 0; i < count; i++) {
				RecentCall entry = (RecentCall) this.entries.elementAt(i);
				// The number is shown when the name is null or empty.
				if (entry.name == null || entry.name.length() <= 0) {
					labels[i] = entry.number + "   " + formatTime(entry.date);
				} else {
					labels[i] = entry.name + "   " + formatTime(entry.date);
				}
			}
			return labels;
		}
	}

	private static String formatTime(Date date) {

		Calendar c = Calendar.getInstance();
		c.setTime(date);

		// Produces year/MM/DD/HH:mm, zero-padding single digits, so month 3, day 7 and 9:05 appear
		// as 03, 07 and 09:05.
		String time = c.get(Calendar.YEAR) + "/";

		// Calendar.MONTH counts from 0, so 1 is added.
		int month = c.get(Calendar.MONTH) + 1;
		if (month < 10)
			time += '0';
		time += month + "/";

		int day = c.get(Calendar.DATE);
		if (day < 10)
			time += '0';
		time += day + "/";

		int h = c.get(Calendar.HOUR_OF_DAY);
		if (h < 10)
			time += '0';
		time += h + ":";

		int m = c.get(Calendar.MINUTE);
		if (m < 10)
			time += '0';
		time += m;

		return time;
	}

	public RecentCall getEntry(int index) {
		// Indexes past the end return null; negative indexes are not checked here.
		if (index >= entries.size()) {
			return null;
		}
		return (RecentCall) this.entries.elementAt(index);
	}
}
