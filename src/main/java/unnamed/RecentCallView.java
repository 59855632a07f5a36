/*
 * Renders a RecentCall through its toString, so name, number and formatted date appear as one text
 * item, and back restores the owning RecentCallsScreen instance.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Read-only view of one RecentCall that returns to the recent calls list.
 */
public final class RecentCallView extends Form implements CommandListener {
   private Command backCommand;
   /**
    * Kept as the concrete list screen, so going back shows the same instance with its selection as
    * it was.
    */
   private RecentCallsScreen owner;

   public RecentCallView(RecentCall message, RecentCallsScreen owner) {
      super("TTtalks");
      this.owner = owner;
      this.append(message.toString());
      this.backCommand = new Command(Strings.backLabels[AppSession.languageIndex], Command.CANCEL, 1);
      this.addCommand(this.backCommand);
      this.setCommandListener(this);
   }

   public final void commandAction(Command c, Displayable d) {
      if(c == this.backCommand) {
         TTtalksMIDlet.display.setCurrent(this.owner);
      }

   }
}
