package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

/**
 * The connecting screen shown while a request is under way; Cancel drops the request and returns
 * to the screen that asked.
 */
public final class LoadingForm extends Form implements CommandListener {
    /**
     * True while this screen is shown; every callback clears it.
     */
    public static boolean running;

    private Command cancelCommand;
    private Displayable owner;
    private HttpRequest request;

    public LoadingForm(Displayable owner, HttpRequest request) {
        super(Strings.connecting[AppSession.languageIndex]);
        this.owner = owner;
        this.request = request;
        // Registering here makes the request thread wait until this screen is shown before
        // delivering its answer.
        request.loading = this;
        // This is static and shared by every instance, so building a new form sets it again.
        running = true;
        append(new Gauge(null, false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING));
        cancelCommand = new Command(Strings.cancelLabel[AppSession.languageIndex], Command.CANCEL, 1);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == cancelCommand) {
            running = false;
            // This only sets a flag; the transfer goes on, and its callback is skipped.
            request.cancel();
            TTtalksMIDlet.display.setCurrent(owner);
        }
    }
}
