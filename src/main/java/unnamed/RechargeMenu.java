/*
 * Shows the recharge options for the current language and opens a screen, or a web page, for the
 * chosen position. Language 0 has seven positions: four data-entry modes, a recharge form and two
 * info screens. Languages 1 and 2 share a shorter layout of five positions. Each sub-screen gets
 * this list as its previous screen, and Back returns to the screen passed at construction.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Recharge menu; what each position does depends on the current language.
 */
final public class RechargeMenu extends List implements CommandListener {
    private Command okCommand;
    private Command backCommand;

    private Displayable previousScreen;

    public RechargeMenu(Displayable previous) {
        super(Strings.rechargeTitle[AppSession.languageIndex], 
            List.IMPLICIT);
        this.previousScreen = previous;
        // The order of rechargeItems for each language must match the case numbers in
        // commandAction, or a selection opens the wrong screen.
        for (int n = 0; n < Strings.rechargeItems[AppSession.languageIndex].length; n++) {
            this.append(Strings.rechargeItems[AppSession.languageIndex][n], 
                null);
        }

        this.okCommand = new Command(Strings.ok[AppSession.languageIndex], 
            Command.OK, 
            1);
        this.backCommand = new Command(Strings.back[AppSession.languageIndex], 
            Command.BACK, 
            1);

        this.addCommand(this.okCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public void commandAction(Command c, 
        Displayable d) {
        // In an IMPLICIT list, choosing an item raises SELECT_COMMAND, so choosing an item and
        // pressing OK act the same.
        if (c == this.okCommand || 
            c == List.SELECT_COMMAND) {
            int index;
            // The menu entries differ by language.
            switch (AppSession.languageIndex) {
                // Positions 0 to 3 pass the position itself to DataEntryForm as its mode; choosing
                // the third item, for example, opens DataEntryForm(this, 2).
                case 0:
                    switch (index = this.getSelectedIndex()) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            TTtalksMIDlet.display.setCurrent(new DataEntryForm(this, 
                                index));
                            break;

                        case 4:
                            TTtalksMIDlet.display.setCurrent(new RechargeForm(this));
                            break;

                        case 5:
                            TTtalksMIDlet.display.setCurrent(new InfoForm(this, 
                                Strings.rechargeInfoTitle[AppSession.languageIndex], 
                                Strings.rechargeInfoText[AppSession.languageIndex]));
                            break;

                        case 6:
                            TTtalksMIDlet.display.setCurrent(new InfoForm(this, 
                                Strings.rechargeNoteTitle[AppSession.languageIndex], 
                                Strings.rechargeNoteText[AppSession.languageIndex]));
                            break;
                    }

                    break;

                // Here position 0 opens DataEntryForm in mode 0, positions 1 and 2 open the same
                // web page, and 3 and 4 show the same two info screens as language 0. Any other
                // languageIndex matches no case, and a selection does nothing.
                case 1:
                case 2:
                    switch (index = this.getSelectedIndex()) {
                        case 0:
                            TTtalksMIDlet.display.setCurrent(new DataEntryForm(this, 
                                index));
                            break;

                        case 1:
                        case 2:
                            // The array is indexed by languageIndex; only 1 or 2 reach this point,
                            // so "?uk" or "?en" is appended to the page address.
                            String[] tags = {
                                "",
                                "?uk",
                                "?en"
                            };

                            TTtalksMIDlet.openUrl(new StringBuffer().append("http://www.voicecards.example/cards.htm").append(tags[AppSession.languageIndex]).toString());
                            break;

                        case 3:
                            TTtalksMIDlet.display.setCurrent(new InfoForm(this, 
                                Strings.rechargeInfoTitle[AppSession.languageIndex], 
                                Strings.rechargeInfoText[AppSession.languageIndex]));
                            break;

                        case 4:
                            TTtalksMIDlet.display.setCurrent(new InfoForm(this, 
                                Strings.rechargeNoteTitle[AppSession.languageIndex], 
                                Strings.rechargeNoteText[AppSession.languageIndex]));
                            break;
                    }

                    break;
            }
        } else if (c == this.backCommand) {
            TTtalksMIDlet.display.setCurrent(this.previousScreen);
        }
    }
}
