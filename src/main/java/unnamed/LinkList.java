/*
 * Shows a list of links and opens the chosen one. Each entries row holds a label at index 0,
 * appended as a list item in the same order, and a URL at index 1, passed to TTtalksMIDlet.openUrl
 * on OK or on select; back returns to the previous screen.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class LinkList extends List implements CommandListener {
    private Command okCommand;
    private Command backCommand;
    private Displayable previous;
    private String[][] entries;

    public LinkList(Displayable previous, String[][] entries) {
        super(Strings.listTitles[AppSession.languageIndex][10], List.IMPLICIT);
        this.entries = entries;
        this.previous = previous;
        for (int i = 0; i < entries.length; i++) {
            this.append(entries[i][0], null);
        }
        this.okCommand = new Command(Strings.okLabels[AppSession.languageIndex], 4, 1);
        this.backCommand = new Command(Strings.backLabels[AppSession.languageIndex], 2, 1);
        this.addCommand(this.okCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    @Override
    public final void commandAction(Command c, Displayable d) {
       // SELECT_COMMAND comes from the IMPLICIT list itself, and items were appended in entries
       // order, so the selected index addresses the matching row.
       if (c == okCommand || c == List.SELECT_COMMAND) {
          int selected = getSelectedIndex();
          TTtalksMIDlet.openUrl(entries[selected][1]);
       } else if (c == backCommand) {
          TTtalksMIDlet.display.setCurrent(previous);
       }
    }
}
