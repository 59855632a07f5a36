/*
 * Sends one invite request for up to ten phone numbers. On success it shows a result screen,
 * starts the shared sound, stores the recipients as a recent-call entry and saves all records. The
 * sending flag blocks repeat submissions: commandAction sets it when a request starts. It is
 * cleared by doError, by any reply other than 28, or by run on a background thread ten seconds
 * after a successful reply. Back and run both stop the shared player.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final public class InviteForm extends Form implements HttpCallback, Runnable, CommandListener {

    /**
     * The constructor fixes the array at ten fields, and the recipient loop walks all of them.
     */
    private TextField[] fields;
    private Command okCommand;
    private Command backCommand;

    private Displayable previousScreen;
    /**
     * True from the moment a request is sent until an error, a non-success reply, or the end of
     * the wait in run; while it is true, OK is ignored.
     */
    private boolean sending;

    /**
     * Rebuilt on every OK press and kept so that doResponse can record exactly the numbers that
     * were sent.
     */
    private String recipients;

    public InviteForm(Displayable previous) {
        super(Strings.inviteTitle[AppSession.languageIndex]);
        this.sending = false;
        this.recipients = "";
        this.fields = new TextField[10];
        this.previousScreen = previous;

        for (int n = 0; n < this.fields.length; n++) {
            // Labels are numbered from 1, so the fields read as the localized label followed by 1:
            // through 10:.
            this.fields[n] = new TextField(new StringBuffer().append(Strings.inviteFriendLabel[AppSession.languageIndex]).append(n + 1).append(":").toString(),
                "", 
                15, 
                TextField.PHONENUMBER);
            this.append(this.fields[n]);
        }

        this.append(Strings.inviteHint[AppSession.languageIndex]);

        this.okCommand = new Command(Strings.invite[AppSession.languageIndex], 
            Command.BACK, 
            1);
        this.backCommand = new Command(Strings.back[AppSession.languageIndex], 
            Command.OK, 
            1);

        this.addCommand(this.okCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public void commandAction(Command c, 
        Displayable d) {
        if (c == this.okCommand) {
            if (this.sending) return;

            this.recipients = "";
            for (int n = 0; n < this.fields.length; n++) {
                // Trimming makes a field with only spaces count as empty. Filled fields keep their
                // order and gaps are skipped: numbers in fields 1 and 3 give "a,c,".
                String number = this.fields[n].getString().trim();
                if (number.length() > 0) {
                    // Each non-empty number gets a trailing comma, so "1" and "2" become "1,2,".
                    this.recipients = new StringBuffer().append(this.recipients).append(number).append(",").toString();
                }
            }

            if (this.recipients.length() == 0) {
                showAlert(Strings.inviteNumberRequired[AppSession.languageIndex], 
                    this);
                return;
            }

            AppSession session = AppSession.getInstance();
            byte[] request = PacketBuilder.buildConferencePacket(session.profile, 
                this.recipients);
            // A request starts only when the builder returns a packet; on null nothing is sent,
            // sending stays false and no alert appears.
            if (request != null) {
                this.sending = true;
                new HttpRequest(request, 
                    this);
            }

            return;
        }

        if (c == this.backCommand) {
            // The player is stopped before leaving, so a sound from an earlier success does not
            // keep playing.
            if (TTtalksMIDlet.player != null) {
                TTtalksMIDlet.player.stop();
            }
            TTtalksMIDlet.display.setCurrent(this.previousScreen);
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
                case 28:
                {
                    String title = Strings.responseMessages[AppSession.languageIndex][packet.code];
                    // If the reply carries a non-empty field 50, it is added under the localized
                    // message after a blank line.
                    String msg = packet.getField(50);
                    if (msg != null && msg.length() > 0) title = new StringBuffer().append(title).append("\n\n").append(msg).toString();

                    // A successful reply replaces the loading screen with a DelayedMessageForm
                    // that leads back to the previous screen, not to this form.
                    TTtalksMIDlet.display.setCurrent(new DelayedMessageForm(title, 
                        this.previousScreen));

                    // The player is initialised before it is started, and start dereferences
                    // TTtalksMIDlet.player directly.
                    TTtalksMIDlet.initPlayer();
                    TTtalksMIDlet.player.start();

                    AppSession session = AppSession.getInstance();
                    // The whole comma-separated string, including the trailing comma, is stored as
                    // one recent entry.
                    session.recentCalls.addEntry(this.recipients);

                    SoundPlayer.saveRecords();

                    // sending stays true until run finishes its wait.
                    new Thread(this).start();
                    break;
                }
                default:
                    // A non-success reply clears the flag at once, so the user can correct the
                    // numbers and retry.
                    this.sending = false;
                    showAlert(Strings.responseMessages[AppSession.languageIndex][packet.code], this);
                    break;
            }
        } catch (Exception e) {
            this.sending = false;
            doError(Strings.responseError[AppSession.languageIndex]);
        }
    }

    public void doError(String message) {
        this.sending = false;
        LoadingForm.running = false;

        showAlert(message, this);
    }

    public void initHttp(HttpRequest req) {
        TTtalksMIDlet.display.setCurrent(new LoadingForm(this, 
            req));
    }

    // Waits ten seconds, then allows sending again and stops the sound.
    public void run() {
        try {
            int n = 0;
            // Ten one-second sleeps. An interrupt jumps to the empty catch, which skips both the
            // reset of sending and the stop of the player.
            while (n < 10) {
                Thread.sleep(1000L);
                n++;
            }
            this.sending = false;
            if (TTtalksMIDlet.player != null) {
                TTtalksMIDlet.player.stop();
            }
        } catch (Exception e) {
		}
    }
}
