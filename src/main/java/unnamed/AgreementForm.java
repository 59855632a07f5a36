/*
 * Builds the agreement screen: the text blocks for the current language become hyperlink-style
 * items, and a single Exit command leads on to registration. The last text item carries an extra
 * item command that opens the agreement web page for the current language. Leaving through Exit
 * shows a new RegisterForm, sets AppSession.agreementSeen and calls SoundPlayer.saveRecords.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

public final class AgreementForm extends Form implements CommandListener, ItemCommandListener {
	private Command exitCommand;
	private Command agreementCommand;

	public AgreementForm() {
		super ("TTtalks");

		// The array is sized from the current language's text list, which must hold at least one
		// entry because items[items.length-1] is given the command below.
		StringItem[] items = new StringItem[Strings.agreementTexts[AppSession.languageIndex].length];

		for (int i = 0; i < Strings.agreementTexts[AppSession.languageIndex].length; i++) {
			items[i] = new StringItem("", Strings.agreementTexts[AppSession.languageIndex][i],
							Item.HYPERLINK);
			this.append(items[i]);
		}

		exitCommand = new Command(Strings.exitLabels[AppSession.languageIndex], 
				Command.EXIT, 1);
		agreementCommand = new Command(Strings.agreementLabels[AppSession.languageIndex],
				Command.ITEM, 1);

		// Only the last text item gets the agreement command and this form as its item listener,
		// so only that item can open the web page.
		items[items.length-1].addCommand(agreementCommand);
		items[items.length-1].setItemCommandListener(this);

		this.addCommand(exitCommand);
		this.setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == exitCommand) {
			TTtalksMIDlet.display.setCurrent(new RegisterForm(null));
			// The flag is set before SoundPlayer.saveRecords is called, so that call sees
			// agreementSeen as 1.
			AppSession.agreementSeen = 1;
			SoundPlayer.saveRecords();
		}
	}

	public void commandAction(Command command, Item item) {
		// List.SELECT_COMMAND is accepted alongside the item's own command.
		if (command == agreementCommand || command == List.SELECT_COMMAND) {
			String url = "";
			// The page is chosen by language index, and only indexes 0, 1 and 2 have a case.
			switch (AppSession.languageIndex) {
				case 0: url = "www.voiceapp.example/agreement.htm"; break;
				case 1: url = "www.voiceapp.example/hk/agreement.htm"; break;
				case 2: url = "www.voiceapp.example/en/agreement.htm"; break;
			}
			TTtalksMIDlet.openUrl(url);
		}
	}

}
