/*
 * Form that collects four numeric fields and sends them as either a send packet or a recharge
 * packet, chosen by the kind given at construction. OK checks the fields, builds the bytes through
 * PacketBuilder and starts an HttpRequest with this form as its HttpCallback. The callback methods
 * then clear LoadingForm.running and show the server result in an alert that returns to this form.
 * Back returns to the screen passed in.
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

public final class DataEntryForm extends Form implements HttpCallback, CommandListener {
  private TextField   nameField;
  private TextField   addressField;
  private TextField   phoneField;
  private TextField   amountField;

  private Command     okCommand;
  private Command     backCommand;

  private Displayable aPrevious;
  /**
   * Zero selects the send packet; any other value selects the recharge packet and is also passed
   * into it.
   */
  private int         kind;

  public DataEntryForm(Displayable previous, int kind) {
    super(Strings.dataEntryTitle[AppSession.languageIndex]);
    aPrevious = previous;
    this.kind = kind;

    nameField = new TextField(Strings.nameLabel[AppSession.languageIndex], "", 20, TextField.NUMERIC);
    addressField = new TextField(Strings.addressLabel[AppSession.languageIndex], "", 30, TextField.NUMERIC);
    phoneField = new TextField(Strings.phoneNumberLabel[AppSession.languageIndex], "", 30, TextField.NUMERIC);
    amountField = new TextField(Strings.entryAmountLabel[AppSession.languageIndex], "", 5, TextField.NUMERIC);

    this.append(nameField);
    this.append(addressField);
    this.append(phoneField);
    this.append(amountField);
    this.append(Strings.dataEntryHint[AppSession.languageIndex]);

    // When the session is signed in, the name field starts out holding the stored username.
    if (AppSession.signedIn) {
      nameField.setString((AppSession.getInstance().profile.username));
    }
    okCommand = new Command(Strings.okLabel[AppSession.languageIndex], Command.OK, 1);
    backCommand = new Command(Strings.backLabel[AppSession.languageIndex], Command.BACK, 1);
    this.addCommand(okCommand);
    this.addCommand(backCommand);
    this.setCommandListener(this);
  }

  public final void commandAction(Command c, Displayable d) {
    if (c == okCommand) {
      String name = nameField.getString();
      String address = addressField.getString();
      String phone = phoneField.getString();
      String amount = amountField.getString();
      // Name, address and phone must be non-empty; the amount is not checked and may be sent
      // empty.
      if (name.length() == 0 || address.length() == 0 || phone.length() == 0) {
        showAlert(Strings.dataRequiredAlert[AppSession.languageIndex], this);
        return;
      }
      byte[] data;
      if (kind == 0) {
        data = PacketBuilder.buildSendPacket(name, address, phone);
      } else {
        data = PacketBuilder.buildRechargePacket(name, address, phone, amount, kind);
      }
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
    // The static LoadingForm.running flag is cleared before any alert is shown, whichever path the
    // response takes.
    LoadingForm.running = false;
    try {
      ResponsePacket rp = new ResponsePacket(data);
      // A zero code is treated as a failed response. Any other code indexes the localized
      // responseMessages table, so a code past the table's end throws and lands in the catch,
      // which shows the same error alert.
      if (rp.code == 0) {
        doError(Strings.responseErrorAlert[AppSession.languageIndex]);
        return;
      }

      switch (rp.code) {
      case 88:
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
