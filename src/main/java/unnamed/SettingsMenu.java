/*
 * Settings menu offering an update check over HTTP, language choice, support (for signed-in users
 * only), network settings and an about screen. The newest menu and the screen it was opened from
 * are kept in static fields. This lets child screens rebuild the menu with the no-argument
 * constructor, and lets other code reach it through getInstance. For the update check, a reply of
 * 104 with a non-empty field 4 leads to a confirmation alert whose UrlCommandListener receives
 * that address. Back refreshes or rebuilds the home menu depending on AppSession.needsReload.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

final public class SettingsMenu extends List implements HttpCallback, CommandListener {
    /**
     * Overwritten by every constructor call, so it always refers to the newest menu; the update
     * prompt returns to it.
     */
    private static SettingsMenu instance;

    private Command okCommand;
    private Command backCommand;

    /**
     * Static, so it is shared by all instances. Each constructor call overwrites it, and the
     * no-argument constructor writes back the value it just read.
     */
    private static Displayable previousScreen;

    /**
     * Returns to the screen the last SettingsMenu was opened from; before any SettingsMenu exists
     * this is null.
     */
    public SettingsMenu() {
        this(SettingsMenu.previousScreen);
    }

    public SettingsMenu(Displayable previous) {
        super(Strings.settingsTitle[AppSession.languageIndex], 
            List.IMPLICIT);
        SettingsMenu.instance = this;
        SettingsMenu.previousScreen = previous;
        for (int n = 0; n < Strings.settingsItems[AppSession.languageIndex].length; n++) {
            append(Strings.settingsItems[AppSession.languageIndex][n], 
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
        if (c == this.okCommand || 
            c == List.SELECT_COMMAND) {
            switch (this.getSelectedIndex()) {
                case 0:
                    // The version string is VERSION with a leading "v", so a VERSION of 1.2 is
                    // sent as "v1.2".
                    byte[] verify = PacketBuilder.buildUpdateCheckPacket("java", 
                        new StringBuffer("v").append(TTtalksMIDlet.VERSION)
                            .toString());
                    new HttpRequest(verify, 
                        this);
                    break;
                case 1:
                    // The language screen gets this menu so it can come back to it.
                    TTtalksMIDlet.display.setCurrent(new LanguageSelectForm(this));
                    break;

                case 2:
                    // Support is offered only after signedIn has been set, which loadRecords
                    // does when a stored username is non-empty.
                    if (AppSession.signedIn) {
                        TTtalksMIDlet.display.setCurrent(new SupportList(this));
                    } else {
                        showAlert(Strings.loginRequired[AppSession.languageIndex], 
                            this);
                    }
                    break;
                case 3:
                    TTtalksMIDlet.display.setCurrent(new NetworkSettingsForm(this));
                    break;

                case 4:
                    TTtalksMIDlet.display.setCurrent(new InfoForm(this, 
                        Strings.aboutTitle[AppSession.languageIndex], 
                        Strings.aboutText[AppSession.languageIndex]));
                    break;
            }

            return;
        }

        if (c == this.backCommand) {
            // The title is refreshed only when the origin is a HomeMenu, and this happens even if
            // a new HomeMenu is about to replace it.
            if (SettingsMenu.previousScreen instanceof HomeMenu) {
                ((HomeMenu)SettingsMenu.previousScreen).refreshTitle();
            }

            // The flag is cleared before a fresh HomeMenu is built, so the rebuild happens once
            // per request.
            if (AppSession.needsReload) {
                AppSession.needsReload = false;

                // A new HomeMenu is shown in place of the stored previous screen.
                TTtalksMIDlet.display.setCurrent(new HomeMenu());
            } else {
                TTtalksMIDlet.display.setCurrent(SettingsMenu.previousScreen);
            }

            return;
        }
    }

    private static void showAlert(String text, 
        Displayable nextScreen) {
        Alert alert = new Alert("TTtalks", 
            text, 
            null, 
            AlertType.INFO);

        TTtalksMIDlet.display.setCurrent(alert, 
            nextScreen);
    }

    public void doResponse(byte[] data) {
        LoadingForm.running = false;

        try {
            ResponsePacket packet = new ResponsePacket(data);
            if (packet.code == 0) {
                doError(Strings.responseError[AppSession.languageIndex]);
                return;
            }

            switch (packet.code) {
                case 104:
                    // Only reply code 104 is checked for an address, in field 4. A missing or
                    // empty address and every other code all lead to the same "no update" alert.
                    String url = packet.getField(4);
                    if (url == null || url.length() == 0) {
                        showAlert(Strings.noUpdateAvailable[AppSession.languageIndex], 
                            this);
                    }
                    else {
                        // A confirmation alert with OK and Cancel commands. Setting a listener on
                        // an Alert replaces its default dismiss handling, so UrlCommandListener
                        // decides what each command does.
                        Alert alert = new Alert("TTtalks", 
                            Strings.updatePrompt[AppSession.languageIndex], 
                            null, 
                            AlertType.CONFIRMATION);

                        alert.addCommand(new Command(Strings.ok[AppSession.languageIndex], 
                            Command.OK, 
                            1));
                        alert.addCommand(new Command(Strings.cancel[AppSession.languageIndex], 
                            Command.CANCEL, 
                            1));

                        alert.setCommandListener(new UrlCommandListener(url));

                        // The next screen is the static instance, not this; they differ only if
                        // another SettingsMenu has been built since the check began.
                        TTtalksMIDlet.display.setCurrent(alert, 
                            SettingsMenu.instance);
                    }

                    break;

                default:
                    showAlert(Strings.noUpdateAvailable[AppSession.languageIndex], 
                        this);
                    break;
            }
        } catch (Exception e) {
            doError(Strings.responseError[AppSession.languageIndex]);
        }
    }

    public void doError(String message) {
        LoadingForm.running = false;
        showAlert(message, 
            this);
    }

    public void initHttp(HttpRequest req) {
        TTtalksMIDlet.display.setCurrent(new LoadingForm(this, 
            req));
    }

    /**
     * Package-private; it returns null until the first SettingsMenu is constructed.
     */
    static SettingsMenu getInstance() {
        return SettingsMenu.instance;
    }
}
