/*
 * Lets the user pick a card type from a popup and enter a card number, sends both as a card
 * request, and reports the server's reply. The request and response path is the same as in the
 * other forms: commandAction builds the packet, initHttp shows a LoadingForm, and doResponse or
 * doError clear LoadingForm.running and alert. doError differs in one way: two specific network
 * error texts send the user on to a NetworkSettingsForm instead of back to this form. Back returns
 * to the screen passed at construction.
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

final public class CardForm extends Form implements HttpCallback, CommandListener {

    private ChoiceGroup optionGroup;
    private TextField textField;
    private Command okCommand;
    private Command backCommand;

    private Displayable previousScreen;

    public CardForm(Displayable previous) {
        super(Strings.cardTitle[AppSession.languageIndex]);
        this.previousScreen = previous;

        this.optionGroup = new ChoiceGroup(Strings.cardTypeLabel[AppSession.languageIndex], 
            ChoiceGroup.POPUP);
        // Entries are added in the order of the cardTypes array, so a popup index equals a
        // position in that array.
        for (int n = 0; n < Strings.cardTypes[AppSession.languageIndex].length; n++) {
            this.optionGroup.append(Strings.cardTypes[AppSession.languageIndex][n], 
                null);
        }

        this.append(this.optionGroup);

        this.textField = new TextField(Strings.cardNumberLabel[AppSession.languageIndex], 
            "", 
            15, 
            TextField.PHONENUMBER);

        this.append(this.textField);
        this.append(Strings.cardHint[AppSession.languageIndex]);

        this.okCommand = new Command(Strings.ok[AppSession.languageIndex], 
            Command.OK, 
            1);
        this.backCommand = new Command(Strings.back[AppSession.languageIndex], 
            Command.BACK, 
            1);

        this.addCommand(this.okCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public void commandAction(Command c, 
        Displayable d) {
        if (c == this.okCommand) {
            // A POPUP group with items always has one selected; if cardTypes were empty this would
            // be -1, and type 0 would be sent.
            int cardIndex = this.optionGroup.getSelectedIndex();
            String number = this.textField.getString();
            
            if (number.length() == 0) {
                showAlert(Strings.cardNumberRequired[AppSession.languageIndex], 
                    this);
                return;
            }

            // The card type goes out 1-based: choosing the first popup entry sends 1, the third
            // sends 3. Unlike BlockForm, no profile is passed, and the last argument is always
            // empty here.
            byte[] request = PacketBuilder.buildCardPacket(number, 
                cardIndex + 1, 
                "");
            new HttpRequest(request, 
                this);

            return;
        }

        if (c == this.backCommand) {
            TTtalksMIDlet.display.setCurrent(this.previousScreen);
            return;
        }
    }

    private static void showAlert(String text, 
        Displayable nextScreen) {
        Alert alert = new Alert("TTtalks", 
            text, 
            null, 
            AlertType.INFO);

        TTtalksMIDlet.display.setCurrent(alert, 
            nextScreen);
    }

    public void doResponse(byte[] data) {
        LoadingForm.running = false;
        try {
            ResponsePacket packet = new ResponsePacket(data);
            // A code of 0 is treated as an unreadable reply and shown as the generic error.
            if (packet.code == 0) {
                doError(Strings.responseError[AppSession.languageIndex]);
                return;
            }

            switch (packet.code) {
                case 101:
                    // The code indexes responseMessages directly; an out-of-range code throws and
                    // ends in the generic error through the catch.
                    showAlert(Strings.responseMessages[AppSession.languageIndex][packet.code], this);
                    break;

                default:
                    showAlert(Strings.responseMessages[AppSession.languageIndex][packet.code], this);
                    break;
            }
        } catch (Exception e) {
            doError(Strings.responseError[AppSession.languageIndex]);
        }
    }

    public void doError(String message) {
        LoadingForm.running = false;

        // Connection errors lead to the network settings screen.
        if (message != null && 
            (message.equals(Strings.networkErrors[AppSession.languageIndex][2]) ||
                 message.equals(Strings.networkErrors[AppSession.languageIndex][1]))) {
            // A fresh settings screen is built with this form as its previous screen and is shown
            // once the alert is dismissed.
            showAlert(message, new NetworkSettingsForm(this));
            return;
        } else {
            showAlert(message, this);
        }

        return;
    }

    public void initHttp(HttpRequest req) {
        TTtalksMIDlet.display.setCurrent(new LoadingForm(this, 
            req));
    }
}
