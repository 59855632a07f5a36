/*
 * Changes the user's numeric password. It checks the three fields locally, including the old
 * password against the one stored in the shared profile, and only then sends a change request. The
 * new password is kept in pendingPassword until the reply arrives. When the server answers 41,
 * that value is written into session.profile and everything is saved with SoundPlayer.saveRecords.
 * Other answers leave the profile untouched, and the alert returns to this form so the user can
 * try again.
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

final public class ChangePasswordForm extends Form implements HttpCallback, CommandListener {

    private TextField oldPasswordField;
    private TextField newPasswordField;
    private TextField confirmPasswordField;
    private Command okCommand;
    private Command backCommand;

    private Displayable previousScreen;
    private AppSession session = AppSession.getInstance();
	
	/**
	 * Set on every OK press. doResponse copies it into the profile only when the server answers
	 * 41, so this form never stores a password the server has not accepted.
	 */
	private String pendingPassword;
    
    public ChangePasswordForm(Displayable previous) {
        super(Strings.changePasswordTitle[AppSession.languageIndex]);

        this.previousScreen = previous;
        this.session = AppSession.getInstance();
        
        // The username is shown as plain text above the fields; this requires session.profile to
        // be set before the form is built.
        this.append(new StringBuffer().append(Strings.usernameLabel[AppSession.languageIndex]).append(this.session.profile.username).append("\n").toString());
        
        // NUMERIC together with PASSWORD allows digits only, masks the input and caps it at 20
        // characters; the other two fields use the same settings.
        this.oldPasswordField = new TextField(Strings.oldPasswordLabel[AppSession.languageIndex], 
            "", 
            20, 
            TextField.NUMERIC | TextField.PASSWORD);
        this.newPasswordField = new TextField(Strings.newPasswordLabel[AppSession.languageIndex], 
            "", 
            20, 
            TextField.NUMERIC | TextField.PASSWORD);
        this.confirmPasswordField = new TextField(Strings.confirmPasswordLabel[AppSession.languageIndex], 
            "", 
            20, 
            TextField.NUMERIC | TextField.PASSWORD);

        this.append(this.oldPasswordField);
        this.append(this.newPasswordField);
        this.append(this.confirmPasswordField);

        this.okCommand = new Command(Strings.ok[AppSession.languageIndex], 
            Command.OK, 
            1);
        // This command has type CANCEL rather than BACK. commandAction compares commands by
        // identity, so the type only affects where the device places it.
        this.backCommand = new Command(Strings.back[AppSession.languageIndex], 
            Command.CANCEL, 
            1);

        this.addCommand(this.okCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public void commandAction(Command c, 
        Displayable d) {
        if (c == this.okCommand) {
            String oldPassword = this.oldPasswordField.getString();
            this.pendingPassword = this.newPasswordField.getString();
            String confirmPassword = this.confirmPasswordField.getString();

            // The checks run in a fixed order. For example, old "1234", new "5678" and confirm
            // "5679" fail the mismatch test before the stored password is even compared.
            if (oldPassword.length() == 0 || 
                this.pendingPassword.length() == 0 || 
                confirmPassword.length() == 0) {
                showAlert(Strings.fieldsRequired[AppSession.languageIndex], 
                    this);
                return;
            }
            if (!this.pendingPassword.equals(confirmPassword)) {
                showAlert(Strings.passwordMismatch[AppSession.languageIndex], 
                    this);
                return;
            }
            // A wrong old password is caught on the device and never sent to the server.
            if (!oldPassword.equals(this.session.profile.password)) {
                showAlert(Strings.oldPasswordWrong[AppSession.languageIndex], 
                    this);
                return;
            }

 			 // Both the new password and its confirmation go to the packet builder, although they
 			 // are equal by this point.
 			 byte[] chgpwd = PacketBuilder.buildChangePasswordPacket(this.session.profile, 
				 	this.pendingPassword, 
					confirmPassword);
			new HttpRequest(chgpwd, 
			   this);
			
            return;
        }

        if (c == this.backCommand) {
            TTtalksMIDlet.display.setCurrent(previousScreen);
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
                return;
            }

            switch (packet.code) {
                case 41:
                    // The profile changes only after the server accepts. saveRecords rewrites all
                    // three records, so the new password is stored along with the language and the
                    // recent list.
                    this.session.profile.password = this.pendingPassword;
					
					SoundPlayer.saveRecords();

                    // On success the alert leads back to the previous screen instead of this form.
                    showAlert(Strings.responseMessages[AppSession.languageIndex][packet.code], 
                        this.previousScreen);
                    break;
                    
                default:
                    // For any other code the user stays here. pendingPassword keeps its value, but
                    // the profile is not changed.
                    showAlert(Strings.responseMessages[AppSession.languageIndex][packet.code], 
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
}
