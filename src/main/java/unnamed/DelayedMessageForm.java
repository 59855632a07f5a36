/*
 * Shows a message form that switches the display to a given screen after six seconds. The timer
 * thread is started in the constructor, so the delay counts from construction rather than from
 * when the form is first shown.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class DelayedMessageForm extends Form implements Runnable {
	private Displayable returnTo;

	public DelayedMessageForm(String message, Displayable returnTo) {
		super ("TTtalks");
		this.returnTo = returnTo;
		this.append(message);
		Thread t = new Thread(this);
		t.start();
	}

	public void run() {
		try {
			// If the sleep is interrupted, the catch below is reached before setCurrent, and the
			// display is not switched.
			Thread.sleep(6000);
			TTtalksMIDlet.display.setCurrent(returnTo);
		} catch (Exception e) {

		}
	}
}
