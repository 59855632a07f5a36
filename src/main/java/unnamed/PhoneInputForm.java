/*
 * Checks the entered number, then applies the reply through the HTTP callbacks. A code of 1 stores
 * the number, id and password in the shared profile, marks the session signed in and moves to
 * HomeMenu. Code 148 opens a login ProfileForm prefilled with a code taken from the reply, and
 * other codes are shown over this form.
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
 * Form that collects a phone number and sends it together with the stored user id and password as
 * a phone entry packet; it receives its own HTTP result as the callback.
 */
public final class PhoneInputForm extends Form implements HttpCallback, CommandListener {
  private TextField aPhoneField;

  private Command   okCommand;
  private Command   backCommand;

  private Displayable aPrevious;
  private String     userId;
  private String     password;
  /**
   * Kept from the last OK so that doResponse can store the number that was actually submitted.
   */
  private String     phone;

  public PhoneInputForm(Displayable previous, String userId, String password) {
    super(Strings.registerTitle[AppSession.languageIndex]);
    this.userId = userId;
    this.password = password;
    this.aPrevious = previous;

    aPhoneField = new TextField(Strings.phoneLabel[AppSession.languageIndex], "", 15, TextField.PHONENUMBER);
    this.append(aPhoneField);

    okCommand = new Command(Strings.okLabel[AppSession.languageIndex], Command.OK, 1);
    backCommand = new Command(Strings.backLabel[AppSession.languageIndex], Command.CANCEL, 1);
    this.addCommand(okCommand);
    this.addCommand(backCommand);
    this.setCommandListener(this);
  }

  public final void commandAction(Command c, Displayable d) {
    if (c == okCommand) {
      phone = aPhoneField.getString();
      // An empty number and one under 11 characters get different alerts; 11 or more is accepted,
      // up to the field's 15-character limit.
      if (phone.length() == 0) {
        showAlert(Strings.phoneRequiredAlert[AppSession.languageIndex], this);
        return;
      } else if (phone.length() < 11) {
        showAlert(Strings.phoneTooShortAlert[AppSession.languageIndex], this);
        return;
      }
      byte[] data = PacketBuilder.buildPhoneEntryPacket(userId, password, phone);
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
      // Records are saved for every non-zero code, and saved again after a successful sign-in has
      // updated the profile.
      SoundPlayer.saveRecords();

      switch (rp.code) {
      case 1:
        AppSession.signedIn = true;
        AppSession as = AppSession.getInstance();
        // The phone number is stored in the profile's email field.
        as.profile.email = phone;
        as.profile.username = userId;
        as.profile.password = password;
        SoundPlayer.saveRecords();
        String x = Strings.responseMessages[AppSession.languageIndex][rp.code];
        showAlert(x, new HomeMenu());
        break;

      case 148:
        // Field 1 of the reply goes to ProfileForm(code, previous), which puts it in the account
        // field of the login layout.
        String code = rp.getField(1);
        String msg = Strings.responseMessages[AppSession.languageIndex][rp.code];
        showAlert(msg, new ProfileForm(code, this));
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
    // Only the second and third localized network error texts, matched by exact string equality,
    // lead to NetworkSettingsForm. Any other text returns to this form behind the alert.
    if (text != null && (text.equals(Strings.networkErrors[AppSession.languageIndex][2]) || text.equals(Strings.networkErrors[AppSession.languageIndex][1]))) {
      showAlert(text, new NetworkSettingsForm(this));
    } else {
      showAlert(text, this);
    }
  }

  /**
   * Shows a LoadingForm that holds both the request and this form.
   */
  public final void initHttp(HttpRequest request) {
    TTtalksMIDlet.display.setCurrent(new LoadingForm(this, request));
  }
}
