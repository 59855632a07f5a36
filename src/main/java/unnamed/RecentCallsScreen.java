/*
 * Lists the labels of the shared recent-calls store, with row i standing for entry i. Select sends
 * a call packet, or a conference packet for numbers containing a comma. A success reply starts the
 * player, adds the number to the store and starts a thread that stops the player after about ten
 * seconds. requestPending blocks further selects from the moment a request is sent until an error,
 * a non-success reply or the end of that wait. Delete and Clear change the shared entries and
 * persist them. Detail and Edit both open RecentCallView.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class RecentCallsScreen extends List implements HttpCallback, Runnable, CommandListener {

    private Command selectCommand;
    private Command detailCommand;
    private Command deleteCommand;
    private Command backCommand;
    private Command clearCommand;
    private Command editCommand;

    private AppSession appState = AppSession.getInstance();
    private Displayable parentScreen;
    /**
     * Labels from the last reload; null when the store returned none.
     */
    private String[] entries;

    /**
     * Set after a request is sent; cleared by doError, by a non-success reply, or by run() after
     * the ten-second wait.
     */
    private boolean requestPending = false;
    /**
     * Kept so that a success reply can add the number that was dialed.
     */
    private String selectedNumber;

    // ==================================================
    // REUSABLE STATIC VALUES
    // ==================================================

    public static int lastSelectedIndex; // index of the entry last opened in the detail view

    // ==================================================
    // LIFECYCLE
    // ==================================================

    public RecentCallsScreen(Displayable parentScreen) {
        super(Strings.recentCallsTitle[AppSession.languageIndex], List.IMPLICIT);
        this.parentScreen = parentScreen;

        // Select is an OK command, Back a BACK one, the others are SCREEN commands.
        setFitPolicy(Choice.TEXT_WRAP_ON);
        // Rows are loaded before the commands are attached.
        reloadItems();

        // define commands for each menu
        selectCommand = new Command(Strings.selectLabel[AppSession.languageIndex], Command.OK, 1);
        editCommand = new Command(Strings.editLabel[AppSession.languageIndex], Command.SCREEN, 1);
        detailCommand = new Command(Strings.detailLabel[AppSession.languageIndex], Command.SCREEN, 1);
        deleteCommand = new Command(Strings.deleteLabel[AppSession.languageIndex], Command.SCREEN, 1);
        clearCommand = new Command(Strings.clearLabel[AppSession.languageIndex], Command.SCREEN, 1);
        backCommand = new Command(Strings.backLabel[AppSession.languageIndex], Command.BACK, 1);

        addCommand(selectCommand);
        addCommand(editCommand);
        addCommand(detailCommand);
        addCommand(clearCommand);
        addCommand(deleteCommand);
        addCommand(backCommand);

        setCommandListener(this);
    }

    /**
     * Clears the rows and rebuilds them from the store's labels, so list positions match entry
     * positions, which select, delete and detail rely on.
     */
    public final void reloadItems() {
        deleteAll();
        entries = appState.recentCalls.getEntryLabels();

        if (entries != null) {
            for (int i = 0; i < entries.length; i++) {
                append(entries[i], null);
            }
        }
    }

    // ==================================================
    // COMMANDS
    // ==================================================

    public final void commandAction(Command cmd, Displayable d) {
        int idx = getSelectedIndex();

        if (cmd == selectCommand || cmd == List.SELECT_COMMAND) {
            // idx is -1 when the list is empty; a pick while a request is pending is ignored.
            if (idx != -1 && entries != null) {
                if (requestPending) return;

                // numbers with a comma go in a conference packet, any other in a call packet
                selectedNumber = appState.recentCalls.getEntry(idx).number;
                // For example "123,456" is sent as a conference and "123" as a single call.
                if (selectedNumber.indexOf(",") != -1) {
                    byte[] conferencePacket = PacketBuilder.buildConferencePacket(appState.profile, selectedNumber);
                    new HttpRequest(conferencePacket, this);
                } else {
                    byte[] callPacket = PacketBuilder.buildCallPacket(appState.profile, selectedNumber);
                    new HttpRequest(callPacket, this);
                }
                requestPending = true;
            }
        } else if (cmd == deleteCommand) {
            if (entries != null && idx != -1) {
                // ** remove action **
                appState.recentCalls.entries.removeElementAt(idx);
                SoundPlayer.saveRecords();
                deleteAll();
                reloadItems();
                if (idx > 0) {
                    setSelectedIndex(idx - 1, true);
                }
            }
        } else if (cmd == backCommand) {
            // Leaving the screen stops any playing sound.
            if (TTtalksMIDlet.player != null) {
                TTtalksMIDlet.player.stop();
            }
            TTtalksMIDlet.display.setCurrent(parentScreen);
        } else if (cmd == clearCommand) {
            // Clear acts only when a row is selected, so an empty list ignores it.
            if (entries != null && idx != -1) {
                appState.recentCalls.entries.removeAllElements();
                SoundPlayer.saveRecords();
                deleteAll();
            }
        } else if (cmd == detailCommand) {
            if (idx != -1) {
                TTtalksMIDlet.display.setCurrent(new RecentCallView(appState.recentCalls.getEntry(idx), this));
                // Recorded after the detail view is shown.
                lastSelectedIndex = idx;
            }
        } else if (cmd == editCommand) {
            if (idx != -1) {
                // Opens the same view as Detail but does not record the index.
                TTtalksMIDlet.display.setCurrent(new RecentCallView(appState.recentCalls.getEntry(idx), this));
            }
        }
    }

    // Show a simple alert with the given message and then go back to the given screen
    private static void showAlert(String string, Displayable nextScreen) {
        Alert alert = new Alert("TTtalks", string, null, AlertType.INFO);
        TTtalksMIDlet.display.setCurrent(alert, nextScreen);
    }

    // ** callback from HttpRequest object **
    public final void doResponse(byte[] data) {
        // Codes 22 and 28 count as success. A zero code or an exception clears requestPending and
        // shows the generic error.
        LoadingForm.running = false;
        try {
            ResponsePacket resp = new ResponsePacket(data);
            if (resp.code == 0) {
                doError(Strings.genericError[AppSession.languageIndex]);
                return;
            }

            switch (resp.code) {
                case 22:
                case 28:
                    // On success the alert leads back to the parent screen, not this list.
                    showAlert(Strings.responseMessages[AppSession.languageIndex][resp.code], parentScreen);
                    // The player is set up right before it is started.
                    TTtalksMIDlet.initPlayer();
                    TTtalksMIDlet.player.start();
                    // selectedNumber is added again on success even when it came from a row already
                    // in the list.
                    appState.recentCalls.addEntry(selectedNumber);
                    SoundPlayer.saveRecords();
                    reloadItems();
                    // new thread to wait and stop player
                    new Thread(this).start();
                    break;
                default:
                    // other response message
                    requestPending = false;
                    showAlert(Strings.responseMessages[AppSession.languageIndex][resp.code], this);
                    break; // exit after showing this message
            }
        } catch (Exception e) {
            requestPending = false;
            doError(Strings.genericError[AppSession.languageIndex]);
        }
    }

    /**
     * Clears the pending flag and the loading screen's flag, then shows the message and returns
     * here.
     */
    public final void doError(String msg) {
        requestPending = false;
        LoadingForm.running = false;
        showAlert(msg, this);
    }

    public final void initHttp(HttpRequest req) {
        // Shows a loading form bound to the request while it runs.
        TTtalksMIDlet.display.setCurrent(new LoadingForm(this, req));
    }

    // ==================================================
    // NOTIFY THREAD RUN
    // ==================================================

    public final void run() {
        try {
            for (int i = 0; i < 10; i++) {
                Thread.sleep(1000L);
            }
            requestPending = false;
            // stop player in 10 second
            if (TTtalksMIDlet.player != null) {
                TTtalksMIDlet.player.stop();
            }
        } catch (Exception e) {
        }
    }

}
