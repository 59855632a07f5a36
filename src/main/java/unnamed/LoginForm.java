/*
 * Collects a numeric user name and a password and sends them, with the session profile, as one
 * request built by buildTransferPacket. While the request runs, initHttp shows a LoadingForm; the
 * reply is parsed into a ResponsePacket and its code picks the alert text from responseMessages. A
 * code of 0 or a parse failure gives the generic error alert, which returns to this form.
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

/**
 * Form that sends a user name and password; on code 174 the success alert is followed by a new
 * HomeMenu.
 */
public final class LoginForm extends Form implements HttpCallback, CommandListener {
   private TextField userField;
   private TextField passField;
   private Command okCommand;
   private Command backCommand;
   private Displayable previous;

   public LoginForm(Displayable previous) {
      super(Strings.loginTitle[AppSession.languageIndex]);
      this.previous = previous;
      // User is limited to 12 digits and password to 12 characters of any kind.
      this.userField = new TextField(Strings.userLabel[AppSession.languageIndex], "", 12, TextField.NUMERIC);
      this.passField = new TextField(Strings.passLabel[AppSession.languageIndex], "", 12, TextField.ANY);
      this.append(this.userField);
      this.append(this.passField);
      this.append(Strings.loginHint[AppSession.languageIndex]);
      this.okCommand = new Command(Strings.okLabels[AppSession.languageIndex], 4, 1);
      this.backCommand = new Command(Strings.backLabels[AppSession.languageIndex], 2, 1);
      this.addCommand(this.okCommand);
      this.addCommand(this.backCommand);
      this.setCommandListener(this);
   }

   public final void commandAction(Command c, Displayable d) {
      if(c == this.okCommand) {
         String user = this.userField.getString();
         String pass = this.passField.getString();
         // Both fields must be non-empty; there is no busy flag, so each OK press with filled
         // fields starts a new request.
         if(user.length() != 0 && pass.length() != 0) {
            AppSession appState = AppSession.getInstance();
            byte[] data = PacketBuilder.buildTransferPacket(appState.profile, user, pass);
            new HttpRequest(data, this);
         } else {
            showAlert(Strings.missingFieldsError[AppSession.languageIndex], this);
         }
      } else if(c == this.backCommand) {
         TTtalksMIDlet.display.setCurrent(this.previous);
      }

   }

   private static void showAlert(String msg, Displayable next) {
      Alert a = new Alert("TTtalks", msg, null, AlertType.INFO);
      TTtalksMIDlet.display.setCurrent(a, next);
   }

   public final void doResponse(byte[] response) {
      LoadingForm.running = false;

      try {
         ResponsePacket packet = new ResponsePacket(response);
         // Code 0 means no status tag was found in the reply.
         if(packet.code == 0) {
            this.doError(Strings.genericError[AppSession.languageIndex]);
            return;
         }

         switch(packet.code) {
         case 174:
            showAlert(Strings.responseMessages[AppSession.languageIndex][packet.code], new HomeMenu());
            break;
         default:
            // Any other code returns to this form so the user can correct the fields and resend; a
            // code beyond the message table throws and becomes the generic error.
            showAlert(Strings.responseMessages[AppSession.languageIndex][packet.code], this);
         }
      } catch (Exception e) {
         this.doError(Strings.genericError[AppSession.languageIndex]);
      }

   }

   /**
    * Used for transport failures and bad replies alike; the alert always returns to this form.
    */
   public final void doError(String msg) {
      LoadingForm.running = false;
      showAlert(msg, this);
   }

   public final void initHttp(HttpRequest request) {
      TTtalksMIDlet.display.setCurrent(new LoadingForm(this, request));
   }
}
