package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import stubs.CallServiceStandIn;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Test harness: the service stand-in on a free loopback port as the app's HTTP proxy, and the
 * MIDlet in MicroEmulator's Headless launcher, driven through its screens' own commands.
 */
final class Phone {
    static final String NEWEST_VERSION = "1.1";
    /** "host X-Online-Host" of each request the stand-in answered. */
    static final java.util.List<String> routes = new ArrayList<String>();
    /** Addresses the MIDlet asked the phone to open (platformRequest). */
    static final java.util.List<String> opened = new ArrayList<String>();
    static HttpServer server;

    /**
     * Returns at once when the server already runs, so every test class can call this and share
     * one phone. The lock is the one the request handler takes.
     */
    static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        // Removes what an earlier run left in MicroEmulator's folder, so records saved by a run
        // with "--rms file" don't carry into this one.
        deleteTree(new File(System.getProperty("user.home"), ".microemulator"));
        final CallServiceStandIn service = new CallServiceStandIn(NEWEST_VERSION);
        // Port 0 lets the system pick a free port. Backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", (HttpExchange ex) -> {
            synchronized (routes) {
                // As a proxy the server gets absolute URIs, so getHost is the host the app named.
                // A request without X-Online-Host is logged as "null".
                routes.add(ex.getRequestURI().getHost() + " " + ex.getRequestHeaders().getFirst("X-Online-Host"));
            }
            // A test holding this lock keeps the request waiting, as a slow network would.
            synchronized (Phone.class) {
                service.handle(ex);
            }
        });
        server.start();
        // Set before launch, so every HTTP connection the MIDlet opens goes through this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        Message.addListener((level, title, text, e) -> {
            synchronized (opened) {
                // The address is taken as the text after the first ": " of the message.
                opened.add(text.substring(text.indexOf(": ") + 2));
            }
        });
        launch();
    }

    /** Starts the MIDlet as the phone would, with its saved records kept in files. */
    static void launch() throws Exception {
        // Cleared so the wait below sees the display of this launch, not one left from before.
        TTtalksMIDlet.display = null;
        new Thread(() -> Headless.main(new String[] { "--usesystemclassloader", "--rms", "file",
            "--propertiesjad", "target/classes/META-INF/MANIFEST.MF", TTtalksMIDlet.class.getName() })).start();
        // Waits at most 200 × 50 ms = 10 s, then returns without failing; a later call fails
        // instead.
        for (int i = 0; i < 200 && (TTtalksMIDlet.display == null || TTtalksMIDlet.display.getCurrent() == null); i++) {
            Thread.sleep(50);
        }
    }

    /** Shows a screen and waits until the phone has it up. */
    static <T extends Displayable> T show(T d) throws Exception {
        TTtalksMIDlet.display.setCurrent(d);
        // Gives up silently after 200 × 10 ms = 2 s.
        for (int i = 0; i < 200 && current() != d; i++) {
            Thread.sleep(10);
        }
        return d;
    }

    /** Waits until the MIDlet has asked the phone to open this address so many times. */
    static void awaitOpened(String url, int times) throws Exception {
        // Polls for up to 2 s and only then asserts, since the MIDlet opens addresses from its own
        // threads.
        for (int i = 0; i < 200 && timesOpened(url) < times; i++) {
            Thread.sleep(10);
        }
        assertTrue("not opened: " + url, timesOpened(url) >= times);
    }

    static int timesOpened(String url) {
        synchronized (opened) {
            return Collections.frequency(opened, url);
        }
    }

    static Displayable current() {
        return TTtalksMIDlet.display.getCurrent();
    }

    /** Waits until a screen of this class is shown, dismissing alerts on the way. */
    @SuppressWarnings("unchecked")
    static <T> T await(Class<T> type) throws Exception {
        // Up to 400 × 25 ms = 10 s. Alerts are dismissed on the way unless an Alert is awaited, so
        // chains of alerts are walked through.
        for (int i = 0; i < 400; i++) {
            Displayable d = current();
            if (type.isInstance(d)) {
                return (T) d;
            }
            if (d instanceof Alert && type != Alert.class) {
                dismiss((Alert) d);
            }
            Thread.sleep(25);
        }
        fail("expected " + type.getSimpleName() + " but saw " + describe(current()));
        // Never reached, because fail throws; the compiler needs the return.
        return null;
    }

    /** Waits for an alert, returns its text and lets it go on to its next screen. */
    static String alert() throws Exception {
        Alert a = await(Alert.class);
        String text = a.getString();
        dismiss(a);
        return text;
    }

    static void dismiss(Alert a) throws Exception {
        listener(a).commandAction(Alert.DISMISS_COMMAND, a);
        for (int i = 0; i < 200 && current() == a; i++) {
            Thread.sleep(10);
        }
    }

    /** Presses the command with this label on the current screen. */
    static void press(String[] label) throws Exception {
        // Label arrays are indexed by the current language, like the app's own.
        press(label[AppSession.languageIndex]);
    }

    static void press(String label) throws Exception {
        Displayable d = current();
        // Displayable has no public way to list its commands or get its listener, so both are
        // reached through reflection.
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        for (Object c : (Vector<?>) m.invoke(d)) {
            // Labels must match exactly, and the first match wins.
            if (((Command) c).getLabel().equals(label)) {
                listener(d).commandAction((Command) c, d);
                return;
            }
        }
        fail("no command " + label + " on " + describe(d));
    }

    /** Picks row i of the current list, as the phone's select key does. */
    static void choose(int i) throws Exception {
        List list = (List) current();
        // The row is selected first, so the listener reads it as its choice.
        list.setSelectedIndex(i, true);
        listener(list).commandAction(List.SELECT_COMMAND, list);
    }

    /** Types into the text fields of the current form, in order; null leaves a field as it is. */
    static void type(String... values) {
        Form f = (Form) current();
        int v = 0;
        // Values go to text fields only, other items are skipped. Extra values are ignored, and
        // fields past the last value keep their text.
        for (int i = 0; i < f.size() && v < values.length; i++) {
            if (f.get(i) instanceof TextField) {
                if (values[v] != null) {
                    ((TextField) f.get(i)).setString(values[v]);
                }
                v++;
            }
        }
    }

    static CommandListener listener(Displayable d) throws Exception {
        Method m = Displayable.class.getDeclaredMethod("getCommandListener");
        m.setAccessible(true);
        return (CommandListener) m.invoke(d);
    }

    static String describe(Displayable d) {
        return d == null ? "nothing" : d.getClass().getSimpleName() + " \"" + d.getTitle() + "\""
            + (d instanceof Alert ? " " + ((Alert) d).getString() : "");
    }

    static String lastRoute() {
        synchronized (routes) {
            // Fails when no request has reached the server yet.
            assertTrue(routes.size() > 0);
            return routes.get(routes.size() - 1);
        }
    }

    static void deleteTree(File f) {
        // listFiles gives null for a plain file or a missing path. Children go first, since a
        // directory must be empty before delete. A failed delete is ignored.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }
}
