/*
 * Sends one phone number to the server as a call request and reacts to the reply. Pressing send
 * builds a packet from the session profile and the typed number, hands it to an HttpRequest with
 * this form as callback, and starts a timer thread. The busy flag blocks further sends until a
 * timer or an error path clears it. On reply code 22 the form shows a DelayedMessageForm, starts
 * the shared player, logs the number in recent calls and starts another timer; run stops the
 * player when a timer ends.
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

public final class CallForm extends Form implements HttpCallback, Runnable, CommandListener {
   private TextField inputField;
   private Command sendCommand;
   private Command backCommand;
   private Displayable previous;
   private AppSession appState = AppSession.getInstance();
   /**
    * True from a successful send until a timer thread finishes or an error path resets it; while
    * true, the send command does nothing.
    */
   private boolean busy = false;
   /**
    * Number of the last send, kept so that a code 22 reply can add it to recent calls.
    */
   private String pending;

   public CallForm(Displayable previous) {
      super(Strings.sendTitle[AppSession.languageIndex]);
      this.previous = previous;
      this.inputField = new TextField(Strings.sendInputLabel[AppSession.languageIndex], "", 15, TextField.PHONENUMBER);
      this.append(this.inputField);
      this.append(Strings.sendHint[AppSession.languageIndex]);
      this.sendCommand = new Command(Strings.sendTitle[AppSession.languageIndex], 2, 1);
      this.backCommand = new Command(Strings.backLabels[AppSession.languageIndex], 4, 1);
      this.addCommand(this.sendCommand);
      this.addCommand(this.backCommand);
      this.setCommandListener(this);
   }

   public final void commandAction(Command c, Displayable d) {
      if(c == this.sendCommand) {
         if(this.busy) {
            return;
         }

         this.pending = this.inputField.getString();
         // The field is PHONENUMBER with at most 15 characters, so an empty string is the only
         // input rejected here.
         if(this.pending.length() == 0) {
            showAlert(Strings.emptyMessageError[AppSession.languageIndex], this);
            return;
         }

         byte[] data = PacketBuilder.buildCallPacket(this.appState.profile, this.pending);
         // A null packet leaves busy false and starts no request or timer, so the user can retry
         // at once.
         if(data != null) {
            // The timer thread started right after the request keeps busy set for about 30
            // seconds, even when the reply comes sooner.
            this.busy = true;
            new HttpRequest(data, this);
            (new Thread(this)).start();
         }
      } else if(c == this.backCommand) {
         // Back also stops the player, which a code 22 reply may have started.
         TTtalksMIDlet.display.setCurrent(this.previous);
         if(TTtalksMIDlet.player != null) {
            TTtalksMIDlet.player.stop();
         }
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
         // ResponsePacket leaves code at 0 when no status tag was parsed, so 0 is handled as a
         // failed reply.
         if(packet.code == 0) {
            this.doError(Strings.genericError[AppSession.languageIndex]);
            return;
         }

         // The code indexes responseMessages directly; a code outside that table throws and ends
         // in the generic error below. Outside the exception path busy is not cleared here, the
         // timer thread does it.
         switch(packet.code) {
         case 22:
            String timerField = Strings.responseMessages[AppSession.languageIndex][packet.code];
            String outputField;
            // Appends field 50 to the message when present and non-empty.
            if((outputField = packet.getField(50)) != null && outputField.length() > 0) {
               timerField = timerField + "\n\n" + outputField;
            }

            TTtalksMIDlet.display.setCurrent(new DelayedMessageForm(timerField, this.previous));
            TTtalksMIDlet.initPlayer();
            TTtalksMIDlet.player.start();
            this.appState.recentCalls.addEntry(this.pending);
            SoundPlayer.saveRecords();
            (new Thread(this)).start();
            break;
         default:
            showAlert(Strings.responseMessages[AppSession.languageIndex][packet.code], this);
         }
      } catch (Exception e) {
         this.busy = false;
         this.doError(Strings.genericError[AppSession.languageIndex]);
      }

   }

   public final void doError(String msg) {
      this.busy = false;
      LoadingForm.running = false;
      showAlert(msg, this);
   }

   public final void initHttp(HttpRequest request) {
      TTtalksMIDlet.display.setCurrent(new LoadingForm(this, request));
   }

   /**
    * Sleeps thirty one-second steps, about 30 seconds, then reopens sending and stops the player
    * if one exists; an interruption jumps to the catch and leaves busy unchanged.
    */
   public final void run() {
      try {
         for(int n = 0; n < 30; ++n) {
            Thread.sleep(1000L);
         }

         this.busy = false;
         if(TTtalksMIDlet.player != null) {
            TTtalksMIDlet.player.stop();
            return;
         }
      } catch (Exception e) {
      }

   }
}
