/*
 * Read-only form with a Back command that returns to the parent screen. It shows either one text
 * body or one hyperlink-style item per string of an array. When that array is the very same object
 * as the current language's linkSetOne or linkSetTwo, items 1 and 2 get an Open item command that
 * opens a fixed address through TTtalksMIDlet.openUrl. Arrays are matched by reference, so an
 * equal copy gets no Open commands.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

public final class InfoForm extends Form implements CommandListener, ItemCommandListener {

    private Command backCommand;
    private Displayable parentScreen;

    private StringItem[] linkItems;
    private String[] urls;
    private Command[] linkCommands;

    // ==================================================
    // LIFECYCLE
    // ==================================================

    public InfoForm(Displayable parentScreen, String body) {
        // Uses "TTtalks" as the title when none is given.
        this(parentScreen, "TTtalks", body);
    }

    public InfoForm(Displayable parentScreen, String title, String body) {
        super(title);
        this.parentScreen = parentScreen;

        // The body is a single unlabeled item drawn in hyperlink style; it has no item command.
        StringItem item1 = new StringItem("", body, Item.HYPERLINK);
        append(item1);

        backCommand = new Command(Strings.backLabel[AppSession.languageIndex], Command.BACK, 1);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public InfoForm(Displayable parentScreen, String title, String[] urls) {
        super(title);
        this.parentScreen = parentScreen;
        this.urls = urls;

        // One item per string, in array order, so linkItems[i] shows urls[i].
        linkItems = new StringItem[urls.length];
        for (int i = 0; i < urls.length; i++) {
            linkItems[i] = new StringItem("", urls[i], Item.HYPERLINK);
            append(linkItems[i]);
        }

        backCommand = new Command(Strings.backLabel[AppSession.languageIndex], Command.BACK, 1);

        // Reference comparison. The matching array must hold at least three strings, because items
        // 1 and 2 are given commands.
        if (urls == Strings.linkSetOne[AppSession.languageIndex]) {
            // Two separate Command objects, so commandAction can tell which item's command fired.
            linkCommands = new Command[2];
            linkCommands[0] = new Command(Strings.openLabel[AppSession.languageIndex], Command.ITEM, 1);
            linkCommands[1] = new Command(Strings.openLabel[AppSession.languageIndex], Command.ITEM, 1);

            linkItems[1].addCommand(linkCommands[0]);
            linkItems[2].addCommand(linkCommands[1]);
            linkItems[1].setItemCommandListener(this);
            linkItems[2].setItemCommandListener(this);
        }
        else if (urls == Strings.linkSetTwo[AppSession.languageIndex]) {
            linkCommands = new Command[2];
            linkCommands[0] = new Command(Strings.openLabel[AppSession.languageIndex], Command.ITEM, 1);
            linkCommands[1] = new Command(Strings.openLabel[AppSession.languageIndex], Command.ITEM, 1);

            linkItems[1].addCommand(linkCommands[0]);
            linkItems[2].addCommand(linkCommands[1]);
            linkItems[1].setItemCommandListener(this);
            linkItems[2].setItemCommandListener(this);
        }

        addCommand(backCommand);
        setCommandListener(this);
    }

    // ==================================================
    // COMMANDS
    // ==================================================

    public final void commandAction(Command cmd, Displayable d) {
        // Back is the only screen command, and it returns to the parent.
        if (cmd == backCommand) {
            TTtalksMIDlet.display.setCurrent(parentScreen);
        }
    }

    /**
     * Both link sets act the same: item 1 opens the first address and item 2 the second. A command
     * counts when it is that item's own Open command or the list select command.
     */
    public final void commandAction(Command cmd, Item item) {
        if (urls == Strings.linkSetOne[AppSession.languageIndex]) {
            if ((cmd == linkCommands[0] || cmd == List.SELECT_COMMAND) && item == linkItems[1]) {
                TTtalksMIDlet.openUrl("www.voicechat.example");
            }
            else if ((cmd == linkCommands[1] || cmd == List.SELECT_COMMAND) && item == linkItems[2]) {
                TTtalksMIDlet.openUrl("wap.voicechat.example");
            }
        }
        else if (urls == Strings.linkSetTwo[AppSession.languageIndex]) {
            if ((cmd == linkCommands[0] || cmd == List.SELECT_COMMAND) && item == linkItems[1]) {
                TTtalksMIDlet.openUrl("www.voicechat.example");
            }
            else if ((cmd == linkCommands[1] || cmd == List.SELECT_COMMAND) && item == linkItems[2]) {
                TTtalksMIDlet.openUrl("wap.voicechat.example");
            }
        }
    }

}
