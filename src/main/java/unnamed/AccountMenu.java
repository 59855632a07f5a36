/*
 * Builds the localized account menu and turns each picked row into either a new screen or an HTTP
 * request whose reply comes back through doResponse. The picked row is kept in selectedIndex so
 * the reply handler can tell row 5's server-info request from the identical one sent by row 6.
 * Replies update the shared AppSession (server index, server names and addresses) and persist
 * through SoundPlayer.saveRecords before showing an info form, the server picker or an alert. Each
 * constructor call overwrites the static instance, which is the screen shown under a follow-up
 * confirmation prompt.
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
 * Account menu. Requests started here are answered through doResponse, and the reply is routed by
 * packet kind and code.
 */
public final class AccountMenu extends List implements HttpCallback, CommandListener {

    /**
     * Latest AccountMenu built; getInstance returns it, and doResponse shows it behind the
     * confirmation prompt. It is null until the first construction.
     */
    private static AccountMenu instance;
    private Command selectCommand;
    private Command backCommand;
    private Displayable parentScreen;
    private AppSession appState = AppSession.getInstance();
    /**
     * Row captured when a row is picked and read later by doResponse, so a second pick before a
     * reply arrives changes how that reply is routed.
     */
    private int selectedIndex;

    /**
     * parentScreen is where Back returns; the row order appended below must match the case numbers
     * in commandAction.
     */
    public AccountMenu(Displayable parentScreen) {
        super(Strings.accountTitle[AppSession.languageIndex], List.IMPLICIT);
        this.parentScreen = parentScreen;
        instance = this;
        for (int i = 0; i < Strings.accountItems[AppSession.languageIndex].length; i++) {
            append(Strings.accountItems[AppSession.languageIndex][i], null);
        }
        selectCommand = new Command(Strings.okLabel[AppSession.languageIndex], Command.OK, 1);
        backCommand = new Command(Strings.backLabel[AppSession.languageIndex], Command.BACK, 1);
        addCommand(selectCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command cmd, Displayable d) {
        // The OK command and the implicit list selection both lead here.
        if (cmd == selectCommand || cmd == List.SELECT_COMMAND) {
            selectedIndex = getSelectedIndex();

            switch (selectedIndex) {
                case 0:
                    // This menu is passed as the HttpCallback, so the reply to any request started
                    // here arrives in doResponse, initHttp or doError below.
                    byte[] packet = PacketBuilder.buildAccountInfoPacket(appState.profile);
                    new HttpRequest(packet, this);
                    break;
                case 1:
                    TTtalksMIDlet.display.setCurrent(new ChangePasswordForm(this));
                    break;
                case 2:
                    TTtalksMIDlet.display.setCurrent(new CardForm(this));
                    break;
                case 3:
                    TTtalksMIDlet.display.setCurrent(new ProfileForm(this, appState.profile.username));
                    break;
                case 4:
                    // begin new profile screen
                    appState.profile = new UserProfile();
                    // The signed-in flag is cleared and the fresh profile is stored before the
                    // profile form opens with no parent screen to go back to.
                    AppSession.signedIn = false;
                    SoundPlayer.saveRecords();
                    TTtalksMIDlet.display.setCurrent(new ProfileForm(null));
                    break;
                case 5:
                    // Sends the same packet as row 6; doResponse uses selectedIndex to show it as
                    // an info text rather than fill the server list.
                    byte[] packet1 = PacketBuilder.buildServerInfoPacket(appState.profile);
                    new HttpRequest(packet1, this);
                    break;
                case 6:
                    // With no server list yet, the info packet is sent, and its reply fills the
                    // list before the picker opens.
                    if (appState.serverNames == null) {
                        byte[] packet2 = PacketBuilder.buildServerInfoPacket(appState.profile);
                        new HttpRequest(packet2, this);
                    }
                    else {
                        // A server list is already cached, so the picker opens at once with no
                        // request.
                        TTtalksMIDlet.display.setCurrent(new ServerListScreen(this));
                    }
            }
        }
        else if (cmd == backCommand) {
            // When the parent is the home menu, its title is rebuilt so it shows the server URL
            // for any server index set from this menu.
            TTtalksMIDlet.display.setCurrent(this.parentScreen);
            if (parentScreen instanceof HomeMenu) {
                HomeMenu parent = (HomeMenu) parentScreen;
                parent.refreshTitle();
            }
        }
    }

    /**
     * The alert is shown first, and nextScreen becomes current once the alert is dismissed.
     */
    private static void showAlert(String string, Displayable nextScreen) {
        Alert alert = new Alert("TTtalks", string, null, AlertType.INFO);
        TTtalksMIDlet.display.setCurrent(alert, nextScreen);
    }

    /**
     * The loading screen's flag is cleared first. A zero code, a parse failure or an exception
     * thrown while handling the reply all end in the generic error alert.
     */
    public final void doResponse(byte[] data) {
        LoadingForm.running = false;
        try {
            ResponsePacket resp = new ResponsePacket(data);
            if (resp.code == 0) {
                doError(Strings.genericError[AppSession.languageIndex]);
                return;
            }

            switch (resp.kind) {
                // Server-info replies. Any code other than 109 indexes the message table directly,
                // so a code outside the table throws and is caught below as a generic error.
                case 29:
                    switch (resp.code) {
                        case 109:
                            // Row 5 case: the text is the prefix, then field 33, then a newline;
                            // field 83 also becomes the current server index.
                            if (selectedIndex == 5) {
                                StringBuffer buf = new StringBuffer();
                                buf.append(Strings.prefixText[AppSession.languageIndex]);
                                buf.append(resp.getField(33));
                                buf.append("\n");
                                appState.setServerIndex(resp.getField(83));
                                SoundPlayer.saveRecords();
                                TTtalksMIDlet.display.setCurrent(new InfoForm(this, Strings.accountItems[AppSession.languageIndex][5], buf.toString()));
                            }
                            else if (selectedIndex == 6) {
                                String backupServerList = resp.getField(37);
                                // a received list replaces the current one
                                if (backupServerList != null) {
                                    // Entries are name,address pairs separated by semicolons:
                                    // "a,x;b,y" gives names {a, b} and addresses {x, y}, with both
                                    // arrays indexed alike.
                                    String[] servers = TextUtil.splitText(backupServerList, ";");
                                    if (servers != null && servers.length > 0) {
                                        // split each element into 2 strings
                                        appState.serverNames = new String[servers.length];
                                        appState.serverAddresses = new String[servers.length];
                                        for (int i = 0; i < servers.length; i++) {
                                            String[] thisPair = TextUtil.splitText(servers[i], ",");
                                            appState.serverNames[i] = thisPair[0];
                                            appState.serverAddresses[i] = thisPair[1];
                                        } // end for
                                    } // end if
                                }
                                // The server index is applied and saved whether or not a new list
                                // arrived.
                                appState.setServerIndex(resp.getField(83));
                                SoundPlayer.saveRecords();
                                TTtalksMIDlet.display.setCurrent(new ServerListScreen(this));
                            }
                            break;
                        default:
                            // Display other response message
                            showAlert(Strings.responseMessages[AppSession.languageIndex][resp.code], this);
                            break;
                    }
                    break;
                // Account-info replies. resultScreen is the screen handed to the confirmation
                // prompt below, and it stays null if no case sets it.
                case 5:
                    Displayable resultScreen = null;
                    switch (resp.code) {
                        // Example layout: label 0, field 5, label 1, field 70, label 2, a newline,
                        // then the footer; field 83 also sets and saves the server index.
                        case 38:
                            StringBuffer buf = new StringBuffer();
                            buf.append(Strings.profileLabels[AppSession.languageIndex][0]);
                            buf.append(resp.getField(5));
                            buf.append(Strings.profileLabels[AppSession.languageIndex][1]);
                            buf.append(resp.getField(70));
                            buf.append(Strings.profileLabels[AppSession.languageIndex][2]);
                            buf.append("\n");
                            buf.append(Strings.profileFooter[AppSession.languageIndex]);
                            appState.setServerIndex(resp.getField(83));
                            SoundPlayer.saveRecords();
                            resultScreen = new InfoForm(this, Strings.accountItems[AppSession.languageIndex][0], buf.toString());
                            // With a follow-up prompt the info shows after it (its Cancel), since
                            // MicroEmulator would put a screen set first over the prompt.
                            if (resp.getField(4) == null) TTtalksMIDlet.display.setCurrent(resultScreen);
                            break;
                        default:
                            // For other codes the message alert is shown at once and returns to
                            // this menu; the alert object built here is only what the prompt
                            // listener receives.
                            resultScreen = new Alert("TTtalks", Strings.responseMessages[AppSession.languageIndex][resp.code], null, AlertType.INFO);
                            showAlert(Strings.responseMessages[AppSession.languageIndex][resp.code], this);
                            break; // exit after showing this message
                    }
                    // field 4, when present, is confirmed by the user first
                    String followUp;
                    // Only a non-null, non-empty field 4 opens the prompt.
                    if ((followUp = resp.getField(4)) != null && followUp.length() > 0) {
                        Alert question;
                        question = new Alert("TTtalks", Strings.confirmPrompt[AppSession.languageIndex], null, AlertType.CONFIRMATION);
                        question.addCommand(new Command(Strings.okLabel[AppSession.languageIndex], Command.OK, 1));
                        question.addCommand(new Command(Strings.cancelLabel[AppSession.languageIndex], Command.CANCEL, 1));
                        // The listener receives the follow-up value and the result screen for the
                        // OK and Cancel commands.
                        question.setCommandListener(new DialogListener(followUp, resultScreen));
                        // Once the prompt is dismissed, the display falls back to the latest
                        // AccountMenu held in instance.
                        TTtalksMIDlet.display.setCurrent(question, instance);
                    }
            }
        }
        catch (Exception e) {
            doError(Strings.genericError[AppSession.languageIndex]);
        }
    }

    /**
     * Also stops the loading screen, then shows the message and returns to this menu.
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

    static AccountMenu getInstance() {
        return instance;
    }

}
