package com.javamestudio.j2me.tttalks.midlet;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AgreementForm;
import unnamed.AppSession;
import unnamed.HomeMenu;
import unnamed.SoundPlayer;

/**
 * The MIDlet: loads the saved records, sets the server address from the profile, then shows the
 * agreement on the first start and the main menu after it.
 */
public final class TTtalksMIDlet extends MIDlet {
    public static final String VERSION = "1.0";
    public static final String PLATFORM = "java";

    public static Display display;
    public static SoundPlayer player;

    /**
     * The running MIDlet, for the static platform requests and for its manifest properties.
     */
    public static TTtalksMIDlet instance;

    /**
     * Sets the static instance that request() and quitApp() go through, so none of the static
     * helpers may run before the MIDlet is constructed.
     */
    public TTtalksMIDlet() {
        instance = this;
    }

    protected void startApp() {
        display = Display.getDisplay(this);
        SoundPlayer.loadRecords();
        AppSession session = AppSession.getInstance();
        // Runs before any menu is built, so the HomeMenu constructor already finds the server
        // address for its title.
        session.setServerIndex(session.profile.serverIndex + "");
        // agreementSeen stays 0 until the agreement has been left once.
        if (AppSession.agreementSeen == 0) {
            display.setCurrent(new AgreementForm());
        } else {
            display.setCurrent(new HomeMenu());
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (player != null) {
            player.close();
        }
    }

    public static void initPlayer() {
        // Any earlier player is closed first, so only one player is ever held here.
        if (player != null) {
            player.close();
        }
        player = new SoundPlayer("/notify.wav", "audio/x-wav");
    }

    /**
     * Opens a web address in the phone's browser; a bare "www..." address gets "http://".
     */
    public static void openUrl(String url) {
        // Any text holding "://" is passed on as it is; only addresses without that marker get the
        // prefix.
        if (url.indexOf("://") == -1) {
            url = "http://" + url;
        }
        request(url);
    }

    public static void tel(String number) {
        request("tel:" + number);
    }

    private static void request(String url) {
        try {
            // A failed platform request is dropped silently, and callers get no signal.
            instance.platformRequest(url);
        } catch (Exception e) {
        }
    }

    public static void quitApp() {
        // destroyApp is called directly because notifyDestroyed does not call it, and without it
        // the player would stay open.
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }
}
