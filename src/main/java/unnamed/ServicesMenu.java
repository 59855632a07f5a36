/*
 * Lists the services, sends a query for the chosen one and opens a screen for the server's answer.
 * Selecting a row stores its index in selected and sends buildServiceQueryPacket with the matching
 * code from choices. When the reply code is 212, doResponse reads selected to choose the screen to
 * open. Any other code shows the message for that code over this list, and a code of 0 or a parse
 * failure shows the generic error.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class ServicesMenu extends List implements HttpCallback, CommandListener {
    private Command okCommand;
    private Command backCommand;
    private Displayable previous;
    private AppSession appState = AppSession.getInstance();
    /**
     * Query code for each row by position; rows 5 and 6 send "7" and "6", so the codes do not
     * follow row order. It needs an entry for every row in serviceItems.
     */
    private String[] choices = new String[]{"1", "2", "3", "4", "5", "7", "6"};
    /**
     * Shared between a request and its reply; selecting again before the reply arrives changes
     * which branch handles it.
     */
    private int selected;

    public ServicesMenu(Displayable previous) {
        super(Strings.servicesTitle[AppSession.languageIndex], List.IMPLICIT);
        this.previous = previous;
        for (int i = 0; i < Strings.serviceItems[AppSession.languageIndex].length; i++) {
            this.append(Strings.serviceItems[AppSession.languageIndex][i], null);
        }
        this.okCommand = new Command(Strings.okLabels[AppSession.languageIndex], 4, 1);
        this.backCommand = new Command(Strings.backLabels[AppSession.languageIndex], 2, 1);
        this.addCommand(this.okCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    @Override
    public final void commandAction(Command c, Displayable d) {
       // With an IMPLICIT list, picking a row sends at once, the same as OK.
       if (c == okCommand || c == List.SELECT_COMMAND) {
          selected = getSelectedIndex();
          byte[] data = PacketBuilder.buildServiceQueryPacket(appState.profile, choices[selected]);
          // A null packet sends nothing and leaves the list shown.
          if (data != null) {
             new HttpRequest(data, this);
          }
       } else if (c == backCommand) {
          TTtalksMIDlet.display.setCurrent(previous);
       }
    }

    private static void showAlert(String msg, Displayable next) {
        Alert a = new Alert("TTtalks", msg, null, AlertType.INFO);
        TTtalksMIDlet.display.setCurrent(a, next);
    }

    @Override
    public final void doResponse(byte[] response) {
       LoadingForm.running = false;
       try {
          ResponsePacket packet = new ResponsePacket(response);
          // 0 is the default when the reply had no status tag.
          if (packet.code == 0) {
             doError(Strings.genericError[AppSession.languageIndex]);
             return;
          }
          // Rows 2, 3 and 5 open their own screens on code 212; every other row opens a
          // TextInputForm that receives the row index.
          switch (selected) {
             // Row 2 shows field 72 in an InfoForm.
             case 2:
                switch (packet.code) {
                   case 212: {
                      String summary = packet.getField(72);
                      TTtalksMIDlet.display.setCurrent(new InfoForm(this, summary));
                      break;
                   }
                   default:
                      // A code beyond responseMessages throws here and becomes the generic error
                      // through the catch.
                      showAlert(Strings.responseMessages[AppSession.languageIndex][packet.code], this);
                }
                break;
             // Row 3 hands field 72 to a BlockForm.
             case 3:
                switch (packet.code) {
                   case 212: {
                      String summary = packet.getField(72);
                      TTtalksMIDlet.display.setCurrent(new BlockForm(this, summary));
                      break;
                   }
                   default:
                      showAlert(Strings.responseMessages[AppSession.languageIndex][packet.code], this);
                }
                break;
             case 5:
                switch (packet.code) {
                   case 212: {
                      // Field 79 holds a ';'-separated list, shown one item per row.
                      String list = packet.getField(79);
                      String[] items = TextUtil.splitText(list, ";");
                      // As with the other screens opened here, this menu is passed as the screen
                      // to go back to.
                      TTtalksMIDlet.display.setCurrent(new LevelListScreen(this, items));
                      break;
                   }
                   default:
                      showAlert(Strings.responseMessages[AppSession.languageIndex][packet.code], this);
                }
                break;
             // Rows 0, 1, 4, 6 and any further rows land here; the row index lets TextInputForm
             // take the same serviceItems entry as its title.
             default:
                switch (packet.code) {
                   case 212: {
                      String summary = packet.getField(72);
                      TextInputForm mf = new TextInputForm(selected, this, summary);
                      TTtalksMIDlet.display.setCurrent(mf);
                      break;
                   }
                   default:
                      showAlert(Strings.responseMessages[AppSession.languageIndex][packet.code], this);
                      break;
                }
                break;
          }
       } catch (Exception ex) {
          doError(Strings.genericError[AppSession.languageIndex]);
       }
   }

    /**
     * The alert returns to this list with the current selection unchanged.
     */
    public final void doError(String msg) {
        LoadingForm.running = false;
        ServicesMenu.showAlert(msg, this);
    }

    public final void initHttp(HttpRequest request) {
        TTtalksMIDlet.display.setCurrent(new LoadingForm(this, request));
    }
}
