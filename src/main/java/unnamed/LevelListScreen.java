/*
 * Implicit list of levels whose entries arrive as value,display strings. Choosing one sends a
 * level packet built from the session profile and the chosen numeric value, and the reply is shown
 * as an alert over this list. The list is its own HttpCallback, so the loading screen, the result
 * and any error all return here.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class LevelListScreen extends List implements HttpCallback, CommandListener {
  private Command     okCommand;
  private Command     backCommand;

  private Displayable aPrevious;
  private String[]    aDisplay;
  private String[]    aValue;
  private AppSession  session;

  /**
   * Each item must contain a comma: the text before it becomes the value and the text after it the
   * label, both trimmed. For example "3,Gold" gives value "3" and label "Gold". An item without a
   * comma, or with nothing after it, yields a one-element array, and the temp[1] read throws.
   */
  public LevelListScreen(Displayable previous, String[] items) {
    super(Strings.menuTitles[AppSession.languageIndex][5], List.IMPLICIT);
    session = AppSession.getInstance();
    aPrevious = previous;
    aValue = new String[items.length];
    aDisplay = new String[items.length];
    for (int i = 0; i < items.length; i++) {
      String[] temp = TextUtil.splitText(items[i], ",");
      aValue[i] = temp[0];
      aDisplay[i] = temp[1];
    }
    for (int i = 0; i < aDisplay.length; i++) {
      this.append(aDisplay[i], null);
    }
    okCommand = new Command(Strings.okLabel[AppSession.languageIndex], Command.OK, 1);
    backCommand = new Command(Strings.backLabel[AppSession.languageIndex], Command.BACK, 1);
    this.addCommand(okCommand);
    this.addCommand(backCommand);
    this.setCommandListener(this);
  }

  public final void commandAction(Command c, Displayable d) {
    // SELECT_COMMAND covers picking an entry directly in the implicit list, so it acts the same as
    // OK.
    if (c == okCommand || c == SELECT_COMMAND) {
      int index = getSelectedIndex();
      // The stored value must parse as an int, or parseInt throws here.
      byte[] data = PacketBuilder.buildLevelPacket(session.profile, Integer.parseInt(aValue[index]));
      new HttpRequest(data, this);
    } else if (c == backCommand) {
      TTtalksMIDlet.display.setCurrent(aPrevious);
    }
  }

  private static final void showAlert(String text, Displayable next) {
    Alert alert = new Alert("TTtalks", text, null, AlertType.INFO);
    TTtalksMIDlet.display.setCurrent(alert, next);
  }

  public final void doResponse(byte[] data) {
    LoadingForm.running = false;
    try {
      ResponsePacket rp = new ResponsePacket(data);
      if (rp.code == 0) {
        doError(Strings.responseErrorAlert[AppSession.languageIndex]);
        return;
      }

      switch (rp.code) {
      case 115:
        showAlert(Strings.responseMessages[AppSession.languageIndex][rp.code], this);
        break;

      default:
        showAlert(Strings.responseMessages[AppSession.languageIndex][rp.code], this);
        break;
      }
    } catch (Exception e) {
      doError(Strings.responseErrorAlert[AppSession.languageIndex]);
    }
  }

  public final void doError(String text) {
    LoadingForm.running = false;
    showAlert(text, this);
  }

  public final void initHttp(HttpRequest request) {
    TTtalksMIDlet.display.setCurrent(new LoadingForm(this, request));
  }
}
