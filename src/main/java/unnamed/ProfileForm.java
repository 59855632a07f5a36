/*
 * Account form with two layouts: a bind layout with mobile, account, password and email fields,
 * and a login layout without the mobile field. OK checks the fields, then sends a sign-in packet
 * when the previous screen is null, RegisterForm or HomeMenu, and a bind packet otherwise.
 * doResponse dispatches first on the reply kind and then on its code, writes results into the
 * shared session profile and moves to HomeMenu on success. The hint text chosen at construction
 * uses the same previous-screen test, so the hint shown always matches the packet that OK sends.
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

public final class ProfileForm extends Form implements HttpCallback, CommandListener {
  private TextField   mobileField;
  private TextField   accountField;
  private TextField   emailField;
  private TextField   passwordField;

  private Command     okCommand;
  private Command     cancelCommand;
  private Command     helpCommand;

  private Displayable previous;

  /**
   * Shared singleton: the fields are filled from its profile, and successful replies write back
   * into it.
   */
  private AppSession  session = AppSession.getInstance();

  private String      mobile;
  private String      account;
  private String      email;
  private String      password;

  /**
   * Bind layout: the account field is first filled from the stored username and then overwritten
   * with code at the end.
   */
  public ProfileForm(Displayable previous, String code) {
    super(Strings.bindTitle[AppSession.languageIndex]);
    this.previous = previous;

    mobileField = new TextField(Strings.mobileLabel[AppSession.languageIndex], "", 15, TextField.PHONENUMBER);
    accountField = new TextField(Strings.bindAccountLabel[AppSession.languageIndex], "", 15, TextField.NUMERIC);
    emailField = new TextField(Strings.accountEmailLabel[AppSession.languageIndex], "", 50, TextField.EMAILADDR);
    passwordField = new TextField(Strings.passwordLabel[AppSession.languageIndex], "", 20, TextField.PASSWORD);
    // The password field starts in the Latin-digits input mode where the device supports it.
    passwordField.setInitialInputMode("IS_LATIN_DIGITS");

    this.append(mobileField);
    this.append(accountField);
    this.append(passwordField);
    this.append(emailField);

    // mobileField is read from profile.email and emailField from profile.nickname, the same
    // profile fields the success handlers write these values to.
    mobileField.setString(session.profile.email);
    accountField.setString(session.profile.username);
    emailField.setString(session.profile.nickname);
    passwordField.setString(session.profile.password);

    if (previous == null || (previous instanceof RegisterForm) || (previous instanceof HomeMenu)) {
      this.append(Strings.loginHint[AppSession.languageIndex]);
    } else {
      this.append(Strings.bindHint[AppSession.languageIndex]);
    }

    okCommand = new Command(Strings.okLabel[AppSession.languageIndex], Command.OK, 1);
    cancelCommand = new Command(Strings.backLabel[AppSession.languageIndex], Command.BACK, 1);
    this.addCommand(okCommand);
    this.addCommand(cancelCommand);
    this.setCommandListener(this);

    accountField.setString(code);
  }

  /**
   * Builds the login layout, then replaces the stored username in the account field with code.
   */
  public ProfileForm(String code, Displayable previous) {
    this(previous);
    accountField.setString(code);
  }

  public ProfileForm(Displayable previous) {
    super(Strings.loginTitle[AppSession.languageIndex]);

    this.previous = previous;

    // mobileField is created but never appended or filled here, so in this layout mobile reads as
    // an empty string on OK.
    mobileField = new TextField(Strings.mobileLabel[AppSession.languageIndex], "", 15, TextField.PHONENUMBER);
    accountField = new TextField(Strings.accountLabel[AppSession.languageIndex], "", 15, TextField.NUMERIC);
    emailField = new TextField(Strings.accountEmailLabel[AppSession.languageIndex], "", 50, TextField.EMAILADDR);
    passwordField = new TextField(Strings.passwordLabel[AppSession.languageIndex], "", 20, TextField.ANY);
    passwordField.setInitialInputMode("IS_LATIN_DIGITS");

    this.append(accountField);
    this.append(passwordField);
    this.append(emailField);

    accountField.setString(session.profile.username);
    emailField.setString(session.profile.nickname);
    passwordField.setString(session.profile.password);

    if (previous == null || (previous instanceof RegisterForm) || (previous instanceof HomeMenu)) {
      this.append(Strings.loginHint[AppSession.languageIndex]);
    } else {
      this.append(Strings.bindHint[AppSession.languageIndex]);
    }
    // In this layout OK carries the CANCEL type, the back action is labelled as the menu, and a
    // help command is added; the bind layout leaves helpCommand null.
    okCommand = new Command(Strings.okLabel[AppSession.languageIndex], Command.CANCEL, 1);
    cancelCommand = new Command(Strings.menuLabel[AppSession.languageIndex], Command.SCREEN, 1);
    helpCommand = new Command(Strings.helpLabel[AppSession.languageIndex], Command.SCREEN, 1);
    this.addCommand(okCommand);
    this.addCommand(cancelCommand);
    this.addCommand(helpCommand);
    this.setCommandListener(this);
  }

  public final void commandAction(Command c, Displayable d) {
    if (c == okCommand) {
      mobile = mobileField.getString();
      account = accountField.getString();
      email = emailField.getString();
      password = passwordField.getString();

      // Only after an AccountMenu screen is the mobile number required and checked to be at least
      // 11 characters long.
      if (previous instanceof AccountMenu && mobile.length() == 0) {
        showAlert(Strings.fieldRequiredAlert[AppSession.languageIndex], this);
        return;
      } else if (account.length() == 0) {
        showAlert(Strings.fieldRequiredAlert[AppSession.languageIndex], this);
        return;
      } else if (AppSession.languageIndex != 0 && email.length() == 0) {
        showAlert(Strings.fieldRequiredAlert[AppSession.languageIndex], this);
        return;
      } else if (password.length() == 0) {
        showAlert(Strings.fieldRequiredAlert[AppSession.languageIndex], this);
        return;
      }
      if (previous instanceof AccountMenu && mobile.length() < 11) {
        showAlert(Strings.mobileTooShortAlert[AppSession.languageIndex], this);
        return;
      }
      // With no previous screen, or after RegisterForm or HomeMenu, a sign-in packet is sent;
      // otherwise a bind packet that also carries the mobile number.
      if (previous == null || (previous instanceof RegisterForm) || (previous instanceof HomeMenu)) {
        byte[] data = PacketBuilder.buildSignInPacket(account, password);
        new HttpRequest(data, this);
      } else {
        byte[] data = PacketBuilder.buildBindPacket(mobile, account, password);
        new HttpRequest(data, this);
      }
    } else if (c == cancelCommand) {
      TTtalksMIDlet.display.setCurrent(previous);
    } else if (c == helpCommand) {
      TTtalksMIDlet.display.setCurrent(new CardForm(this));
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
      // Only kinds 57 and 7 are handled. Any other kind does nothing beyond the cleared loading
      // flag, so the display is left as it is.
      switch (rp.kind) {
      case 57:
        SoundPlayer.saveRecords();
        switch (rp.code) {
        // Code 220 signs in with the username returned in the reply, not the typed account,
        // together with the password typed on this form.
        case 220:
          AppSession.signedIn = true;
          session.profile.username = rp.getField(1);
          session.profile.password = password;
          // Fields 1, 10, 30 and 83 hold username, email, nickname and server index; an empty
          // nickname keeps the current one.
          session.profile.email = rp.getField(10);
          String nickname = rp.getField(30);
          if (nickname != null && nickname.length() > 0) {
            session.profile.nickname = nickname;
          }
          // setServerIndex accepts 1 to 7 and falls back to 1, then refreshes AppSession.serverUrl
          // for the current language.
          session.setServerIndex(rp.getField(83));
          SoundPlayer.saveRecords();
          showAlert(Strings.loginSuccessAlert[AppSession.languageIndex], new HomeMenu());
          break;

        case 223:
          // Code 223 hands the typed account and password to PhoneInputForm, which sends them
          // together with a phone number.
          showAlert(Strings.responseMessages[AppSession.languageIndex][rp.code], new PhoneInputForm(this, account, password));
          return;

        default:
          showAlert(Strings.responseMessages[AppSession.languageIndex][rp.code], this);
          return;
        }
        break;

      case 7:
        switch (rp.code) {
        // Code 46 stores everything typed: the mobile goes to profile.email and the email text to
        // profile.nickname, matching how the bind constructor reads them back.
        case 46:
          AppSession.signedIn = true;
          session.profile.username = account;
          session.profile.password = password;
          session.profile.email = mobile;
          session.profile.nickname = email;
          SoundPlayer.saveRecords();
          String x = Strings.responseMessages[AppSession.languageIndex][rp.code];
          showAlert(x, new HomeMenu());
          break;

        default:
          showAlert(Strings.responseMessages[AppSession.languageIndex][rp.code], this);
          break;
        }
        break;

      default:
        break;
      }
    } catch (Exception e) {
      doError(Strings.responseErrorAlert[AppSession.languageIndex]);
    }
  }

  /**
   * Only the second and third localized network error texts, compared by exact equality, open
   * NetworkSettingsForm behind the alert; other text returns to this form.
   */
  public final void doError(String text) {
    LoadingForm.running = false;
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
