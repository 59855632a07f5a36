/*
 * Drives the MIDlet's screens through the Phone harness as a user would and checks each screen,
 * alert and saved state, one job per test method. The methods run in name order and share one
 * running MIDlet, its session and the accounts the HTTP service keeps, so later jobs depend on
 * earlier ones. For example, job03 uses job02's account, job08 expects the calls made in job06 and
 * job07, and job11 expects the number bound in job04. Any test that switches language, sign-in
 * state, network or proxy port sets it back before it ends.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

/**
 * One test a job, each run from the MIDlet in MicroEmulator against the service stand-in, in the
 * order a new user meets them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {
    /**
     * Row index into every per-language string array. Expected texts are read at this row, so they
     * match only while AppSession.languageIndex is 0, which is why tests that change the language
     * restore it.
     */
    static final int ZH_CN = 0;
    /**
     * Registered in job02, checked as the profile email in job02 and job03, and typed again in
     * job18.
     */
    static final String PHONE = "13800138000";

    /**
     * Phone.start returns at once once its server exists, so a single emulator and a single
     * service serve the whole class.
     */
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    /**
     * Reads the row for the language in effect at the call, so msg(8) in language 0 is
     * responseMessages[0][8].
     */
    static String msg(int code) {
        return Strings.responseMessages[AppSession.languageIndex][code];
    }

    /**
     * Always asks the current singleton, so after job17 replaces the session this returns the
     * reloaded profile.
     */
    static UserProfile profile() {
        return AppSession.getInstance().profile;
    }

    /** The main menu, rebuilt for the current sign-in state. */
    static HomeMenu home() throws Exception {
        // The new menu is returned so tests can check with assertSame that a later flow came back
        // to this very instance.
        return show(new HomeMenu());
    }

    /**
     * Item i must be a StringItem; any other item throws ClassCastException.
     */
    static String text(Form form, int i) {
        return ((StringItem) form.get(i)).getText();
    }

    @Test
    public void job01_firstStartShowsAgreementItsLinkAndGoesOnToRegistration() throws Exception {
        // Shown only because Phone.start deleted the emulator's saved records, so this job must
        // run first. The form's last item is the agreement link, and selecting it raises
        // SELECT_COMMAND for that item.
        AgreementForm agreement = await(AgreementForm.class);
        agreement.commandAction(List.SELECT_COMMAND, agreement.get(agreement.size() - 1));
        awaitOpened("http://www.voiceapp.example/agreement.htm", 1);
        press(Strings.exitLabels);
        await(RegisterForm.class);
        // The session counts the agreement as seen once it is left for registration.
        assertEquals(1, AppSession.agreementSeen);
    }

    @Test
    public void job02_registerGetsAnAccount() throws Exception {
        await(RegisterForm.class);
        type(PHONE);
        press(Strings.okLabel);
        // alert() dismisses the alert, after which the app moves on to the main menu.
        assertEquals(msg(8), alert());
        await(HomeMenu.class);
        assertTrue(AppSession.signedIn);
        assertEquals(PHONE, profile().email);
        // The service assigns both values; job03 reads them back to sign in.
        assertTrue(profile().username.length() > 0 && profile().password.length() > 0);
    }

    @Test
    public void job03_signInAndPhoneEntryForANewAccount() throws Exception {
        // Captured first because opening the sign-in form clears the username, as the check just
        // below shows.
        String account = profile().username, password = profile().password;
        home();
        choose(5);
        await(AccountMenu.class);
        choose(4);
        await(ProfileForm.class);
        assertEquals("", profile().username);
        // A wrong password gets msg(2) and leaves the same form up, so the next type() refills its
        // two fields.
        type(account, "999999");
        press(Strings.okLabel);
        assertEquals(msg(2), alert());
        type(account, password);
        press(Strings.okLabel);
        assertEquals(Strings.loginSuccessAlert[ZH_CN], alert());
        await(HomeMenu.class);
        assertEquals(account, profile().username);
        assertEquals(PHONE, profile().email);

        // Account 700001 gets msg(223) and then the phone entry form; the number typed there
        // becomes the profile email.
        show(new ProfileForm(null));
        type("700001", "4321");
        press(Strings.okLabel);
        assertEquals(msg(223), alert());
        await(PhoneInputForm.class);
        type("13900139000");
        press(Strings.okLabel);
        assertEquals(msg(1), alert());
        await(HomeMenu.class);
        assertEquals("700001", profile().username);
        assertEquals("13900139000", profile().email);

        // back to the registered account for the jobs that follow
        show(new ProfileForm(null));
        type(account, password);
        press(Strings.okLabel);
        // Only the dismissal matters here; the alert text is ignored.
        alert();
        await(HomeMenu.class);
    }

    @Test
    public void job04_bindMobile() throws Exception {
        home();
        choose(5);
        await(AccountMenu.class);
        choose(3);
        // Binding reuses the ProfileForm class, so the title is what tells this form apart from
        // sign-in.
        ProfileForm bind = await(ProfileForm.class);
        assertEquals(Strings.bindTitle[ZH_CN], bind.getTitle());
        type("13700137000");
        press(Strings.okLabel);
        assertEquals(msg(46), alert());
        await(HomeMenu.class);
        // job11 expects this bound number in the account details.
        assertEquals("13700137000", profile().email);
    }

    @Test
    public void job05_mainMenuSignedOutAndSignedInAndExitConfirm() throws Exception {
        // Forced false so home() builds the signed-out menu of 13 rows, against 11 when signed in.
        AppSession.signedIn = false;
        HomeMenu out = home();
        assertEquals(13, out.size());
        assertEquals(Strings.optionalItems[ZH_CN][0], out.getString(0));
        choose(2);
        assertEquals(Strings.notAvailable[ZH_CN], alert());
        choose(0);
        await(RegisterForm.class);

        // Signed-in state is restored because every later job needs the signed-in menu.
        AppSession.signedIn = true;
        HomeMenu in = home();
        assertEquals(11, in.size());
        assertEquals(Strings.mainItems[ZH_CN][0], in.getString(0));
        press(Strings.exitLabel);
        // await(Alert.class) leaves the confirm up, so Cancel below is pressed on the alert
        // itself.
        Alert confirm = await(Alert.class);
        assertEquals(Strings.exitConfirm[ZH_CN], confirm.getString());
        press(Strings.cancelLabel);
        assertSame(in, await(HomeMenu.class));
    }

    @Test
    public void job06_callShowsTheCallBackMessageAndRemembersTheNumber() throws Exception {
        HomeMenu menu = home();
        choose(0);
        await(CallForm.class);
        press(Strings.sendTitle);
        // An empty number is refused inside the app before any request is sent.
        assertEquals(Strings.emptyMessageError[ZH_CN], alert());
        type("02012345678");
        press(Strings.sendTitle);
        DelayedMessageForm shown = await(DelayedMessageForm.class);
        // Item 0 joins the server message, a blank line and the dialled number. After it the app
        // returns to the same menu instance.
        assertEquals(msg(22) + "\n\nCalling 02012345678", text(shown, 0));
        assertSame(menu, await(HomeMenu.class));
        // Entry 0 is the newest call.
        assertEquals("02012345678", AppSession.getInstance().recentCalls.getEntry(0).number);
    }

    @Test
    public void job07_conferenceCallsEveryNumber() throws Exception {
        home();
        choose(1);
        await(InviteForm.class);
        // One value per text field in order; the empty middle field must be skipped when the
        // numbers are sent.
        type("02011111111", "", "02022222222");
        String port = System.getProperty("http.proxyPort");
        // A port nothing listens on, so the request fails with networkErrors row 1. The finally
        // block restores the real port even if an assertion fails.
        System.setProperty("http.proxyPort", "" + unusedPort());
        try {
            press(Strings.invite);
            assertEquals(Strings.networkErrors[ZH_CN][1], alert());
            await(InviteForm.class);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // a failed send can be tried again, with each number once
        press(Strings.invite);
        DelayedMessageForm shown = await(DelayedMessageForm.class);
        assertEquals(msg(28) + "\n\nCalling 02011111111, 02022222222", text(shown, 0));
        await(HomeMenu.class);
        // Each number is stored followed by a comma.
        assertEquals("02011111111,02022222222,", AppSession.getInstance().recentCalls.getEntry(0).number);
    }

    @Test
    public void job08_recentListRedialsViewsDeletesAndClears() throws Exception {
        HomeMenu menu = home();
        choose(2);
        RecentCallsScreen recent = await(RecentCallsScreen.class);
        // Row 0 is job07's conference and row 1 is job06's call. Redialling row 1 gives msg(22)
        // and moves that number back to entry 0.
        assertEquals(2, recent.size());
        choose(1);
        assertEquals(msg(22), alert());
        assertSame(menu, await(HomeMenu.class));
        assertEquals("02012345678", AppSession.getInstance().recentCalls.getEntry(0).number);

        // The default selection is row 0, so details and delete act on the entry that was just
        // redialled.
        recent = show(new RecentCallsScreen(menu));
        press(Strings.detailLabel);
        RecentCallView view = await(RecentCallView.class);
        assertTrue(text(view, 0).indexOf(Strings.entryNumberLabel[ZH_CN] + ":02012345678") != -1);
        press(Strings.backLabels);
        await(RecentCallsScreen.class);
        press(Strings.deleteLabel);
        // Delete removes the row from both the screen and the stored list, and Clear then empties
        // both.
        assertEquals(1, recent.size());
        assertEquals(1, AppSession.getInstance().recentCalls.entries.size());
        press(Strings.clearLabel);
        assertEquals(0, recent.size());
        assertEquals(0, AppSession.getInstance().recentCalls.entries.size());
    }

    @Test
    public void job09_rechargeOptionsAreRefusedUnpaidAndShowTheirPages() throws Exception {
        HomeMenu menu = home();
        choose(3);
        RechargeMenu options = await(RechargeMenu.class);
        assertEquals(7, options.size());
        choose(1);
        DataEntryForm card = await(DataEntryForm.class);
        // null leaves the first field untouched; the refusal msg(90) keeps the same form up.
        type(null, "1234567890", "5555", "50");
        press(Strings.okLabel);
        assertEquals(msg(90), alert());
        assertSame(card, await(DataEntryForm.class));

        show(options);
        choose(4);
        RechargeForm bank = await(RechargeForm.class);
        // debit reported again while the credit-card fields are not shown
        bank.itemStateChanged(bank.get(0));
        assertEquals(7, bank.size());
        // Five text fields, filled in form order.
        type("622202020", "张三", "110101", "13800138000", "100");
        press(Strings.okLabels);
        assertEquals(msg(90), alert());
        assertSame(bank, await(RechargeForm.class));

        show(options);
        choose(5);
        assertEquals(Strings.rechargeInfoTitle[ZH_CN], await(InfoForm.class).getTitle());
        show(options);
        choose(6);
        assertEquals(Strings.rechargeNoteTitle[ZH_CN], await(InfoForm.class).getTitle());

        // In language 2, option 1 opens a web page instead of a form. The index is restored before
        // waiting, so a failed wait still leaves later tests in language 0.
        AppSession.languageIndex = 2;
        show(new RechargeMenu(menu));
        choose(1);
        AppSession.languageIndex = ZH_CN;
        awaitOpened("http://www.voicecards.example/cards.htm?en", 1);
    }

    @Test
    public void job10_switchAccountChecksTheOtherAccount() throws Exception {
        home();
        choose(4);
        await(LoginForm.class);
        type("700001", "0000");
        press(Strings.okLabels);
        // A wrong password gets msg(2); the right one gets msg(174).
        assertEquals(msg(2), alert());
        type("700001", "4321");
        press(Strings.okLabels);
        assertEquals(msg(174), alert());
        await(HomeMenu.class);
    }

    @Test
    public void job11_accountMenuInfoPasswordCardServerAndNewSignIn() throws Exception {
        home();
        choose(5);
        AccountMenu account = await(AccountMenu.class);
        choose(0);
        Alert prompt = await(Alert.class);
        assertEquals(Strings.confirmPrompt[ZH_CN], prompt.getString());
        press(Strings.okLabel);
        // The service was built with NEWEST_VERSION, so OK opens that version's descriptor; Cancel
        // then leads on to the account details.
        awaitOpened("http://www.voicechat.example/download/" + NEWEST_VERSION + ".jad", 1);
        press(Strings.cancelLabel);
        InfoForm details = await(InfoForm.class);
        assertEquals(Strings.accountItems[ZH_CN][0], details.getTitle());
        // Balance 0.00 followed by the number bound in job04.
        assertTrue(text(details, 0).startsWith(Strings.profileLabels[ZH_CN][0] + "0.00" + Strings.profileLabels[ZH_CN][1] + "13700137000"));

        show(account);
        choose(1);
        await(ChangePasswordForm.class);
        // The request count is kept so the check below can prove a wrong old password is refused
        // without contacting the service.
        int sent = routes.size();
        type("1111", "2468", "2468");
        press(Strings.ok);
        assertEquals(Strings.oldPasswordWrong[ZH_CN], alert());
        assertEquals(sent, routes.size());
        // Only the first field is retyped; the two new-password fields keep 2468.
        type(profile().password);
        press(Strings.ok);
        assertEquals(msg(41), alert());
        // The new password is used for the fresh sign-in at the end of this job.
        assertEquals("2468", profile().password);

        show(account);
        choose(2);
        await(CardForm.class);
        type("900012345678");
        press(Strings.ok);
        assertEquals(msg(90), alert());

        show(account);
        choose(6);
        ServerListScreen servers = await(ServerListScreen.class);
        // Row 1 of the list is the second server, and choosing it stores serverIndex 2.
        assertEquals("call2.voiceapp.example", servers.getString(1));
        choose(1);
        assertEquals(msg(111), alert());
        show(account);
        choose(5);
        InfoForm info = await(InfoForm.class);
        assertEquals(Strings.accountItems[ZH_CN][5], info.getTitle());
        assertEquals(Strings.prefixText[ZH_CN] + "call2.voiceapp.example\n", text(info, 0));
        assertEquals(2, profile().serverIndex);
        assertTrue(AppSession.serverUrl.startsWith("http://call2."));

        // Row 4 signs out before showing the sign-in form, so the user is kept to sign in again
        // with the new password.
        String user = profile().username;
        show(account);
        choose(4);
        await(ProfileForm.class);
        assertFalse(AppSession.signedIn);
        type(user, "2468");
        press(Strings.okLabel);
        assertEquals(Strings.loginSuccessAlert[ZH_CN], alert());
        await(HomeMenu.class);
        assertEquals(user, profile().username);
    }

    @Test
    public void job12_balance() throws Exception {
        home();
        choose(6);
        InfoForm balance = await(InfoForm.class);
        assertEquals(Strings.mainItems[ZH_CN][6], balance.getTitle());
        // The balance returned by the service for this account.
        assertEquals("0.00", text(balance, 0));
    }

    @Test
    public void job13_servicesSummariesLevelsBlockAndFeedback() throws Exception {
        home();
        choose(7);
        ServicesMenu services = await(ServicesMenu.class);
        choose(0);
        TextInputForm news = await(TextInputForm.class);
        assertEquals(Strings.serviceItems[ZH_CN][0], news.getTitle());
        assertEquals("No news today.", text(news, 1));
        type("13500135000");
        press(Strings.okLabels);
        // Sending a number gets msg(165).
        assertEquals(msg(165), alert());
        int sent = routes.size();
        // Sending the same number again is refused as a duplicate inside the app, so the request
        // count stays the same.
        press(Strings.okLabels);
        assertEquals(Strings.duplicateError[ZH_CN], alert());
        assertEquals(sent, routes.size());

        show(services);
        choose(2);
        assertTrue(text(await(InfoForm.class), 0).startsWith("Calls cost"));

        show(services);
        choose(3);
        BlockForm block = await(BlockForm.class);
        // Item 2 lists the blocked numbers, and none are blocked before this job.
        assertEquals("No number is blocked.", text(block, 2));
        type("02099999999");
        press(Strings.ok);
        assertEquals(msg(199), alert());

        show(services);
        choose(5);
        LevelListScreen levels = await(LevelListScreen.class);
        assertEquals(3, levels.size());
        choose(2);
        // The level list has three rows, and choosing row 2 gets msg(115).
        assertEquals(msg(115), alert());
    }

    @Test
    public void job14_settingsUpdateLanguageSupportNetworkAndAbout() throws Exception {
        HomeMenu menu = home();
        choose(8);
        SettingsMenu settings = await(SettingsMenu.class);
        choose(0);
        assertEquals(Strings.updatePrompt[ZH_CN], await(Alert.class).getString());
        String download = "http://www.voicechat.example/download/" + NEWEST_VERSION + ".jad";
        // job11 already opened this address once, so the wait is for one more than the count seen
        // now.
        int before = timesOpened(download);
        press(Strings.ok);
        awaitOpened(download, before + 1);

        show(settings);
        choose(2);
        await(SupportList.class);
        choose(0);
        // Opening the tel: address leaves the support list up, so choose(1) below acts on it.
        awaitOpened("tel:012345678900", 1);
        choose(1);
        // The message box is a TextBox rather than a Form, so type() cannot fill it and its text
        // is set directly.
        TextBox message = await(MessageInput.class);
        message.setString("My calls drop");
        press(Strings.sendLabel);
        assertEquals(msg(181), alert());

        show(settings);
        choose(3);
        NetworkSettingsForm network = await(NetworkSettingsForm.class);
        ((ChoiceGroup) network.get(0)).setSelectedIndex(1, true);
        press(Strings.okLabel);
        assertEquals(Strings.networkSaved[ZH_CN], alert());
        // Network choice 1 sends requests through a gateway host, with the server's host in
        // X-Online-Host.
        assertEquals(1, HttpRequest.savedNetwork);
        home();
        choose(6);
        await(InfoForm.class);
        assertEquals("wap.gateway.example " + AppSession.serverUrl.substring(7, AppSession.serverUrl.indexOf('/', 7)), lastRoute());
        // Put back so later requests go straight to the server.
        HttpRequest.savedNetwork = 0;

        show(settings);
        choose(4);
        assertEquals(Strings.aboutTitle[ZH_CN], await(InfoForm.class).getTitle());

        show(settings);
        choose(1);
        await(LanguageSelectForm.class);
        choose(2);
        SettingsMenu english = await(SettingsMenu.class);
        assertEquals(2, AppSession.languageIndex);
        assertEquals("Check for update", english.getString(0));
        // The label is a literal because the language is now 2.
        press("Back");
        HomeMenu rebuilt = await(HomeMenu.class);
        // Going back builds a new main menu in the new language, not the old instance.
        assertNotEquals(menu, rebuilt);
        assertEquals("Call", rebuilt.getString(0));
        AppSession.languageIndex = ZH_CN;
    }

    @Test
    public void job15_helpLinks() throws Exception {
        home();
        choose(9);
        InfoForm help = await(InfoForm.class);
        assertEquals(Strings.mainItems[ZH_CN][9], help.getTitle());
        help.commandAction(List.SELECT_COMMAND, help.get(2));
        // Item 2 of the help form is the link that gets opened.
        awaitOpened("http://wap.voicechat.example", 1);
    }

    @Test
    public void job16_linksList() throws Exception {
        home();
        choose(10);
        LinkList links = await(LinkList.class);
        assertEquals("Agreement", links.getString(2));
        choose(2);
        awaitOpened("http://www.voiceapp.example/en/agreement.htm", 1);
    }

    @Test
    public void job17_everythingSavedSurvivesARestart() throws Exception {
        home();
        choose(1);
        await(InviteForm.class);
        // ten numbers of 15 digits make a recent entry of over 127 bytes
        String[] numbers = new String[10];
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = "02033333333000" + i;
            all.append(numbers[i]).append(',');
        }
        // Each number is 15 characters plus a comma, so the entry is 160 characters long.
        type(numbers);
        press(Strings.invite);
        await(DelayedMessageForm.class);
        HttpRequest.savedNetwork = 0;
        // Language 1 is set only while the records are written, so the restart must bring back 1
        // from the records rather than from memory.
        AppSession.languageIndex = 1;
        SoundPlayer.saveRecords();
        AppSession.languageIndex = ZH_CN;
        String user = profile().username;
        await(HomeMenu.class);
        press(Strings.exitLabel);
        // OK on the exit confirm ends the MIDlet.
        press(Strings.okLabel);

        // a new start: nothing but the saved records is kept
        Field instance = AppSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the singleton makes getInstance build a new session from the saved records.
        // savedNetwork is set to -1 so reading 0 proves it was loaded, and reaching the main menu
        // rather than the agreement shows the seen state was reloaded too.
        instance.set(null, null);
        AppSession.signedIn = false;
        AppSession.agreementSeen = 0;
        HttpRequest.savedNetwork = -1;
        // Runs Headless again with file-backed records and waits for the first screen.
        launch();
        HomeMenu menu = await(HomeMenu.class);
        assertEquals(1, AppSession.languageIndex);
        assertEquals(Strings.mainItems[1][0], menu.getString(0));
        assertEquals(0, HttpRequest.savedNetwork);
        assertEquals(user, profile().username);
        assertEquals(all.toString(), AppSession.getInstance().recentCalls.getEntry(0).number);
        // Restored so the remaining tests run in language 0.
        AppSession.languageIndex = ZH_CN;
    }

    @Test
    public void job18_loadingScreenCancelAndNetworkErrorToSettings() throws Exception {
        HomeMenu menu = home();
        String port = System.getProperty("http.proxyPort");
        // The service handler takes this lock, so the balance request stays pending and the
        // loading form stays up.
        synchronized (Phone.class) {
            choose(6);
            LoadingForm loading = await(LoadingForm.class);
            assertTrue(LoadingForm.running);
            press(Strings.cancelLabel);
            assertFalse(LoadingForm.running);
            assertSame(menu, await(HomeMenu.class));
        }
        // After the lock is released the held request finishes. The check then proves its late
        // answer did not replace the menu.
        Thread.sleep(500);
        assertSame(menu, current());

        System.setProperty("http.proxyPort", "" + unusedPort());
        try {
            show(new RegisterForm(menu));
            type(PHONE, "a@b.example");
            press(Strings.okLabel);
            assertEquals(Strings.networkErrors[ZH_CN][1], alert());
            // A failed registration leads the user on to the network settings.
            await(NetworkSettingsForm.class);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    static int unusedPort() throws Exception {
        // Port 0 lets the system pick a free port. It is closed at once, so connections to it are
        // normally refused.
        java.net.ServerSocket s = new java.net.ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        return port;
    }
}
