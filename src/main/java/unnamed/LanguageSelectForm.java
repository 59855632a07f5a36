/*
 * Presents the language names as an implicit list with the current language preselected. Choosing
 * a different language sets AppSession.needsReload and the new languageIndex, calls
 * SoundPlayer.saveRecords, and then shows a freshly built SettingsMenu. Choosing the same
 * language, or any other command, returns to the screen passed in.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class LanguageSelectForm extends List implements CommandListener {
	private Command backCommand;
	private Command okCommand;
	private Displayable previousScreen;

	public LanguageSelectForm(Displayable previousScreen) {
		super ("TTtalks", List.IMPLICIT);

		this.previousScreen = previousScreen;

		for (int i = 0; i < Strings.languageNames.length; i++) {
			this.append(Strings.languageNames[i], null);
		}

		// Command labels are taken from the language in force when the list is built.
		backCommand = new Command(Strings.okLabels[AppSession.languageIndex], Command.BACK, 1);
		okCommand = new Command(Strings.backLabels[AppSession.languageIndex], Command.OK, 1);
		
		this.addCommand(backCommand);
		this.addCommand(okCommand);
		// AppSession.languageIndex must be a valid position in Strings.languageNames, or this
		// preselection cannot succeed.
		this.setSelectedIndex(AppSession.languageIndex, true);
		this.setCommandListener(this);
	}

	public void commandAction(Command command, Displayable display) {
		if (command == backCommand || command == List.SELECT_COMMAND) {
			int selectedIndex = getSelectedIndex();			
			// Re-picking the current language returns without setting needsReload or saving.
			if (selectedIndex == AppSession.languageIndex) {
				TTtalksMIDlet.display.setCurrent(previousScreen);
				return;
			}
			AppSession.needsReload = true;
			AppSession.languageIndex = selectedIndex;
			SoundPlayer.saveRecords();
			// The SettingsMenu is created after languageIndex has changed, so it is constructed
			// under the new index.
			TTtalksMIDlet.display.setCurrent(new SettingsMenu());
		} else {
			// Second button down
			TTtalksMIDlet.display.setCurrent(previousScreen);
		}
	}
}
