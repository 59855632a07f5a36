/*
 * Takes a phone number, checks it against the session's store of numbers reported taken, and sends
 * it with the session profile through buildFeedbackPacket. The form is its own HttpCallback:
 * initHttp shows a LoadingForm while the request runs, and the reply code selects the alert text
 * from responseMessages. A code of 0 or a parse failure shows the generic error, and every alert
 * returns to this form.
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

public final class TextInputForm extends Form implements HttpCallback, CommandListener {
   private TextField inputField;
   private Command okCommand;
   private Command backCommand;
   /**
    * Read when sending, for the profile that goes into the packet.
    */
   private AppSession appState = AppSession.getInstance();
   private Displayable previous;

   public TextInputForm(Displayable previous) {
      // Defaults to the title of services row 1; the three-argument constructor replaces it.
      super(Strings.serviceItems[AppSession.languageIndex][1]);
      this.previous = previous;
      // Accepts up to 15 phone-number characters.
      this.inputField = new TextField(Strings.inputLabels[AppSession.languageIndex] + ":", "", 15, TextField.PHONENUMBER);
      this.append(this.inputField);
      this.okCommand = new Command(Strings.okLabels[AppSession.languageIndex], 4, 1);
      this.backCommand = new Command(Strings.backLabels[AppSession.languageIndex], 2, 1);
      this.addCommand(this.okCommand);
      this.addCommand(this.backCommand);
      this.setCommandListener(this);
   }

   /**
    * Opened from a services row: titled with that row, and showing the summary the server sent.
    */
   public TextInputForm(int row, Displayable previous, String summary) {
      // Delegating first builds the field and commands, so the summary is appended below the input
      // field.
      this(previous);
      this.setTitle(Strings.serviceItems[AppSession.languageIndex][row]);
      this.append(summary);
   }

   public final void commandAction(Command c, Displayable d) {
      if(c == this.okCommand) {
         // Trimmed, so surrounding spaces neither pass the empty check nor change the duplicate
         // lookup.
         String text = this.inputField.getString().trim();
         if(text.length() == 0) {
            showAlert(Strings.emptyInputError[AppSession.languageIndex], this);
            return;
         }

         // Text already in AppSession.recommendedNumbers is refused with the duplicate alert,
         // so no request is built for it.
         int txtIndex = AppSession.recommendedNumbers.indexOf(text);
         if(txtIndex == -1) {
            byte[] data = PacketBuilder.buildFeedbackPacket(this.appState.profile, text);
            new HttpRequest(data, this);
         } else {
            showAlert(Strings.duplicateError[AppSession.languageIndex], this);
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
         // 0 means the reply had no status tag.
         if(packet.code == 0) {
            this.doError(Strings.genericError[AppSession.languageIndex]);
            return;
         }

         switch(packet.code) {
         // Code 165: the number is taken, so the same number is refused from now on.
         case 165:
            // Entries are joined with ';'; e.g. after code 165 replies for numbers A and then B,
            // the string ends with "A;B;".
            AppSession.recommendedNumbers += this.inputField.getString().trim() + ";";
            showAlert(Strings.responseMessages[AppSession.languageIndex][packet.code], this);
            break;
         default:
            // Other codes leave the stored numbers unchanged; a code beyond the message table
            // throws into the generic error.
            showAlert(Strings.responseMessages[AppSession.languageIndex][packet.code], this);
         }
      } catch (Exception e) {
         this.doError(Strings.genericError[AppSession.languageIndex]);
      }

   }

   /**
    * Transport failures and bad replies both end here, and the alert returns to this form with the
    * typed number kept.
    */
   public final void doError(String msg) {
      LoadingForm.running = false;
      showAlert(msg, this);
   }

   public final void initHttp(HttpRequest request) {
      TTtalksMIDlet.display.setCurrent(new LoadingForm(this, request));
   }
}
