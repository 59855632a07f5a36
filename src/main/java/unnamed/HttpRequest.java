package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Posts one request packet to AppSession.serverUrl on its own thread, then hands the reply bytes,
 * or a network error text, to its HttpCallback. A cancelled request calls nothing back.
 */
public final class HttpRequest implements Runnable {
    /**
     * Network mode saved by NetworkSettingsForm: -1 not chosen, 0 net (straight to the server), 1
     * wap (through the gateway named by the Wap-Gateway manifest property).
     */
    public static byte savedNetwork = -1;

    private byte[] packet;
    private HttpCallback callback;
    /**
     * Set from the UI thread by LoadingForm's Cancel. It is read only after the transfer ends, so
     * a cancelled request still runs to completion and only its callback is skipped.
     */
    private boolean cancelled;

    /**
     * The connecting screen of this request, which LoadingForm registers.
     */
    LoadingForm loading;

    /**
     * initHttp runs before the thread starts, so the connecting screen has already set loading
     * when run first reads it.
     */
    public HttpRequest(byte[] packet, HttpCallback callback) {
        this.packet = packet;
        this.callback = callback;
        callback.initHttp(this);
        new Thread(this).start();
    }

    public void cancel() {
        cancelled = true;
    }

    public void run() {
        HttpConnection conn = null;
        byte[] reply = null;
        // Index into Strings.networkErrors: 0 error status, 1 no connection, 2 broken off.
        int error = 1;
        try {
            String url = AppSession.serverUrl;
            String host = null;
            if (savedNetwork == 1) {
                // The gateway is asked for the server's path and told the server's host.
                int start = url.indexOf("://") + 3;
                int end = url.indexOf('/', start);
                if (end == -1) {
                    end = url.length();
                }
                host = url.substring(start, end);
                url = "http://" + TTtalksMIDlet.instance.getAppProperty("Wap-Gateway") + url.substring(end);
            }
            conn = (HttpConnection) Connector.open(url, Connector.READ_WRITE);
            conn.setRequestMethod(HttpConnection.POST);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            if (host != null) {
                conn.setRequestProperty("X-Online-Host", host);
            }
            OutputStream out = conn.openOutputStream();
            out.write(packet);
            out.close();
            // A status other than 200 reports error 0 and reads no body.
            if (conn.getResponseCode() != HttpConnection.HTTP_OK) {
                error = 0;
            } else {
                // This is set before reading, so a failure while reading the body reports "broken
                // off". A failure before the status arrives leaves 1.
                error = 2;
                InputStream in = conn.openInputStream();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[512];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buf.write(chunk, 0, n);
                }
                in.close();
                reply = buf.toByteArray();
            }
        } catch (Exception e) {
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
        // A screen shows some time after it is set current, so the reply waits (two seconds at
        // most) for the connecting screen, which would otherwise come up over its answer.
        for (int i = 0; i < 100 && loading != null && !loading.isShown() && !cancelled; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
            }
        }
        if (cancelled) {
            return;
        }
        // reply is set only when the whole body was read. An empty body gives an empty array,
        // which still goes to doResponse.
        if (reply != null) {
            callback.doResponse(reply);
        } else {
            callback.doError(Strings.networkErrors[AppSession.languageIndex][error]);
        }
    }
}
