/*
 * Handles the two buttons of a dialog: the button labelled with the current language's OK text
 * opens the stored URL, and any other command returns to the stored screen.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

// A dialog (alert) listener
final class DialogListener implements CommandListener {
	private final String url;
	private final Displayable returnDisplayable;

	DialogListener(String url, Displayable returnDisplayable) {
		this.url = url;
		this.returnDisplayable = returnDisplayable;
	}

	public void commandAction(Command command, Displayable display) {
		// First button down
		if (command.getLabel().equals(Strings.okLabels[AppSession.languageIndex])) {
			TTtalksMIDlet.openUrl(url);
			return;
		} else {
			// Second button down
			if (returnDisplayable instanceof Alert) {
				// An Alert return target is shown first, and the display moves on to
				// AccountMenu.getInstance() once the alert is dismissed.
				TTtalksMIDlet.display.setCurrent(
						(Alert) returnDisplayable,
						AccountMenu.getInstance());
			} else {
				TTtalksMIDlet.display.setCurrent(returnDisplayable);
			}
		}
	}
}
