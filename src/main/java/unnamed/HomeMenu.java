/*
 * Main menu whose rows depend on AppSession.signedIn. While signed out, the optional rows come
 * first and shift the main rows down, so the same index maps to a different action in each layout.
 * Most rows open a screen with this menu as parent. The balance and links rows send HTTP requests
 * whose replies return through doResponse, routed by the row stored in selectedIndex. The static
 * currentScreen holds the latest menu built, and the exit prompt falls back to it. refreshTitle
 * reapplies the profile's server index and rebuilds the title from AppSession.serverUrl.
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
 * Main menu. Its rows, and how a row index maps to an action, depend on AppSession.signedIn.
 */
public final class HomeMenu extends List implements HttpCallback, CommandListener {

    private Command selectCommand;
    private Command exitCommand;
    private AppSession appState = AppSession.getInstance();
    /**
     * Row last picked; doResponse routes the reply by it, not by packet kind.
     */
    private int selectedIndex;

    /**
     * Set by each constructor call; the exit prompt returns to it and getCurrentScreen exposes it.
     */
    private static Displayable currentScreen;

    // ==================================================
    // LIFECYCLE
    // ==================================================

    public HomeMenu() {
        // The title is "TTtalks - " followed by the server URL at construction time; refreshTitle
        // rebuilds it the same way.
        super(new StringBuffer().append("TTtalks - ").append(AppSession.serverUrl).toString(), List.IMPLICIT);
        currentScreen = this;

        // the optional items are only listed while the flag is not set
        if (!AppSession.signedIn) {
            // Optional rows are appended before the main rows, which is why the signed-out case
            // numbers are offset.
            for (int i = 0; i < Strings.optionalItems[AppSession.languageIndex].length; i++) {
                append(Strings.optionalItems[AppSession.languageIndex][i], null);
            }
        }
        for (int i = 0; i < Strings.mainItems[AppSession.languageIndex].length; i++) {
            append(Strings.mainItems[AppSession.languageIndex][i], null);
        }

        selectCommand = new Command(Strings.okLabel[AppSession.languageIndex], Command.OK, 1);
        exitCommand = new Command(Strings.exitLabel[AppSession.languageIndex], Command.EXIT, 1);
        addCommand(selectCommand);
        addCommand(exitCommand);
        setCommandListener(this);
    }

    // ==================================================
    // COMMANDS
    // ==================================================

    public final void commandAction(Command cmd, Displayable d) {
        if (cmd == selectCommand || cmd == List.SELECT_COMMAND) {
            selectedIndex = getSelectedIndex();
            // Signed-out layout. Any index not listed shows the not-available alert and returns
            // here.
            if (!AppSession.signedIn) {
                switch (selectedIndex) {
                    case 0:
                        TTtalksMIDlet.display.setCurrent(new RegisterForm(this));
                        break;
                    case 1:
                        TTtalksMIDlet.display.setCurrent(new ProfileForm(this));
                        break;
                    case 5:
                        TTtalksMIDlet.display.setCurrent(new RechargeMenu(this));
                        break;
                    case 10:
                        TTtalksMIDlet.display.setCurrent(new SettingsMenu(this));
                        break;
                    case 11:
                        // linkSetTwo is the identical array object InfoForm compares against by
                        // reference, so the link items get their Open commands.
                        TTtalksMIDlet.display.setCurrent(new InfoForm(this, Strings.mainItems[AppSession.languageIndex][9],
                                                         Strings.linkSetTwo[AppSession.languageIndex]));
                        break;
                    case 12:
                        // The links reply is handled under case 12 in doResponse, matching this
                        // row.
                        byte[] packet = PacketBuilder.buildLinksPacket();
                        new HttpRequest(packet, this);
                        break;
                    default:
                        showAlert(Strings.notAvailable[AppSession.languageIndex], this);
                } // end switch
            }
            else {
                // Signed-in layout. It has no default case, so an unlisted index does nothing.
                switch (selectedIndex) {
                    case 0:
                        TTtalksMIDlet.display.setCurrent(new CallForm(this));
                        break;
                    case 1:
                        TTtalksMIDlet.display.setCurrent(new InviteForm(this));
                        break;
                    case 2:
                        TTtalksMIDlet.display.setCurrent(new RecentCallsScreen(this));
                        break;
                    case 3:
                        TTtalksMIDlet.display.setCurrent(new RechargeMenu(this));
                        break;
                    case 4:
                        TTtalksMIDlet.display.setCurrent(new LoginForm(this));
                        break;
                    case 5:
                        TTtalksMIDlet.display.setCurrent(new AccountMenu(this));
                        break;
                    case 6:
                        // The balance reply is handled under case 6 in doResponse.
                        byte[] packet = PacketBuilder.buildBalancePacket(appState.profile);
                        new HttpRequest(packet, this);
                        break;
                    case 7:
                        TTtalksMIDlet.display.setCurrent(new ServicesMenu(this));
                        break;
                    case 8:
                        TTtalksMIDlet.display.setCurrent(new SettingsMenu(this));
                        break;
                    case 9:
                        TTtalksMIDlet.display.setCurrent(new InfoForm(this, Strings.mainItems[AppSession.languageIndex][9],
                                                         Strings.linkSetTwo[AppSession.languageIndex]));
                        break;
                    case 10:
                        // The same links request as row 12 of the signed-out layout; its reply is
                        // handled under case 10.
                        byte[] packet1 = PacketBuilder.buildLinksPacket();
                        new HttpRequest(packet1, this);
                        break;
                }
            }
        }
        else if (cmd == exitCommand) {
            // The exit confirmation's OK and Cancel are handled by ExitOrMenuListener, and after
            // the alert the display falls back to currentScreen.
            Alert alert = new Alert("TTtalks", Strings.exitConfirm[AppSession.languageIndex], null, AlertType.CONFIRMATION);
            alert.addCommand(new Command(Strings.okLabel[AppSession.languageIndex], Command.OK, 1));
            alert.addCommand(new Command(Strings.cancelLabel[AppSession.languageIndex], Command.CANCEL, 1));
            alert.setCommandListener(new ExitOrMenuListener());
            TTtalksMIDlet.display.setCurrent(alert, currentScreen);
        }
    }

    // Show a simple alert with the given message and then go back to the given screen
    private static void showAlert(String string, Displayable nextScreen) {
        Alert alert = new Alert("TTtalks", string, null, AlertType.INFO);
        TTtalksMIDlet.display.setCurrent(alert, nextScreen);
    }

    // ==================================================
    // HTTP CALLBACK
    // ==================================================

    public final void doResponse(byte[] data) {
        // Code 0 or any exception during handling shows the generic error. A code with no entry in
        // the message table throws and ends there too.
        LoadingForm.running = false;
        try {
            ResponsePacket resp = new ResponsePacket(data);

            if (resp.code == 0) {
                doError(Strings.genericError[AppSession.languageIndex]);
                return;
            }

            // Replies are routed by the row last picked, not by packet kind. Rows 10 and 12 both
            // start a links request, one in each menu layout.
            switch (selectedIndex) {
                case 6:
                    switch (resp.code) {
                        case 134:
                            // Code 134 shows field 45 as the body of an info form titled with main
                            // item 6.
                            TTtalksMIDlet.display.setCurrent(new InfoForm(this, Strings.mainItems[AppSession.languageIndex][6], resp.getField(45)));
                            break;
                        default:
                            // Display other response message
                            showAlert(Strings.responseMessages[AppSession.languageIndex][resp.code], this);
                    }
                    break;
                case 10:
                case 12:
                    switch (resp.code) {
                        case 217:
                            // Example: "n1,u1;n2,u2" gives {{"n1","u1"},{"n2","u2"}}, which is
                            // passed to LinkList as name and link pairs.
                            String serverList = resp.getField(78);
                            String[] tempStrings = TextUtil.splitText(serverList, ";");
                            // split each element into 2 strings
                            String[][] pairStrings = new String[tempStrings.length][];
                            for (int i = 0; i < pairStrings.length; i++) {
                                pairStrings[i] = TextUtil.splitText(tempStrings[i], ",");
                            }
                            TTtalksMIDlet.display.setCurrent(new LinkList(this, pairStrings));
                            break;
                        default:
                            showAlert(Strings.responseMessages[AppSession.languageIndex][resp.code], this);
                    }
            }
        }
        catch (Exception e) {
            doError(Strings.genericError[AppSession.languageIndex]);
        }
    }

    /**
     * Stops the loading screen, then shows the message and returns to this menu.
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

    /**
     * The profile's int server index is passed as decimal text (2 becomes "2") to setServerIndex;
     * the title is then rebuilt in the constructor's format from AppSession.serverUrl.
     */
    public final void refreshTitle() {
        appState.setServerIndex(appState.profile.serverIndex + "");
        this.setTitle(new StringBuffer().append("TTtalks - ").append(AppSession.serverUrl).toString());
    }

    /**
     * Latest HomeMenu built, or null before the first one.
     */
    static Displayable getCurrentScreen() {
        return currentScreen;
    }

}
