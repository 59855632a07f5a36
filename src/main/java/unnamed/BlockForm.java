/*
 * Collects one phone number and sends it, together with the current user's profile, as a block
 * request, then shows the server's answer in an alert. commandAction checks the field and passes
 * the packet from PacketBuilder to a new HttpRequest with this form as the callback. Through the
 * HttpCallback methods, initHttp puts a LoadingForm on screen, and doResponse or doError clear
 * LoadingForm.running before alerting. Alerts come back to this form so the user can try again,
 * and only Back leaves it. All labels are read by AppSession.languageIndex when the form is built,
 * so an open form keeps its language.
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

final public class BlockForm extends Form implements HttpCallback, CommandListener {

    private TextField numberField;
    private Command okCommand;
    private Command backCommand;

    private Displayable previousScreen;

    public BlockForm(Displayable previous) {
        super(Strings.blockTitle[AppSession.languageIndex]);
        this.previousScreen = previous;

        // The label becomes the localized text followed by a colon; input is limited to 15
        // characters under the PHONENUMBER constraint.
        this.numberField = new TextField(new StringBuffer().append(Strings.blockNumberLabel[AppSession.languageIndex]).append(":").toString(), 
            "", 
            15, 
            TextField.PHONENUMBER);

        this.append(this.numberField);
        this.append(Strings.blockHint[AppSession.languageIndex]);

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

    /**
     * Also shows the summary the server sent for this service.
     */
    public BlockForm(Displayable previous, String summary) {
        // The summary goes at the bottom of the form, below the number field and the hint added by
        // the other constructor.
        this(previous);
        this.append(summary);
    }

    public void commandAction(Command c, 
        Displayable d) {
        if (c == this.okCommand) {
            String number = this.numberField.getString();

            // Only emptiness is checked here; the PHONENUMBER constraint is the only limit on what
            // can be typed.
            if (number.length() == 0) {
                showAlert(Strings.blockNumberRequired[AppSession.languageIndex], 
                    this);
                return;
            }

            AppSession session = AppSession.getInstance();
            byte[] request = PacketBuilder.buildBlockPacket(session.profile, 
                number);
            // The request object is not kept; passing this as the callback is what routes the
            // result back to doResponse or doError.
            new HttpRequest(request, 
                this);
            return;
        }

        if (c == this.backCommand) {
            TTtalksMIDlet.display.setCurrent(this.previousScreen);
            return;
        }
    }

    /**
     * The alert uses the fixed application title and the default timeout; when it is dismissed,
     * the display switches to nextScreen.
     */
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
        // The flag is cleared first, so the loading screen stops whatever the packet turns out to
        // hold.
        LoadingForm.running = false;
        try {
            ResponsePacket packet = new ResponsePacket(data);
            // A code of 0 is handled like a parse failure and gets the generic response error.
            if (packet.code == 0) {
                doError(Strings.responseError[AppSession.languageIndex]);
                return;
            }

            switch (packet.code) {
                case 199:
                    // packet.code indexes responseMessages directly, so a code past the end of
                    // that array throws, and the catch turns it into the generic error.
                    showAlert(Strings.responseMessages[AppSession.languageIndex][packet.code], this);
                    break;

                default:
                    showAlert(Strings.responseMessages[AppSession.languageIndex][packet.code], this);
                    break;
            }
        } catch (Exception e) {
            doError(Strings.responseError[AppSession.languageIndex]);
        }
    }

    public void doError(String message) {
        LoadingForm.running = false;
        showAlert(message, this);
    }

    /**
     * The loading screen receives both this form and the request, so it can return here.
     */
    public void initHttp(HttpRequest req) {
        TTtalksMIDlet.display.setCurrent(new LoadingForm(this, 
            req));
    }
}
