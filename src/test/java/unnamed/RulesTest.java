/*
 * Tests the byte layouts, record formats, text splitting, server-flag handling, form checks and
 * reply handling that the app's screens and requests depend on. Phone.start runs once before every
 * test, and the Phone helpers are statically imported. Tests share one AppSession, so each test
 * that changes the server flag or the signed-in state restores it. After each test, the language
 * index is put back to 0.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.microedition.lcdui.ChoiceGroup;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

/**
 * The rules the jobs rest on: packet and record layouts, text splitting, the form checks that
 * stop a request, and the reply-code and network-error branches.
 */
public class RulesTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    /**
     * Runs even when a test fails part-way, so a language change made inside a test cannot carry
     * over into later tests that index the string tables by 0.
     */
    @After
    public void chineseAgain() {
        AppSession.languageIndex = 0;
    }

    /** A reply as the service lays it out: kind at byte 4, tagged fields from byte 21. */
    static byte[] reply(int kind, int code, int tag, String value) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // These are 21 zero header bytes; the kind is patched into byte 4 only after the whole
        // buffer is built.
        out.write(new byte[21]);
        // A negative code leaves out the tag-3 code field, so a test can build a reply that
        // carries no code at all.
        if (code >= 0) {
            // This is tag 3, a little-endian length of 1, then the code as one byte; a code such
            // as 220 is stored as a negative byte, and the test expects it to read back as 220.
            out.write(new byte[] { 3, 1, 0, (byte) code });
        }
        byte[] v = value.getBytes("UTF-8");
        // The length is written low byte first: a 300-byte value gives 44 then 1, since 300 = 1 ×
        // 256 + 44.
        out.write(new byte[] { (byte) tag, (byte) v.length, (byte) (v.length >> 8) });
        out.write(v);
        // A zero-length tag-9 field comes before the 0x6d end byte; the packet test expects
        // getField(9) to give null for it.
        out.write(new byte[] { 9, 0, 0, 0x6d });
        byte[] data = out.toByteArray();
        data[4] = (byte) kind;
        return data;
    }

    @Test
    public void packetsAreLaidOutAsTheServiceReadsAndWritesThem() throws Exception {
        UserProfile p = new UserProfile();
        p.username = "800001";
        p.password = "密码";
        byte[] packet = PacketBuilder.buildChangePasswordPacket(p, "2468", "2468");
        assertEquals((byte) 0xd6, packet[0]);
        // Bytes 2 and 3 hold the total packet length, low byte first.
        assertEquals(packet.length, (packet[2] & 0xff) | (packet[3] & 0xff) << 8);
        assertEquals(0x06, packet[4]);
        assertArrayEquals(new byte[16], Arrays.copyOfRange(packet, 5, 21));
        // tag 2 follows tag 1, its length counting the UTF-8 bytes of the password
        assertEquals(2, packet[21 + 3 + 6]);
        assertEquals(6, packet[21 + 3 + 6 + 1]);
        // With language index 0, the five bytes just before the closing 0x6d spell the language
        // tag.
        assertEquals("zh-cn", new String(packet, packet.length - 6, 5, "UTF-8"));
        assertEquals(0x6d, packet[packet.length - 1]);

        // The 300-character value is longer than 255 bytes, so it checks that the high length byte
        // is both written and read.
        StringBuffer longText = new StringBuffer();
        for (int i = 0; i < 300; i++) {
            longText.append('x');
        }
        ResponsePacket rp = new ResponsePacket(reply(0x39, 220, 45, longText.toString()));
        assertEquals(220, rp.code);
        assertEquals(0x39, rp.kind);
        assertEquals(longText.toString(), rp.getField(45));
        assertNull(rp.getField(9));
        // Cut to 24 bytes, the reply holds only the header and the start of a tag-1 field, with no
        // code field; the parser still gives code 0.
        assertEquals(0, new ResponsePacket(Arrays.copyOf(reply(5, -1, 1, "x"), 24)).code);
    }

    @Test
    public void savedRecordsReadBackAsWritten() throws Exception {
        UserProfile p = new UserProfile();
        p.username = "800001";
        p.password = "2468";
        p.nickname = "小明";
        p.email = "13800138000";
        p.serverIndex = 3;
        UserProfile back = new UserProfile(p.toBytes());
        assertEquals("小明", back.nickname);
        assertEquals("13800138000", back.email);
        assertEquals(3, back.serverIndex);

        RecentList recent = new RecentList();
        // With i % 21, the 22nd add repeats the first number, and the list stays capped at 20
        // entries.
        for (int i = 0; i < 22; i++) {
            recent.addEntry("0201234560" + i % 21);
        }
        assertEquals(20, recent.entries.size());
        recent.getEntry(1).name = "家";
        // Re-adding a number already in the list moves it to the front with its name kept, and the
        // size does not grow.
        recent.addEntry(recent.getEntry(1).number);
        assertEquals("家", recent.getEntry(0).name);
        assertEquals(20, recent.entries.size());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A two-byte prefix, left zero here, comes before the entry records that RecentList reads.
        out.write(new byte[2]);
        for (int i = 0; i < 2; i++) {
            out.write(recent.getEntry(i).toBytes());
        }
        RecentList read = new RecentList(out.toByteArray());
        assertEquals(2, read.entries.size());
        assertEquals(recent.getEntry(0).number, read.getEntry(0).number);
        assertEquals("家", read.getEntry(0).name);
        assertEquals(recent.getEntry(1).date, read.getEntry(1).date);
    }

    @Test
    public void splitTextKeepsInnerEmptyPartsAndDropsAnEmptyLastOne() {
        assertArrayEquals(new String[] { "a", "", "b" }, TextUtil.splitText("a,,b,", ","));
        // The parts come back trimmed of the spaces around them.
        assertArrayEquals(new String[] { "1", "call1.example" }, TextUtil.splitText(" 1 , call1.example ", ","));
        assertArrayEquals(new String[] { "no delimiter" }, TextUtil.splitText("no delimiter", ";"));
    }

    @Test
    public void serverFlagsOutsideOneToSevenFallBackToOne() {
        AppSession session = AppSession.getInstance();
        // The session is a shared singleton, so the flag is saved here and put back at the end.
        int flag = session.profile.serverIndex;
        // Both an out-of-range value and a non-number reset the flag to 1.
        session.setServerIndex("8");
        assertEquals(1, session.profile.serverIndex);
        session.setServerIndex("two");
        assertEquals(1, session.profile.serverIndex);
        // Language index 2 makes the server URL end in en-us, with the host taken from flag 7.
        AppSession.languageIndex = 2;
        session.setServerIndex("7");
        assertEquals("http://call7.voiceapp.example/en-us", AppSession.serverUrl);
        AppSession.languageIndex = 0;
        session.setServerIndex("" + flag);
    }

    @Test
    public void registrationStartsOnTheCountryOfEachLanguage() {
        String[] codes = { "86", "852", "1" };
        for (int lang = 0; lang < 3; lang++) {
            AppSession.languageIndex = lang;
            // The first item of the register form is the country choice, and it should start on
            // the country for the current language.
            ChoiceGroup country = (ChoiceGroup) new RegisterForm(null).get(0);
            assertEquals(Strings.countryNames[lang].length, Strings.countryCodes[lang].length);
            assertTrue(country.getString(country.getSelectedIndex()).endsWith("  +" + codes[lang]));
        }
        assertEquals("United States", Strings.countryNames[2][225]);
    }

    @Test
    public void formChecksStopTheRequest() throws Exception {
        // If no request is recorded across all these rejected forms, each check stopped its
        // request before sending.
        int sent = routes.size();
        RegisterForm register = show(new RegisterForm(null));
        press(Strings.okLabel);
        assertEquals(Strings.phoneRequiredAlert[0], alert());
        type("1380013800");
        press(Strings.okLabel);
        assertEquals(Strings.phoneTooShortAlert[0], alert());

        AppSession.languageIndex = 1;
        show(new RegisterForm(null));
        // The alert comes from index 1, so the validation messages follow the language index.
        type("13800138000", "");
        press(Strings.okLabel);
        assertEquals(Strings.phoneRequiredAlert[1], alert());
        AppSession.languageIndex = 0;

        show(new PhoneInputForm(register, "800001", "1234"));
        type("1390013900");
        press(Strings.okLabel);
        assertEquals(Strings.phoneTooShortAlert[0], alert());

        show(new ProfileForm(new AccountMenu(register), "800001"));
        type("1370013700", null, "1234");
        press(Strings.okLabel);
        assertEquals(Strings.mobileTooShortAlert[0], alert());

        show(new ChangePasswordForm(register));
        // The new password and its confirmation differ (2468 against 2469).
        type("1111", "2468", "2469");
        press(Strings.ok);
        assertEquals(Strings.passwordMismatch[0], alert());
        assertEquals(sent, routes.size());
    }

    @Test
    public void replyCodesAndNetworkErrorsChooseTheNextScreen() throws Exception {
        CardForm card = show(new CardForm(null));
        // A reply with no code and one with unknown code 250 both give the card form's response
        // error, while the services menu shows the generic error for 250.
        card.doResponse(reply(0x19, -1, 1, "x"));
        assertEquals(Strings.responseError[0], alert());
        card.doResponse(reply(0x19, 250, 1, "x"));
        assertEquals(Strings.responseError[0], alert());
        ServicesMenu services = show(new ServicesMenu(null));
        services.doResponse(reply(0x36, 250, 1, "x"));
        assertEquals(Strings.genericError[0], alert());
        // The signed-in flag is saved and then forced to true so the home menu offers the link
        // choice; it is restored after the check.
        boolean signedIn = AppSession.signedIn;
        AppSession.signedIn = true;
        HomeMenu menu = show(new HomeMenu());
        choose(10);
        await(LinkList.class);
        // Code 3 shows its message from the reply-message table and returns to the home menu
        // rather than staying on the link list.
        menu.doResponse(reply(0x38, 3, 1, "x"));
        assertEquals(Strings.responseMessages[0][3], alert());
        assertEquals(menu, await(HomeMenu.class));
        AppSession.signedIn = signedIn;

        show(card);
        // A network fault shows its message and then moves to the network settings form.
        card.doError(Strings.networkErrors[0][2]);
        assertEquals(Strings.networkErrors[0][2], alert());
        await(NetworkSettingsForm.class);

        // a packet the service cannot read gets an error status, which is not a network fault
        show(card);
        new HttpRequest(new byte[] { 1, 2, 3 }, card);
        assertEquals(Strings.networkErrors[0][0], alert());
        // Unlike the doError path, this case stays on the card form.
        assertEquals(card, await(CardForm.class));
    }
}
