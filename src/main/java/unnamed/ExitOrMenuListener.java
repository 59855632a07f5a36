/*
 * Handles a two-button confirm dialog: the button with the current language's OK label quits the
 * application, and any other command goes back to HomeMenu.getCurrentScreen().
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

// A dialog (alert) listener
final class ExitOrMenuListener implements CommandListener {
	ExitOrMenuListener() {
	}

	public void commandAction(Command command, Displayable display) {
		// First button down
		if (command.getLabel().equals(Strings.okLabels[AppSession.languageIndex])) {
			TTtalksMIDlet.quitApp();
			return;
		} else {
			// Second button down
			TTtalksMIDlet.display.setCurrent(HomeMenu.getCurrentScreen());
		}
	}
}
