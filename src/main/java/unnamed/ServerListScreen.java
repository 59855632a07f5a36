/*
 * Shows the server addresses from the shared AppSession as list rows. Picking a row sends a server
 * pick packet carrying the name at the same index, so serverNames and serverAddresses must be
 * parallel and filled, as the account menu fills them from a server-info reply. The reply comes
 * back through doResponse and is shown as an alert that returns to this list. Back returns to the
 * parent screen.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Server picker: sends a server pick packet for the chosen entry and reports the reply code as an
 * alert.
 */
public final class ServerListScreen extends List implements HttpCallback, CommandListener {

    private Command selectCommand;
    private Command backCommand;
    private Displayable parentScreen;
    private AppSession appState = AppSession.getInstance();

    // ==================================================
    // LIFECYCLE
    // ==================================================

    public ServerListScreen(Displayable parentScreen) {
        super(Strings.accountItems[AppSession.languageIndex][5], List.IMPLICIT);
        this.parentScreen = parentScreen;

        // Rows show addresses, but the pick sends the name at the same index, so the two arrays
        // must line up entry by entry.
        for (int i = 0; i < appState.serverAddresses.length; i++) {
            append(appState.serverAddresses[i], null);
        }

        selectCommand = new Command(Strings.okLabel[AppSession.languageIndex], Command.OK, 1);
        backCommand = new Command(Strings.backLabel[AppSession.languageIndex], Command.BACK, 1);

        addCommand(selectCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    // ==================================================
    // COMMANDS
    // ==================================================

    public final void commandAction(Command cmd, Displayable d) {
        if (cmd == selectCommand || cmd == List.SELECT_COMMAND) {
            int idx = getSelectedIndex();
            // The server name at the picked row goes into the pick packet; this list is the
            // callback for the reply.
            byte[] packet = PacketBuilder.buildServerPickPacket(appState.profile, appState.serverNames[idx]);
            new HttpRequest(packet, this);
        }
        else if (cmd == backCommand) {
            TTtalksMIDlet.display.setCurrent(parentScreen);
        }
    }

    private static void showAlert(String text, Displayable next) {
        Alert alert = new Alert("TTtalks", text, null, AlertType.INFO);
        TTtalksMIDlet.display.setCurrent(alert, next);
    }

    // ==================================================
    // HTTP CALLBACK
    // ==================================================

    public final void doResponse(byte[] data) {
        LoadingForm.running = false;
        try {
            ResponsePacket resp = new ResponsePacket(data);
            // Code 0 or an exception gives the generic error. Code 111 and every other code show
            // the message-table text for that code, and a code with no entry in the table throws
            // and also ends in the generic error.
            if (resp.code == 0) {
                doError(Strings.genericError[AppSession.languageIndex]);
                return;
            }

            switch (resp.code) {
                case 111:
                    showAlert(Strings.responseMessages[AppSession.languageIndex][resp.code], this);
                    break;
                default:
                    showAlert(Strings.responseMessages[AppSession.languageIndex][resp.code], this);
            }
        }
        catch (Exception e) {
            doError(Strings.genericError[AppSession.languageIndex]);
        }
    }

    /**
     * Stops the loading screen, then shows the message and returns to this list.
     */
    public final void doError(String msg) {
        LoadingForm.running = false;
        showAlert(msg, this);
    }

    /**
     * Shows a loading form bound to the request while it runs.
     */
    public final void initHttp(HttpRequest req) {
        TTtalksMIDlet.display.setCurrent(new LoadingForm(this, req));
    }

}
