package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * One recent call; toBytes and the byte constructor share a length-prefixed record layout.
 */
public final class RecentCall {
   public String name;
   public String number;
   public Date date;

   /**
    * A new call takes the current time and an empty name.
    */
   public RecentCall(String number) {
      this.name = "";
      this.number = number;
      this.date = new Date();
   }

   /**
    * Reads the layout toBytes writes: total length byte, number length plus number, date length
    * plus decimal millis, name length plus UTF-8 name.
    */
   public RecentCall(byte[] record, int offset, int length) {
      this.name = "";

      int index = offset;
      // Skips the total-length byte at offset.
      int len = record[++index] & 0xff;
      ++index;
      this.number = new String(record, index, len);
      index += len;
      len = record[index++] & 0xff;
      String dateText = new String(record, index, len);
      index += len;
      // parseLong throws on text that is not decimal digits, and that exception leaves this
      // constructor.
      this.date = new Date(Long.parseLong(dateText));
      // When the date length is below length, the name is read; otherwise name stays "".
      if(len < length) {
         len = record[index++] & 0xff;
         try {
            this.name = new String(record, index, len, "UTF-8");
         } catch (Exception e) {
         }
      }

   }

   public final byte[] toBytes() {
      try {
         // The number and date use the platform default encoding, matching the reading
         // constructor; only the name is UTF-8.
         byte[] numberBytes = this.number.getBytes();
         byte[] dateBytes = String.valueOf(this.date.getTime()).getBytes();
         byte[] dateRecord = new byte[dateBytes.length + 1];
         dateRecord[0] = (byte)dateBytes.length;
         System.arraycopy(dateBytes, 0, dateRecord, 1, dateBytes.length);
         dateBytes = dateRecord;
         byte[] nameBytes = this.name.getBytes("UTF-8");
         // Each length is one byte, read back unsigned, so a part holds at most 255 bytes.
         byte[] record = new byte[1 + numberBytes.length + dateBytes.length + 1 + nameBytes.length + 1];
         int offset = 0;
         // The total length excludes its own byte, so 22 in the example above.
         record[offset++] = (byte)(record.length - 1);
         record[offset++] = (byte)numberBytes.length;
         System.arraycopy(numberBytes, 0, record, offset, numberBytes.length);
         // dateBytes already starts with its own length byte.
         System.arraycopy(dateBytes, 0, record, offset + numberBytes.length, dateBytes.length);
         offset += numberBytes.length + dateBytes.length;
         record[offset++] = (byte)nameBytes.length;
         System.arraycopy(nameBytes, 0, record, offset, nameBytes.length);
         return record;
      } catch (Exception e) {
         // Null is returned only if UTF-8 encoding fails.
         return null;
      }
   }

   public final String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append(Strings.entryNameLabel[AppSession.languageIndex]).append(":").append(this.name).append('\n');
      sb.append(Strings.entryNumberLabel[AppSession.languageIndex]).append(":").append(this.number).append('\n');
      sb.append(Strings.dateLabel[AppSession.languageIndex]).append(":");
      Calendar cal = Calendar.getInstance();
      cal.setTime(this.date);
      // The month is zero-based; e.g. 2009/03/07/14:05.
      String temp = "" + cal.get(Calendar.YEAR) + "/";
      int n = cal.get(Calendar.MONTH) + 1;
      if(n < 10) {
         temp = temp + '0';
      }

      temp = temp + n + "/";
      if((n = cal.get(Calendar.DATE)) < 10) {
         temp = temp + '0';
      }

      temp = temp + n + "/";
      if((n = cal.get(Calendar.HOUR_OF_DAY)) < 10) {
         temp = temp + '0';
      }

      temp = temp + n + ":";
      if((n = cal.get(Calendar.MINUTE)) < 10) {
         temp = temp + '0';
      }

      temp = temp + n;
      sb.append(temp).append('\n');
      return sb.toString();
   }
}
