/*
 * Runs a loopback HTTP server whose handler reads the whole request body, takes the kind from byte
 * 4, parses the tagged fields and answers with a packet built from a reply code and ordered
 * fields. serve chooses the code: register, sign-in, phone entry, the version offer, the link list
 * and billing requests need no password check, while every other kind must match an account id and
 * password first. Accounts and the next id live in memory and are lost on exit. answer is
 * synchronized, so concurrent requests change them one at a time. A request that makes parsing or
 * serving throw a RuntimeException gets status 400 with no body.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * STAND-IN for the call-back service (sign-in, calls, billing), which can't be had here. It is
 * not the real service: it keeps accounts in memory, reads each request packet as PacketBuilder
 * writes it and computes the reply from it, laid out as ResponsePacket reads it. Billing is never
 * paid here: every recharge is refused.
 *
 * The app reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so it
 * answers whatever host the app names, the WAP gateway included.
 *
 * Run: java stubs/CallServiceStandIn.java PORT [NEWEST_VERSION]
 */
public final class CallServiceStandIn implements HttpHandler {
    static final int WRONG_LOGIN = 2, BAD_FIELDS = 3, UNKNOWN_REQUEST = 4, UNPAID = 90;
    static final String[] SERVICES = { "", "No news today.", "Recommend us: your friend gets 10 free minutes.",
        "Calls cost 0.10 a minute, conference calls 0.15 a minute per number.", "",
        "No offers right now.", "You get 5 free minutes for each friend who registers.", "" };
    static final String[] LEVELS = { "Basic", "Standard", "Premium" };

    static final class Account {
        String id, password, phone = "", mobile = "", level = "1";
        String blocked = "";
        int server = 1;
        long balanceCents;
    }

    private final String newestVersion;
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Random random = new Random();
    private int nextId = 800001;

    public CallServiceStandIn(String newestVersion) {
        this.newestVersion = newestVersion;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", new CallServiceStandIn(args.length > 1 ? args[1] : "1.0"));
        server.start();
        System.out.println("Call service stand-in on 127.0.0.1:" + args[0]);
    }

    public void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[512];
        for (int n; (n = in.read(chunk)) != -1;) {
            buf.write(chunk, 0, n);
        }
        byte[] request = buf.toByteArray();
        byte[] reply;
        try {
            reply = answer(request[4], parse(request));
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    /** Fields from byte 21: tag, two-byte little-endian length, UTF-8 value; 0x6d ends. */
    static Map<Integer, String> parse(byte[] data) {
        Map<Integer, String> fields = new HashMap<Integer, String>();
        int i = 21;
        while (data[i] != 0x6d) {
            int tag = data[i] & 0xff;
            int len = (data[i + 1] & 0xff) | (data[i + 2] & 0xff) << 8;
            fields.put(tag, new String(data, i + 3, len, StandardCharsets.UTF_8));
            i += 3 + len;
        }
        return fields;
    }

    synchronized byte[] answer(int kind, Map<Integer, String> f) {
        Map<Integer, String> out = new LinkedHashMap<Integer, String>();
        int code = serve(kind, f, out);
        return reply(kind, code, out);
    }

    private int serve(int kind, Map<Integer, String> f, Map<Integer, String> out) {
        switch (kind) {
        case 0x16: return register(f.get(0x0a), out);
        case 0x39: return signIn(f.get(1), f.get(2), out);
        case 0x01: return phoneEntry(f.get(0x06), f.get(0x07), f.get(0x0a), out);
        case 0x1b: return offerUpdate(f.get(0x15), 104, out);
        case 0x38:
            out.put(78, "Home,www.voicechat.example;WAP,wap.voicechat.example;Agreement,www.voiceapp.example/en/agreement.htm");
            return 217;
        case 0x19: case 0x02: case 0x1a:
            return UNPAID;
        }
        Account a = accounts.get(f.get(1));
        if (a == null || !a.password.equals(f.get(2))) {
            return WRONG_LOGIN;
        }
        switch (kind) {
        case 0x07: a.mobile = f.get(0x0e); return 46;
        case 0x06:
            if (empty(f.get(0x0c)) || !f.get(0x0c).equals(f.get(0x0d))) return BAD_FIELDS;
            a.password = f.get(0x0c);
            return 41;
        case 0x03:
            if (empty(f.get(0x08))) return BAD_FIELDS;
            out.put(50, "Calling " + f.get(0x08));
            return 22;
        case 0x04:
            String numbers = f.get(0x09).replaceAll(",+$", "").replace(",", ", ");
            if (numbers.length() == 0) return BAD_FIELDS;
            out.put(50, "Calling " + numbers);
            return 28;
        case 0x26: out.put(45, money(a.balanceCents)); return 134;
        case 0x05:
            out.put(5, money(a.balanceCents));
            out.put(70, a.mobile.length() > 0 ? a.mobile : a.phone);
            out.put(83, "" + a.server);
            return offerUpdate(f.get(0x15), 38, out);
        case 0x1d:
            out.put(33, "call" + a.server + ".voiceapp.example");
            StringBuilder list = new StringBuilder();
            for (int s = 1; s <= 3; s++) list.append(s).append(",call").append(s).append(".voiceapp.example;");
            out.put(37, list.toString());
            out.put(83, "" + a.server);
            return 109;
        case 0x1e:
            try {
                int s = Integer.parseInt(f.get(0x21));
                if (s < 1 || s > 7) return BAD_FIELDS;
                a.server = s;
                return 111;
            } catch (RuntimeException e) {
                return BAD_FIELDS;
            }
        case 0x36:
            int service = Integer.parseInt(f.get(0x28));
            if (service == 4) {
                out.put(72, a.blocked.length() == 0 ? "No number is blocked." : "Blocked: " + a.blocked);
            } else if (service == 7) {
                out.put(72, "Your level: " + LEVELS[Integer.parseInt(a.level) - 1]);
                out.put(79, "1," + LEVELS[0] + ";2," + LEVELS[1] + ";3," + LEVELS[2]);
            } else {
                out.put(72, SERVICES[service]);
            }
            return 212;
        case 0x1f:
            if (!"7".equals(f.get(0x28))) return UNKNOWN_REQUEST;
            int level = Integer.parseInt(f.get(0x50));
            if (level < 1 || level > LEVELS.length) return BAD_FIELDS;
            a.level = "" + level;
            return 115;
        case 0x2b:
            return f.get(0x39) == null || !f.get(0x39).matches("\\+?[0-9]{5,}") ? BAD_FIELDS : 165;
        case 0x2e:
            if (empty(f.get(0x3c))) return BAD_FIELDS;
            a.blocked += (a.blocked.length() == 0 ? "" : ", ") + f.get(0x3c);
            return 199;
        case 0x2f:
            Account other = accounts.get(f.get(0x3b));
            return other != null && other.password.equals(f.get(0x49)) ? 174 : WRONG_LOGIN;
        case 0x31:
            return empty(f.get(0x40)) ? BAD_FIELDS : 181;
        }
        return UNKNOWN_REQUEST;
    }

    private int register(String phone, Map<Integer, String> out) {
        if (empty(phone)) return BAD_FIELDS;
        Account known = byPhone(phone);
        if (known != null) {
            out.put(1, known.id);
            return 148;
        }
        Account a = create("" + nextId++, "" + (100000 + random.nextInt(900000)));
        a.phone = phone;
        out.put(1, a.id);
        out.put(2, a.password);
        return 8;
    }

    private int signIn(String id, String password, Map<Integer, String> out) {
        Account a = accounts.get(id);
        if (a == null) return 223;
        if (!a.password.equals(password)) return WRONG_LOGIN;
        out.put(1, a.id);
        out.put(10, a.phone);
        out.put(30, ""); // no nickname is kept here
        out.put(83, "" + a.server);
        return 220;
    }

    /** After code 223: creates the account with the phone, or gives a known one the phone. */
    private int phoneEntry(String id, String password, String phone, Map<Integer, String> out) {
        if (empty(id) || empty(password) || empty(phone)) return BAD_FIELDS;
        Account owner = byPhone(phone);
        if (owner != null && !owner.id.equals(id)) {
            out.put(1, owner.id);
            return 148;
        }
        Account a = accounts.get(id);
        if (a == null) {
            a = create(id, password);
        } else if (!a.password.equals(password)) {
            return WRONG_LOGIN;
        }
        a.phone = phone;
        return 1;
    }

    private int offerUpdate(String version, int code, Map<Integer, String> out) {
        if (version != null && older(version.replaceFirst("^v", ""), newestVersion)) {
            out.put(4, "http://www.voicechat.example/download/" + newestVersion + ".jad");
        }
        return code;
    }

    static boolean older(String version, String newest) {
        String[] a = version.split("\\."), b = newest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    private Account create(String id, String password) {
        Account a = new Account();
        a.id = id;
        a.password = password;
        accounts.put(id, a);
        return a;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (phone.equals(a.phone)) return a;
        }
        return null;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }

    private static String money(long cents) {
        return cents / 100 + "." + (cents % 100 < 10 ? "0" : "") + cents % 100;
    }

    /** Header as ResponsePacket reads it: the kind at byte 4, fields from byte 21, tag 3 the code. */
    static byte[] reply(int kind, int code, Map<Integer, String> fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[21], 0, 21);
        out.write(3);
        out.write(1);
        out.write(0);
        out.write(code);
        for (Map.Entry<Integer, String> e : fields.entrySet()) {
            byte[] value = e.getValue().getBytes(StandardCharsets.UTF_8);
            out.write(e.getKey());
            out.write(value.length & 0xff);
            out.write(value.length >> 8);
            out.write(value, 0, value.length);
        }
        out.write(0x6d);
        byte[] data = out.toByteArray();
        data[0] = (byte) 0xd6;
        data[1] = 0x01;
        data[2] = (byte) data.length;
        data[3] = (byte) (data.length >> 8);
        data[4] = (byte) kind;
        return data;
    }
}
