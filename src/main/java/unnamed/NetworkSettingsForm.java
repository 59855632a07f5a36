/*
 * Lets the user pick one of two network modes. The chosen index is stored as a byte in the static
 * HttpRequest.savedNetwork and persisted through SoundPlayer.saveRecords, then a saved-notice
 * alert returns to the parent. Cancel returns without changing anything.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class NetworkSettingsForm extends Form implements CommandListener {

    private Command okCommand;
    private Command backCommand;
    private ChoiceGroup networkChoice;
    private Displayable parentScreen;

    // ==================================================
    // LIFECYCLE
    // ==================================================

    public NetworkSettingsForm(Displayable parentScreen) {
        super(Strings.formTitles[AppSession.languageIndex][3]);

        AppSession.getInstance();
        this.parentScreen = parentScreen;

        // Index 0 is "net" and index 1 is "wap"; the saved value uses the same numbering.
        networkChoice = new ChoiceGroup("", ChoiceGroup.EXCLUSIVE);
        networkChoice.append("net", null);
        networkChoice.append("wap", null);
        // A saved value of -1 means no choice has been stored, so the group keeps its default
        // selection.
        if (HttpRequest.savedNetwork != -1) {
            networkChoice.setSelectedIndex(HttpRequest.savedNetwork, true);
        }
        append(networkChoice);
        append(Strings.networkHint[AppSession.languageIndex]);

        okCommand = new Command(Strings.okLabel[AppSession.languageIndex], Command.OK, 1);
        backCommand = new Command(Strings.cancelLabel[AppSession.languageIndex], Command.BACK, 1);

        addCommand(okCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    // ==================================================
    // COMMANDS
    // ==================================================

    public final void commandAction(Command cmd, Displayable d) {
        if (cmd == okCommand) {
            // With nothing selected this gives -1, and OK then does nothing.
            int index = networkChoice.getSelectedIndex();
            if (index != -1) {
                HttpRequest.savedNetwork = (byte) index;
                SoundPlayer.saveRecords();
                Alert alert = new Alert("TTtalks", Strings.networkSaved[AppSession.languageIndex], null, AlertType.INFO);
                // The alert is shown first; the parent becomes current once it is dismissed.
                TTtalksMIDlet.display.setCurrent(alert, parentScreen);
            }
        }
        else if (cmd == backCommand) {
            TTtalksMIDlet.display.setCurrent(parentScreen);
        }
    }

}
