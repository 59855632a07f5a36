/*
 * Lets the user write a free-text support message and send it with the session profile through
 * buildSupportMessagePacket. The text box is its own HttpCallback: initHttp shows a LoadingForm,
 * and doResponse or doError end the loading state and bring the user back here.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Text box of up to 255 characters sent as a support message; the reply is shown as an alert.
 */
public final class MessageInput extends TextBox implements HttpCallback, CommandListener {
   private Command okCommand;
   private Command backCommand;
   private Displayable previous;

   public MessageInput(Displayable previous) {
      super(Strings.messageInputTitle[AppSession.languageIndex], "", 255, TextField.ANY);
      this.previous = previous;
      this.okCommand = new Command(Strings.sendLabel[AppSession.languageIndex], 4, 1);
      this.backCommand = new Command(Strings.backLabels[AppSession.languageIndex], 2, 1);
      this.addCommand(this.okCommand);
      this.addCommand(this.backCommand);
      this.setCommandListener(this);
   }

   public final void commandAction(Command c, Displayable d) {
      if(c == this.okCommand) {
         String body = this.getString();
         // Only an empty body is refused; whitespace-only text is sent as is.
         if(body.length() == 0) {
            showAlert(Strings.emptyBodyError[AppSession.languageIndex], this);
            return;
         }

         AppSession appState = AppSession.getInstance();
         byte[] data = PacketBuilder.buildSupportMessagePacket(appState.profile, body);
         new HttpRequest(data, this);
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
         // Unlike the other forms, a reply without a status code returns to the text box silently,
         // with no alert.
         if(packet.code == 0) {
            TTtalksMIDlet.display.setCurrent(this);
            return;
         }

         switch(packet.code) {
         // Code 181 and every other code take the same path, an alert keyed by the code that
         // returns here, so the typed text stays for editing or resending.
         case 181:
            showAlert(Strings.responseMessages[AppSession.languageIndex][packet.code], this);
            break;
         default:
            showAlert(Strings.responseMessages[AppSession.languageIndex][packet.code], this);
         }
      } catch (Exception e) {
         this.doError(Strings.genericError[AppSession.languageIndex]);
      }

   }

   public final void doError(String msg) {
      LoadingForm.running = false;
      showAlert(msg, this);
   }

   public final void initHttp(HttpRequest request) {
      TTtalksMIDlet.display.setCurrent(new LoadingForm(this, request));
   }
}
