/*
 * Two-entry support menu built from supportItems for the current language. Position 0 dials the
 * fixed support number through the MIDlet, and position 1 opens a MessageInput that can return to
 * this list. Back returns to the screen passed at construction.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Support menu, reachable from the main menu only once signedIn is set.
 */
final public class SupportList extends List implements CommandListener {
    private Command okCommand;
    private Command backCommand;

    private Displayable previousScreen;

    public SupportList(Displayable previous) {
        super(Strings.supportTitle[AppSession.languageIndex], 
            List.IMPLICIT);
        this.previousScreen = previous;
        // The order of supportItems must match the cases in commandAction.
        for (int n = 0; n < Strings.supportItems[AppSession.languageIndex].length; n++) {
            this.append(Strings.supportItems[AppSession.languageIndex][n], 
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
        // In an IMPLICIT list, choosing an item raises SELECT_COMMAND, which is handled the same
        // way as OK.
        if (c == this.okCommand || 
            c == List.SELECT_COMMAND) {
            int index;
            // Positions past 1 match no case and do nothing.
            switch (index = this.getSelectedIndex()) {
                case 0:
                    // Dialing does not change the current screen, so this list stays displayed.
                    TTtalksMIDlet.tel("012345678900");
                    break;

                case 1:
                    TTtalksMIDlet.display.setCurrent(new MessageInput(this));
                    break;
            }

            return;
        }

        if (c == this.backCommand) {
            TTtalksMIDlet.display.setCurrent(this.previousScreen);
            return;
        }
    }
}
