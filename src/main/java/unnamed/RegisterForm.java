/*
 * Registration form: the user picks a country from a popup and enters a phone number, an email and
 * a numeric value. OK sends these with the selected country's code as a register packet. Replies
 * come back through this form's HTTP callbacks. Code 8 signs the session in with credentials
 * returned by the server, code 148 opens a login ProfileForm prefilled from the reply, and other
 * codes are shown over this form. The remaining commands open the login form, CardForm, or the
 * previous screen.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class RegisterForm extends Form implements HttpCallback, CommandListener {
  private ChoiceGroup aOptionGroup;
  private TextField   aPhoneField;
  private TextField   aEmailField;
  private TextField   aCodeField;

  private Command     okCommand;
  private Command     profileCommand;
  private Command     helpCommand;
  private Command     menuCommand;

  /**
   * Kept from the last OK so that a code-8 reply can store the submitted phone number.
   */
  private String      aPhone;
  private Displayable aPrevious;

  public RegisterForm(Displayable previous) {
    super(Strings.registerTitle[AppSession.languageIndex]);
    aPrevious = previous;

    // Each entry is the country name fitted by TextUtil.fitToWidth, then two spaces, a plus sign
    // and the code at the same index. The popup index therefore also selects the code sent on OK.
    aOptionGroup = new ChoiceGroup(Strings.countryLabel[AppSession.languageIndex], ChoiceGroup.POPUP);
    for (int i = 0; i < Strings.countryNames[AppSession.languageIndex].length; i++) {
      StringBuffer sb = new StringBuffer();
      sb.append(TextUtil.fitToWidth(Strings.countryNames[AppSession.languageIndex][i]));
      sb.append("  +");
      sb.append(Strings.countryCodes[AppSession.languageIndex][i]);
      aOptionGroup.append(sb.toString(), null);
    }
    {
      // Requests garbage collection after the many temporary buffers built for the list.
      System.gc();
    }
    // The preselected entry depends on the language: 0 picks the second-to-last entry, 1 and 2
    // pick the fixed positions 213 and 225, and any other index leaves the default selection.
    switch (AppSession.languageIndex) {
    case 0:
      aOptionGroup.setSelectedIndex(Strings.countryNames[AppSession.languageIndex].length - 2, true);
      break;

    case 1:
      aOptionGroup.setSelectedIndex(213, true);
      break;

    case 2:
      aOptionGroup.setSelectedIndex(225, true);
      break;

    default:
      break;
    }
    aPhoneField = new TextField(Strings.phoneLabel[AppSession.languageIndex], "", 15, TextField.PHONENUMBER);
    aEmailField = new TextField(Strings.emailLabel[AppSession.languageIndex], "", 50, TextField.EMAILADDR);
    // Numeric value of up to 10 digits, sent as the last packet argument; it may be empty.
    aCodeField = new TextField(Strings.amountLabel[AppSession.languageIndex], "", 10, TextField.NUMERIC);

    this.append(aOptionGroup);
    this.append(aPhoneField);
    this.append(aEmailField);
    this.append(aCodeField);
    this.append(Strings.registerHint[AppSession.languageIndex]);
    okCommand = new Command(Strings.okLabel[AppSession.languageIndex], Command.SCREEN, 1);
    profileCommand = new Command(Strings.loginTitle[AppSession.languageIndex], Command.CANCEL, 1);
    helpCommand = new Command(Strings.helpLabel[AppSession.languageIndex], Command.SCREEN, 1);
    menuCommand = new Command(Strings.menuLabel[AppSession.languageIndex], Command.SCREEN, 1);
    this.addCommand(okCommand);
    this.addCommand(profileCommand);
    this.addCommand(helpCommand);
    this.addCommand(menuCommand);
    this.setCommandListener(this);
  }

  public final void commandAction(Command c, Displayable d) {
    if (c == okCommand) {
      int index = aOptionGroup.getSelectedIndex();
      aPhone = aPhoneField.getString();
      String email = aEmailField.getString();
      String code = aCodeField.getString();
      if (aPhone.length() == 0) {
        showAlert(Strings.phoneRequiredAlert[AppSession.languageIndex], this);
        return;
      }
      // Email is required unless languageIndex is 0; an empty one shows the same alert as an empty
      // phone.
      if (AppSession.languageIndex != 0 && email.length() == 0) {
        showAlert(Strings.phoneRequiredAlert[AppSession.languageIndex], this);
        return;
      }
      // The 11-character minimum applies only when the second-to-last country, the language-0
      // default, is selected.
      if (index == Strings.countryNames[AppSession.languageIndex].length - 2 && aPhone.length() < 11) {
        showAlert(Strings.phoneTooShortAlert[AppSession.languageIndex], this);
        return;
      }
      byte[] data = PacketBuilder.buildRegisterPacket(aPhone, email, Strings.countryCodes[AppSession.languageIndex][index], code);
      new HttpRequest(data, this);
    } else if (c == profileCommand) {
      TTtalksMIDlet.display.setCurrent(new ProfileForm(this));
    } else if (c == helpCommand) {
      TTtalksMIDlet.display.setCurrent(new CardForm(this));
    } else if (c == menuCommand) {
      // With no previous screen, a new HomeMenu is built and then kept for later use of this
      // command.
      if (aPrevious == null) {
        aPrevious = new HomeMenu();
      }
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
      SoundPlayer.saveRecords();

      switch (rp.code) {
      case 8:
        AppSession.signedIn = true;
        AppSession as = AppSession.getInstance();
        as.profile.email = aPhone;
        // Username and password come from reply fields 1 and 2, while the phone number is stored
        // in profile.email.
        as.profile.username = rp.getField(1);
        as.profile.password = rp.getField(2);
        SoundPlayer.saveRecords();
        showAlert(Strings.responseMessages[AppSession.languageIndex][rp.code], new HomeMenu());
        break;

      case 148:
        // Field 1 becomes the account of a login ProfileForm whose back command returns here.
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
    // Only the second and third network error texts open NetworkSettingsForm; everything else
    // returns to this form.
    if (text != null && (text.equals(Strings.networkErrors[AppSession.languageIndex][2]) || text.equals(Strings.networkErrors[AppSession.languageIndex][1]))) {
      showAlert(text, new NetworkSettingsForm(this));
    } else {
      showAlert(text, this);
    }
  }

  public final void initHttp(HttpRequest request) {
    TTtalksMIDlet.display.setCurrent(new LoadingForm(this, request));
  }
}
