package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Read-only view of one Message that returns to the owning playlist.
 */
public final class MessageView extends Form implements CommandListener {
   private Command backCommand;
   private PlaylistScreen owner;

   public MessageView(Message message, PlaylistScreen owner) {
      super("TTtalks");
      this.owner = owner;
      this.append(message.toString());
      this.backCommand = new Command(Strings.backLabels[AppSession.languageIndex], 3, 1);
      this.addCommand(this.backCommand);
      this.setCommandListener(this);
   }

   public final void commandAction(Command c, Displayable d) {
      if(c == this.backCommand) {
         TTtalksMIDlet.display.setCurrent(this.owner);
      }

   }
}
