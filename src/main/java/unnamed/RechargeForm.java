/*
 * Builds a bank-transfer form whose fields are sent as a payment packet through HttpRequest. The
 * form itself is passed as the HttpCallback. While the request runs, initHttp shows a LoadingForm.
 * doResponse and doError clear LoadingForm.running and report the outcome in an alert that returns
 * to this form. Choosing the credit-card type inserts expiry and security-code fields, and
 * switching back to the debit type removes them.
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
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

public final class RechargeForm extends Form implements HttpCallback, CommandListener, ItemStateListener {
	private ChoiceGroup cardTypeGroup;
	private TextField cardNumberField;
	private TextField nameField;
	private TextField idNumberField;
	private TextField phoneField;
	private TextField expiryField;
	private TextField securityCodeField;
	private TextField amountField;

	private Command confirmCommand;
	private Command cancelCommand;

	private Displayable previousScreen;

	/**
	 * Supplies the user profile whose username goes into every payment packet.
	 */
	private AppSession appConfig = AppSession.getInstance();

	public RechargeForm(Displayable previousScreen) {
		super("电话银行转账");
		
		this.previousScreen = previousScreen;

		cardTypeGroup = new ChoiceGroup("卡类型：", ChoiceGroup.POPUP);
		cardTypeGroup.append("储蓄卡", null);
		cardTypeGroup.append("信用卡", null);
		cardNumberField = new TextField("请输入您的卡号：", "", 24, TextField.NUMERIC);
		nameField = new TextField("姓名：", "", 10, TextField.ANY);
		idNumberField = new TextField("身份证号：", "", 18, TextField.NUMERIC);
		phoneField = new TextField("电话号码：", "", 16, TextField.PHONENUMBER);
		expiryField = new TextField("请输入卡有效期(月份/年份)：", "", 5, TextField.ANY);
		securityCodeField = new TextField("请输入安全校验码：", "", 4, TextField.NUMERIC);
		amountField = new TextField("请输入转账金额：", "", 6, TextField.NUMERIC);

		this.append(cardTypeGroup);
		this.append(cardNumberField);
		this.append(nameField);
		this.append(idNumberField);
		this.append(phoneField);
		this.append(amountField);
		// expiryField and securityCodeField are inserted when a credit card is chosen
		this.append(Strings.cardNotice[AppSession.languageIndex]);

		this.confirmCommand = new Command(Strings.okLabels[AppSession.languageIndex], Command.OK, 1);
		this.cancelCommand = new Command(Strings.backLabels[AppSession.languageIndex], Command.BACK, 1);
		this.addCommand(confirmCommand);
		this.addCommand(cancelCommand);
		this.setCommandListener(this);

		this.setItemStateListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == confirmCommand) {
			int cardType = cardTypeGroup.getSelectedIndex();
			String cardNumber = cardNumberField.getString().trim();
			String name = nameField.getString().trim();
			String idNumber = idNumberField.getString().trim();
			String phone = phoneField.getString().trim();
			String expiryDate = expiryField.getString().trim();
			String securityCode = securityCodeField.getString();
			String amount = amountField.getString().trim();

			// The card number, name, ID number, phone and amount must be non-empty after trimming.
			if (cardNumber.length() == 0 || name.length() == 0 || idNumber.length() == 0 || phone.length() == 0 || amount.length() == 0) {
				showAlert("卡号/姓名/身份证号/电话号码/转账金额不能为空，请重新输入！", this);
				return;
			}

			// Expiry date and security code are required only for index 1, the credit-card choice.
			if (cardType == 1 && (expiryDate.length() == 0 || securityCode.length() == 0)) {
				showAlert("有效期限/安全校验码不能为空，请重新输入！", this);
				return;
			}
			
			byte[] packet = PacketBuilder.buildPaymentPacket(appConfig.profile, cardNumber, name, idNumber, phone, expiryDate, securityCode, amount);
			// The request object is not stored; its outcome reaches this form through the
			// HttpCallback methods.
			HttpRequest request = new HttpRequest(packet, this);
		} else if (command == cancelCommand) {
			TTtalksMIDlet.display.setCurrent(previousScreen);
		}
	}

	private static void showAlert(String message, Displayable next) {
		Alert alert = new Alert("TTtalks", message, null, AlertType.INFO);
		TTtalksMIDlet.display.setCurrent(alert, next);
	}

	public void doResponse(byte[] response) {
		LoadingForm.running = false;

		try {
			ResponsePacket packet = new ResponsePacket(response);
			// A response code of 0 is shown as the default error, not looked up in the message
			// table.
			if (packet.code == 0) {
				doError(Strings.defaultError[AppSession.languageIndex]);
				return;
			} else {
				switch (packet.code) {
					case 0x59:
						showAlert(Strings.responseMessages[AppSession.languageIndex][packet.code], this);
						return;
					default:
						break;
				}
				// Any other code is used directly as an index into the message table for the
				// current language; an index outside that table throws and falls into the catch
				// below.
				showAlert(Strings.responseMessages[AppSession.languageIndex][packet.code], this);
			}
		} catch (Exception e) {
			doError(Strings.defaultError[AppSession.languageIndex]);
		}
	}

	public void doError(String error) {
		LoadingForm.running = false;
		showAlert(error, this);
	}

	public void initHttp(HttpRequest request) {
		Displayable loadingForm = new LoadingForm(this, request);
		TTtalksMIDlet.display.setCurrent(loadingForm);
	}

	public void itemStateChanged(Item item) {
		if (item == cardTypeGroup) {
			// update expiryField and securityCodeField
			int cardType = cardTypeGroup.getSelectedIndex();
			switch (cardType) {
				case 0:
					// After insertion, the security field sits at 5 and the expiry field at 6.
					// Deleting 6 first keeps index 5 pointing at the security field, so both are
					// removed.
					if (this.get(5) == securityCodeField) {
						this.delete(6);
						this.delete(5);
					}
					break;
				case 1:
					if (this.get(5) != securityCodeField) {
						// Both inserts use index 5, so the expiry field is pushed to 6 by the
						// second insert, and amount moves from 5 to 7.
						this.insert(5, expiryField);
						this.insert(5, securityCodeField);
					}
					break;
			}
		}
	}
}
