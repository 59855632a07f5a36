/*
 * Opens the stored URL when the command's label equals the localized OK label, comparing label
 * text rather than command objects; any other command returns to the SettingsMenu singleton.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class UrlCommandListener implements CommandListener {
  private final String url;

  UrlCommandListener(String url) {
    this.url = url;
  }

  public final void commandAction(Command c, Displayable d) {
    if (c.getLabel().equals(Strings.okLabel[AppSession.languageIndex]))
      TTtalksMIDlet.openUrl(url);
    else
      TTtalksMIDlet.display.setCurrent(SettingsMenu.getInstance());
  }
}
