/*
 * Holds every fixed text and lookup table the client shows, kept per language so that a screen
 * reads table[AppSession.languageIndex], or table[languageIndex][item] for the two-level tables.
 * Many names are plain aliases: assigning one array to a second name shares the same array object
 * rather than copying it, so a text taken through either name is the same String. The reply
 * messages are spread into a table indexed directly by server reply code, which byCode builds
 * while the class initializes. Country names and dialling codes are parallel lists within each
 * language, and HttpRequest picks its failure text from networkErrors by the error index it ends
 * with.
 */
package unnamed;

/**
 * Every text the screens show, indexed by AppSession.languageIndex: 0 zh-cn (simplified
 * Chinese), 1 zh-tw (traditional Chinese, Hong Kong), 2 en-us. A text read under several names
 * is one array, so labels compared by text (OK, Back) match whichever name built them.
 */
public final class Strings {
    /**
     * Not indexed by the active language: each entry is the name of language i written in that
     * language, so this choice list reads the same whatever language is set, and the position
     * picked is the index every other table here is read with.
     */
    public static final String[] languageNames = { "简体中文", "繁體中文", "English" };

    // ==================================================
    // SHARED LABELS
    // ==================================================

    public static final String[] ok = { "确定", "確定", "OK" };
    /**
     * okLabel and okLabels are the same array object as ok, not copies, so a label built from any
     * of the three names is the same String, and equals and even == comparisons between them hold;
     * changing an element through one name changes it for all three.
     */
    public static final String[] okLabel = ok;
    public static final String[] okLabels = ok;
    /**
     * backLabel and backLabels share this one array in the same way, so a Back label compared by
     * text matches whichever of the three names built it.
     */
    public static final String[] back = { "返回", "返回", "Back" };
    public static final String[] backLabel = back;
    public static final String[] backLabels = back;
    /**
     * LoadingForm builds its Cancel command from cancelLabel, which is this same array, so its
     * text always agrees with any other Cancel label built here.
     */
    public static final String[] cancel = { "取消", "取消", "Cancel" };
    public static final String[] cancelLabel = cancel;
    /**
     * exitLabels is the same array; exitConfirm further down is the separate question asked before
     * leaving.
     */
    public static final String[] exitLabel = { "退出", "退出", "Exit" };
    public static final String[] exitLabels = exitLabel;
    /**
     * The traditional Chinese row uses a different word for menu than the simplified one, so the
     * rows are not interchangeable even where they look alike.
     */
    public static final String[] menuLabel = { "菜单", "選單", "Menu" };
    public static final String[] helpLabel = { "充值卡", "充值卡", "Prepaid card" };
    public static final String[] openLabel = { "打开", "開啟", "Open" };
    public static final String[] sendLabel = { "发送", "發送", "Send" };
    public static final String[] invite = { "呼叫", "呼叫", "Call" };
    public static final String[] selectLabel = { "重拨", "重撥", "Redial" };
    public static final String[] editLabel = { "查看", "查看", "View" };
    public static final String[] detailLabel = { "详情", "詳情", "Details" };
    public static final String[] deleteLabel = { "删除", "刪除", "Delete" };
    public static final String[] clearLabel = { "清空", "清空", "Clear all" };
    public static final String[] agreementLabels = { "打开协议", "開啟協議", "Open agreement" };
    /**
     * LoadingForm passes this to its Form constructor, so the title is fixed with the
     * languageIndex of the moment the form is built; a language change later does not retitle a
     * form already open.
     */
    public static final String[] connecting = { "正在连接…", "正在連接…", "Connecting…" };

    /**
     * The screen-title table, read as formTitles, menuTitles and listTitles.
     */
    public static final String[][] formTitles = {
        { "主菜单", "登录", "注册", "网络设置", "服务", "服务等级", "最近呼叫", "我的账户", "设置", "帮助", "链接" },
        { "主選單", "登入", "註冊", "網絡設定", "服務", "服務等級", "最近呼叫", "我的帳戶", "設定", "幫助", "連結" },
        { "Main menu", "Sign in", "Register", "Network", "Services", "Service level", "Recent calls", "My account", "Settings", "Help", "Links" } };
    /**
     * menuTitles and listTitles are the same array as formTitles; column j names the same screen
     * in every language row, eleven columns per row, for example formTitles[2][3] is the English
     * network screen title and formTitles[0][3] its simplified Chinese one.
     */
    public static final String[][] menuTitles = formTitles;
    public static final String[][] listTitles = formTitles;

    // ==================================================
    // ERRORS AND ALERTS
    // ==================================================

    /**
     * The reply could not be read; read as genericError, responseError, responseErrorAlert and
     * defaultError.
     */
    public static final String[] genericError = { "服务器回复有误，请稍后再试。", "伺服器回覆有誤，請稍後再試。", "The server's reply could not be read. Please try again later." };
    /**
     * responseError, responseErrorAlert and defaultError are all this one array, so editing the
     * text once changes it for every screen that shows any of these names.
     */
    public static final String[] responseError = genericError;
    public static final String[] responseErrorAlert = genericError;
    public static final String[] defaultError = genericError;

    /**
     * 0: the server answered with an error status; 1: no connection could be made; 2: the
     * connection broke off.
     */
    public static final String[][] networkErrors = {
        { "服务器暂时无法处理请求，请稍后再试。", "无法连接服务器，请检查网络设置。", "连接中断，请检查网络设置。" },
        { "伺服器暫時無法處理請求，請稍後再試。", "無法連接伺服器，請檢查網絡設定。", "連接中斷，請檢查網絡設定。" },
        { "The server could not handle the request. Please try again later.", "Could not connect to the server. Please check the network settings.", "The connection broke off. Please check the network settings." } };

    /**
     * Each of the following alert texts is a one-level array read with languageIndex alone; an
     * index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] exitConfirm = { "确定退出吗？", "確定退出嗎？", "Exit now?" };
    public static final String[] notAvailable = { "请先注册或登录。", "請先註冊或登入。", "Please register or sign in first." };
    public static final String[] loginRequired = { "请先登录。", "請先登入。", "Please sign in first." };
    public static final String[] loginSuccessAlert = { "登录成功！", "登入成功！", "Signed in." };
    public static final String[] fieldRequiredAlert = { "请填写所有栏目。", "請填寫所有欄目。", "Please fill in every field." };
    public static final String[] fieldsRequired = fieldRequiredAlert;
    public static final String[] missingFieldsError = { "请输入账号和密码。", "請輸入帳號和密碼。", "Please enter the account and password." };
    public static final String[] dataRequiredAlert = { "账号、卡号和密码不能为空。", "帳號、卡號和密碼不能為空。", "Account, card number and card password are required." };
    public static final String[] phoneRequiredAlert = { "请输入手机号码。", "請輸入手機號碼及電郵。", "Please enter your phone number and email." };
    /**
     * The required digit count is written into the text of every language row, so a change to it
     * has to be made in all three strings; mobileTooShortAlert is this same array.
     */
    public static final String[] phoneTooShortAlert = { "手机号码至少11位。", "手機號碼至少11位。", "The mobile number needs at least 11 digits." };
    public static final String[] mobileTooShortAlert = phoneTooShortAlert;
    public static final String[] passwordMismatch = { "两次输入的新密码不一致。", "兩次輸入的新密碼不一致。", "The new passwords do not match." };
    public static final String[] oldPasswordWrong = { "旧密码错误。", "舊密碼錯誤。", "The old password is wrong." };
    public static final String[] cardNumberRequired = { "请输入卡号。", "請輸入卡號。", "Please enter the card number." };
    public static final String[] emptyMessageError = { "请输入要呼叫的号码。", "請輸入要呼叫的號碼。", "Please enter the number to call." };
    public static final String[] inviteNumberRequired = { "请至少输入一个号码。", "請至少輸入一個號碼。", "Please enter at least one number." };
    public static final String[] blockNumberRequired = { "请输入要屏蔽的号码。", "請輸入要屏蔽的號碼。", "Please enter the number to block." };
    public static final String[] emptyInputError = { "请输入好友号码。", "請輸入好友號碼。", "Please enter your friend's number." };
    public static final String[] emptyBodyError = { "请输入留言内容。", "請輸入留言內容。", "Please enter your message." };
    public static final String[] duplicateError = { "已经推荐过这个号码。", "已經推薦過這個號碼。", "You already recommended this number." };
    public static final String[] networkSaved = { "网络设置已保存。", "網絡設定已儲存。", "Network setting saved." };
    public static final String[] noUpdateAvailable = { "已是最新版本。", "已是最新版本。", "You have the latest version." };
    public static final String[] updatePrompt = { "有新版本，现在下载吗？", "有新版本，現在下載嗎？", "A new version is available. Download it now?" };
    /**
     * confirmPrompt is the update question itself, so any screen that uses it asks about
     * downloading a new version.
     */
    public static final String[] confirmPrompt = updatePrompt;

    // ==================================================
    // MENUS
    // ==================================================

    /**
     * Main menu rows shown before sign-in, above mainItems.
     */
    public static final String[][] optionalItems = {
        { "注册", "登录" },
        { "註冊", "登入" },
        { "Register", "Sign in" } };
    /**
     * Eleven items per language; the rows must keep the same order, because the item at one
     * position is meant to be the same entry in every language. Where optionalItems is shown above
     * these rows, as its comment says, a list position counts those two rows first, so position 2
     * is then mainItems[0].
     */
    public static final String[][] mainItems = {
        { "呼叫", "多方通话", "最近呼叫", "充值", "切换账户", "我的账户", "查询余额", "服务", "设置", "帮助", "链接" },
        { "呼叫", "多方通話", "最近呼叫", "充值", "切換帳戶", "我的帳戶", "查詢餘額", "服務", "設定", "幫助", "連結" },
        { "Call", "Conference call", "Recent calls", "Recharge", "Switch account", "My account", "Balance", "Services", "Settings", "Help", "Links" } };
    public static final String[] settingsTitle = { "设置", "設定", "Settings" };
    /**
     * Five items per language; the network entry sits at position 3, the same column the network
     * screen title has in formTitles.
     */
    public static final String[][] settingsItems = {
        { "检查更新", "语言", "客服", "网络设置", "关于" },
        { "檢查更新", "語言", "客服", "網絡設定", "關於" },
        { "Check for update", "Language", "Support", "Network", "About" } };
    public static final String[] supportTitle = { "客服", "客服", "Support" };
    /**
     * Two items per language: the hotline call and the message to support, whose screen title is
     * messageInputTitle.
     */
    public static final String[][] supportItems = {
        { "拨打客服热线", "给客服留言" },
        { "撥打客服熱線", "給客服留言" },
        { "Call the hotline", "Message support" } };
    public static final String[] accountTitle = { "我的账户", "我的帳戶", "My account" };
    /**
     * Seven items per language, in the same order in every row.
     */
    public static final String[][] accountItems = {
        { "账户信息", "修改密码", "充值卡充值", "绑定手机", "重新登录", "服务器信息", "选择服务器" },
        { "帳戶資料", "更改密碼", "充值卡充值", "綁定手機", "重新登入", "伺服器資料", "選擇伺服器" },
        { "Account info", "Change password", "Card recharge", "Bind mobile", "New sign-in", "Server info", "Choose server" } };
    public static final String[] servicesTitle = { "服务", "服務", "Services" };
    /**
     * Seven items per language; the service level entry sits at position 5, the same column as its
     * title in formTitles.
     */
    public static final String[][] serviceItems = {
        { "服务动态", "推荐好友", "资费标准", "屏蔽号码", "优惠活动", "服务等级", "好友奖励" },
        { "服務動態", "推薦好友", "收費標準", "屏蔽號碼", "優惠活動", "服務等級", "好友獎勵" },
        { "Service news", "Recommend a friend", "Call rates", "Block a number", "Offers", "Service level", "Friend bonus" } };
    public static final String[] rechargeTitle = { "充值", "充值", "Recharge" };
    /**
     * zh-cn has its own card and bank rows; the others buy cards on the web.
     */
    public static final String[][] rechargeItems = {
        { "本服务充值卡", "神州行卡充值", "电信卡充值", "联通卡充值", "电话银行转账", "充值说明", "注意事项" },
        { "充值卡充值", "網上購買充值卡", "充值卡銷售點", "充值說明", "注意事項" },
        { "Recharge card", "Buy cards online", "Where to buy cards", "Recharge info", "Notes" } };
    /**
     * The title matches the recharge info entry of rechargeItems in each language; rechargeItems
     * has seven entries in the simplified Chinese row but five in the other two, so a position in
     * that list does not mean the same entry across languages.
     */
    public static final String[] rechargeInfoTitle = { "充值说明", "充值說明", "Recharge info" };
    public static final String[] rechargeInfoText = {
        "用充值卡的卡号和密码为账户充值，到账后即可呼叫。",
        "用充值卡的卡號和密碼為帳戶充值，到帳後即可呼叫。",
        "Enter the number and password of a recharge card to add its value to your account." };
    /**
     * dataEntryHint further down is the same array as rechargeNoteText, so the card entry screen
     * and the notes screen always show the same words.
     */
    public static final String[] rechargeNoteTitle = { "注意事项", "注意事項", "Notes" };
    public static final String[] rechargeNoteText = {
        "每张充值卡只能使用一次，请妥善保管卡号和密码。",
        "每張充值卡只能使用一次，請妥善保管卡號和密碼。",
        "Each card can be used once. Keep its number and password safe." };

    // ==================================================
    // SCREENS
    // ==================================================

    /**
     * The last text is the link to the agreement.
     */
    public static final String[][] agreementTexts = {
        { "欢迎使用回拨电话服务。", "使用前请阅读用户协议。离开本页即表示您同意该协议，并进入注册。", "阅读用户协议" },
        { "歡迎使用回撥電話服務。", "使用前請閱讀用戶協議。離開本頁即表示您同意該協議，並進入註冊。", "閱讀用戶協議" },
        { "Welcome to the call-back phone service.", "Please read the user agreement. Leaving this page means you accept it and go on to register.", "Read the user agreement" } };

    /**
     * Title and field labels of the registration screen, each read with languageIndex.
     */
    public static final String[] registerTitle = { "注册", "註冊", "Register" };
    public static final String[] countryLabel = { "国家/地区：", "國家/地區：", "Country:" };
    public static final String[] phoneLabel = { "手机号码：", "手機號碼：", "Mobile number:" };
    public static final String[] emailLabel = { "电子邮件：", "電郵：", "Email:" };
    public static final String[] amountLabel = { "验证码（可选）：", "驗證碼（可選）：", "Code (optional):" };
    /**
     * One hint per language, about where the account and password go after registering.
     */
    public static final String[] registerHint = {
        "账号和密码将发送到您的手机。",
        "帳號和密碼將發送到您的手機。",
        "Your account and password will be sent to your phone." };

    /**
     * The sign-in screen's title; loginSuccessAlert and the reply message for a sign-in give its
     * outcome.
     */
    public static final String[] loginTitle = { "登录", "登入", "Sign in" };
    public static final String[] accountLabel = { "账号：", "帳號：", "Account:" };
    public static final String[] passwordLabel = { "密码：", "密碼：", "Password:" };
    public static final String[] accountEmailLabel = { "电子邮件：", "電郵：", "Email:" };
    public static final String[] loginHint = { "请输入账号和密码。", "請輸入帳號和密碼。", "Enter your account and password." };
    public static final String[] bindTitle = { "绑定手机", "綁定手機", "Bind mobile" };
    /**
     * mobileLabel is the same array as phoneLabel and bindAccountLabel the same as accountLabel,
     * so these labels change together with the registration and sign-in labels.
     */
    public static final String[] mobileLabel = phoneLabel;
    public static final String[] bindAccountLabel = accountLabel;
    public static final String[] bindHint = {
        "绑定后用该手机呼叫时无需再输入账号。",
        "綁定後用該手機呼叫時無需再輸入帳號。",
        "Once bound, calls from this mobile need no account." };
    /**
     * The two labels for entering a new account and its password.
     */
    public static final String[] userLabel = { "新账号：", "新帳號：", "New account:" };
    public static final String[] passLabel = { "新账号密码：", "新帳號密碼：", "Its password:" };

    /**
     * The call screen's title matches the call entry at the head of mainItems in each language.
     */
    public static final String[] sendTitle = { "呼叫", "呼叫", "Call" };
    public static final String[] sendInputLabel = { "号码：", "號碼：", "Number:" };
    public static final String[] sendHint = {
        "系统将先回拨您的手机，接听后再接通对方。",
        "系統將先回撥您的手機，接聽後再接通對方。",
        "We call your mobile first, then connect the number." };
    public static final String[] inviteTitle = { "多方通话", "多方通話", "Conference call" };
    public static final String[] inviteFriendLabel = { "号码", "號碼", "Number " };
    public static final String[] inviteHint = {
        "系统将依次回拨每个号码，接通后一起通话。",
        "系統將依次回撥每個號碼，接通後一起通話。",
        "We call every number back and join the calls." };
    /**
     * Labels used by the recent calls screen for each entry's name, number and time.
     */
    public static final String[] recentCallsTitle = { "最近呼叫", "最近呼叫", "Recent calls" };
    public static final String[] entryNameLabel = { "名称", "名稱", "Name" };
    public static final String[] entryNumberLabel = { "号码", "號碼", "Number" };
    public static final String[] dateLabel = { "时间", "時間", "Time" };

    public static final String[] cardTitle = { "充值卡充值", "充值卡充值", "Card recharge" };
    public static final String[] cardTypeLabel = { "卡类型：", "卡類型：", "Card type:" };
    /**
     * Three card types per language, in the same order in every row, so a chosen position names
     * the same card type whichever language is set.
     */
    public static final String[][] cardTypes = {
        { "本服务充值卡", "手机充值卡", "礼品卡" },
        { "本服務充值卡", "手機充值卡", "禮品卡" },
        { "Service card", "Mobile top-up card", "Gift card" } };
    public static final String[] cardNumberLabel = { "卡号：", "卡號：", "Card number:" };
    public static final String[] cardHint = { "充值成功后余额立即更新。", "充值成功後餘額立即更新。", "Your balance is updated once the card is accepted." };
    public static final String[] cardNotice = {
        "转账前请确认银行卡已开通电话银行。",
        "轉帳前請確認銀行卡已開通電話銀行。",
        "Phone banking must be enabled for the card." };
    /**
     * The same texts as cardTitle but a separate array, so strings taken from the two are equal by
     * equals but not by ==.
     */
    public static final String[] dataEntryTitle = { "充值卡充值", "充值卡充值", "Card recharge" };
    public static final String[] nameLabel = { "账号：", "帳號：", "Account:" };
    /**
     * addressLabel is the same array as cardNumberLabel.
     */
    public static final String[] addressLabel = cardNumberLabel;
    public static final String[] phoneNumberLabel = { "卡密码：", "卡密碼：", "Card password:" };
    public static final String[] entryAmountLabel = { "卡面值：", "卡面值：", "Card value:" };
    public static final String[] dataEntryHint = rechargeNoteText;

    public static final String[] changePasswordTitle = { "修改密码", "更改密碼", "Change password" };
    /**
     * usernameLabel is the same array as accountLabel, so the account label on the password screen
     * reads like the one on the sign-in screen.
     */
    public static final String[] usernameLabel = accountLabel;
    public static final String[] oldPasswordLabel = { "旧密码：", "舊密碼：", "Old password:" };
    public static final String[] newPasswordLabel = { "新密码：", "新密碼：", "New password:" };
    public static final String[] confirmPasswordLabel = { "确认新密码：", "確認新密碼：", "Confirm:" };

    /**
     * The English text ends in a space and the Chinese ones in a full-width colon, so a value can
     * be appended straight after it.
     */
    public static final String[] prefixText = { "当前服务器：", "目前伺服器：", "Your server: " };
    /**
     * Placed before the balance, before the bound mobile and after it.
     */
    public static final String[][] profileLabels = {
        { "余额：", "\n绑定手机：", "\n" },
        { "餘額：", "\n綁定手機：", "\n" },
        { "Balance: ", "\nBound mobile: ", "\n" } };
    /**
     * Closing line of the profile text, after the parts labelled by profileLabels.
     */
    public static final String[] profileFooter = { "余额不足时请充值。", "餘額不足時請充值。", "Recharge when your balance runs low." };

    /**
     * Title, label and hint of the screen for blocking a number; blockNumberRequired is its
     * empty-input alert.
     */
    public static final String[] blockTitle = { "屏蔽号码", "屏蔽號碼", "Block a number" };
    public static final String[] blockNumberLabel = { "要屏蔽的号码", "要屏蔽的號碼", "Number to block" };
    public static final String[] blockHint = { "被屏蔽的号码将无法呼叫您。", "被屏蔽的號碼將無法呼叫您。", "A blocked number can no longer call you." };
    public static final String[] inputLabels = { "好友号码", "好友號碼", "Friend's number" };
    public static final String[] messageInputTitle = { "给客服留言", "給客服留言", "Message support" };

    /**
     * net and wap are the two values HttpRequest.savedNetwork can hold once chosen, 0 and 1; in
     * wap mode HttpRequest sends the request to the Wap-Gateway host with the server's path and
     * puts the server's host in the X-Online-Host header.
     */
    public static final String[] networkHint = {
        "net：直接连接；wap：经移动网关连接。",
        "net：直接連接；wap：經流動網關連接。",
        "net connects directly; wap goes through the operator's gateway." };
    public static final String[] aboutTitle = { "关于", "關於", "About" };
    /**
     * The version number is written into these texts, separately from TTtalksMIDlet.VERSION, so
     * changing one does not change the other.
     */
    public static final String[] aboutText = {
        "回拨电话客户端 1.0\n先回拨您的手机，再接通对方，节省话费。",
        "回撥電話客戶端 1.0\n先回撥您的手機，再接通對方，節省話費。",
        "Call-back client 1.0\nWe call you back, then connect your call at a lower rate." };

    /**
     * Read-only link screens: items 1 and 2 are the www and wap sites.
     */
    public static final String[][] linkSetOne = {
        { "网站：", "www.voicechat.example", "wap.voicechat.example" },
        { "網站：", "www.voicechat.example", "wap.voicechat.example" },
        { "Web sites:", "www.voicechat.example", "wap.voicechat.example" } };
    public static final String[][] linkSetTwo = {
        { "输入号码后选择呼叫，系统先回拨您的手机，接听后接通对方。更多帮助：", "www.voicechat.example", "wap.voicechat.example" },
        { "輸入號碼後選擇呼叫，系統先回撥您的手機，接聽後接通對方。更多幫助：", "www.voicechat.example", "wap.voicechat.example" },
        { "Enter a number and choose Call: we ring your mobile, then connect the number. More help:", "www.voicechat.example", "wap.voicechat.example" } };

    /**
     * The service's addresses by server flag (1 to 7) and language.
     */
    public static final String[][] serverUrls = {
        null,
        { "http://call1.voiceapp.example/zh-cn", "http://call1.voiceapp.example/zh-tw", "http://call1.voiceapp.example/en-us" },
        { "http://call2.voiceapp.example/zh-cn", "http://call2.voiceapp.example/zh-tw", "http://call2.voiceapp.example/en-us" },
        { "http://call3.voiceapp.example/zh-cn", "http://call3.voiceapp.example/zh-tw", "http://call3.voiceapp.example/en-us" },
        { "http://call4.voiceapp.example/zh-cn", "http://call4.voiceapp.example/zh-tw", "http://call4.voiceapp.example/en-us" },
        { "http://call5.voiceapp.example/zh-cn", "http://call5.voiceapp.example/zh-tw", "http://call5.voiceapp.example/en-us" },
        { "http://call6.voiceapp.example/zh-cn", "http://call6.voiceapp.example/zh-tw", "http://call6.voiceapp.example/en-us" },
        { "http://call7.voiceapp.example/zh-cn", "http://call7.voiceapp.example/zh-tw", "http://call7.voiceapp.example/en-us" } };

    // ==================================================
    // REPLY MESSAGES
    // ==================================================

    /**
     * The reply codes that have a message, in the order of the texts below.
     */
    private static final int[] codes = { 1, 2, 3, 4, 8, 22, 28, 38, 41, 46, 88, 89, 90, 101, 104, 109, 111, 115, 134, 148, 165, 174, 181, 199, 212, 217, 220, 223 };

    /**
     * responseMessages[lang][code]: the message for a reply code.
     */
    public static final String[][] responseMessages = {
        byCode(new String[] {
            "手机号码已绑定，欢迎使用！", "账号或密码错误。", "资料不完整或有误。", "不支持该请求。",
            "注册成功！账号和密码已发送到您的手机。", "呼叫已发出，请等待回拨。", "多方通话已发出，请等待回拨。",
            "账户信息已更新。", "密码修改成功。", "手机绑定成功。", "充值成功。", "转账成功。",
            "未收到付款，账户未充值。", "充值卡已受理。", "已检查版本。", "账户信息已更新。", "服务器已更换。",
            "服务等级已更改。", "余额已更新。", "该号码已注册，请登录。", "已通知您的好友，谢谢推荐！", "账户已切换。",
            "留言已发送给客服。", "号码已屏蔽。", "服务信息已更新。", "链接已更新。", "登录成功！",
            "新账户：请输入您的手机号码。" }),
        byCode(new String[] {
            "手機號碼已綁定，歡迎使用！", "帳號或密碼錯誤。", "資料不完整或有誤。", "不支援該請求。",
            "註冊成功！帳號和密碼已發送到您的手機。", "呼叫已發出，請等待回撥。", "多方通話已發出，請等待回撥。",
            "帳戶資料已更新。", "密碼更改成功。", "手機綁定成功。", "充值成功。", "轉帳成功。",
            "未收到付款，帳戶未充值。", "充值卡已受理。", "已檢查版本。", "帳戶資料已更新。", "伺服器已更換。",
            "服務等級已更改。", "餘額已更新。", "該號碼已註冊，請登入。", "已通知您的好友，謝謝推薦！", "帳戶已切換。",
            "留言已發送給客服。", "號碼已屏蔽。", "服務資料已更新。", "連結已更新。", "登入成功！",
            "新帳戶：請輸入您的手機號碼。" }),
        byCode(new String[] {
            "Your mobile number is bound. Welcome!", "Wrong account or password.", "Some details are missing or wrong.", "This request is not supported.",
            "Registered! Your account and password were sent to your phone.", "Calling. Please wait for the call back.", "Conference call placed. Please wait for the call back.",
            "Account details updated.", "Password changed.", "Mobile number bound.", "Recharge done.", "Transfer done.",
            "No payment was received; nothing was credited.", "Card accepted.", "Version checked.", "Account details updated.", "Server changed.",
            "Service level changed.", "Balance updated.", "This number is already registered. Please sign in.", "Your friend has been told. Thank you!", "Account switched.",
            "Your message was sent to support.", "Number blocked.", "Service details updated.", "Links updated.", "Signed in.",
            "New account: please enter your mobile number." }) };

    /**
     * Spreads the messages into a table indexed directly by reply code: messages[i] goes to slot
     * codes[i], so a reply code is looked up in one step instead of searched for. It reads codes,
     * so codes must be declared above responseMessages: static fields initialize in text order,
     * and a later declaration would still be null here and throw a NullPointerException while the
     * class loads. messages must have at least as many entries as codes has; each of the three
     * lists has twenty-eight.
     */
    private static String[] byCode(String[] messages) {
        // The size comes from the last code alone, 223 + 1 = 224 slots, which holds only while
        // codes stays sorted ascending; an unsorted list with a larger code earlier would overflow
        // the table.
        String[] table = new String[codes[codes.length - 1] + 1];
        for (int i = 0; i < codes.length; i++) {
            // For example, with i = 0, codes[0] is 1, so the first message lands in table[1]; with
            // i = 27, codes[27] is 223, so the last message lands in table[223], the top slot.
            table[codes[i]] = messages[i];
        }
        // Codes that are not listed, such as 0, 5 or 100, leave null in their slot, so a reader
        // gets null for them, while a code above 223 or below 0 throws
        // ArrayIndexOutOfBoundsException.
        return table;
    }

    // ==================================================
    // COUNTRIES
    // ==================================================

    /**
     * Countries and their dialling codes, sorted by pinyin for both Chinese lists and
     * alphabetically for English; generated once from libphonenumber's regions (less AC, TA, XK,
     * JE, GG, IM, VG and IO) and ICU's names.
     */
    public static final String[][] countryNames = {
    // zh-cn
    {"阿尔巴尼亚", "阿尔及利亚", "阿富汗", "阿根廷", "阿拉伯联合酋长国", "阿鲁巴", "阿曼",
     "阿塞拜疆", "埃及", "埃塞俄比亚", "爱尔兰", "爱沙尼亚", "安道尔", "安哥拉", "安圭拉",
     "安提瓜和巴布达", "奥地利", "奥兰群岛", "澳大利亚", "澳门", "巴巴多斯", "巴布亚新几内亚",
     "巴哈马", "巴基斯坦", "巴拉圭", "巴勒斯坦", "巴林", "巴拿马", "巴西", "白俄罗斯",
     "百慕大", "保加利亚", "北马里亚纳群岛", "北马其顿", "贝宁", "比利时", "冰岛",
     "波多黎各", "波兰", "波斯尼亚和黑塞哥维那", "玻利维亚", "伯利兹", "博茨瓦纳", "不丹",
     "布基纳法索", "布隆迪", "朝鲜", "赤道几内亚", "丹麦", "德国", "东帝汶", "多哥",
     "多米尼加共和国", "多米尼克", "俄罗斯", "厄瓜多尔", "厄立特里亚", "法国", "法罗群岛",
     "法属波利尼西亚", "法属圭亚那", "法属圣马丁", "梵蒂冈", "菲律宾", "斐济", "芬兰",
     "佛得角", "福克兰群岛", "冈比亚", "刚果（布）", "刚果（金）", "哥伦比亚", "哥斯达黎加",
     "格林纳达", "格陵兰", "格鲁吉亚", "古巴", "瓜德罗普", "关岛", "圭亚那", "哈萨克斯坦",
     "海地", "韩国", "荷兰", "荷属加勒比区", "荷属圣马丁", "黑山", "洪都拉斯", "基里巴斯",
     "吉布提", "吉尔吉斯斯坦", "几内亚", "几内亚比绍", "加拿大", "加纳", "加蓬", "柬埔寨",
     "捷克", "津巴布韦", "喀麦隆", "卡塔尔", "开曼群岛", "科科斯（基林）群岛", "科摩罗",
     "科特迪瓦", "科威特", "克罗地亚", "肯尼亚", "库克群岛", "库拉索", "拉脱维亚", "莱索托",
     "老挝", "黎巴嫩", "立陶宛", "利比里亚", "利比亚", "列支敦士登", "留尼汪", "卢森堡",
     "卢旺达", "罗马尼亚", "马达加斯加", "马尔代夫", "马耳他", "马拉维", "马来西亚", "马里",
     "马绍尔群岛", "马提尼克", "马约特", "毛里求斯", "毛里塔尼亚", "美国", "美属萨摩亚",
     "美属维尔京群岛", "蒙古", "蒙特塞拉特", "孟加拉国", "秘鲁", "密克罗尼西亚", "缅甸",
     "摩尔多瓦", "摩洛哥", "摩纳哥", "莫桑比克", "墨西哥", "纳米比亚", "南非", "南苏丹",
     "瑙鲁", "尼加拉瓜", "尼泊尔", "尼日尔", "尼日利亚", "纽埃", "挪威", "诺福克岛",
     "帕劳", "葡萄牙", "日本", "瑞典", "瑞士", "萨尔瓦多", "萨摩亚", "塞尔维亚",
     "塞拉利昂", "塞内加尔", "塞浦路斯", "塞舌尔", "沙特阿拉伯", "圣巴泰勒米", "圣诞岛",
     "圣多美和普林西比", "圣赫勒拿", "圣基茨和尼维斯", "圣卢西亚", "圣马力诺",
     "圣皮埃尔和密克隆群岛", "圣文森特和格林纳丁斯", "斯里兰卡", "斯洛伐克", "斯洛文尼亚",
     "斯瓦尔巴和扬马延", "斯威士兰", "苏丹", "苏里南", "所罗门群岛", "索马里", "塔吉克斯坦",
     "泰国", "坦桑尼亚", "汤加", "特克斯和凯科斯群岛", "特立尼达和多巴哥", "突尼斯", "图瓦卢",
     "土耳其", "土库曼斯坦", "托克劳", "瓦利斯和富图纳", "瓦努阿图", "危地马拉", "委内瑞拉",
     "文莱", "乌干达", "乌克兰", "乌拉圭", "乌兹别克斯坦", "西班牙", "西撒哈拉", "希腊",
     "香港", "新加坡", "新喀里多尼亚", "新西兰", "匈牙利", "叙利亚", "牙买加", "亚美尼亚",
     "也门", "伊拉克", "伊朗", "以色列", "意大利", "印度", "印度尼西亚", "英国", "约旦",
     "越南", "赞比亚", "乍得", "直布罗陀", "智利", "中非共和国", "中国", "中国台湾"},
    // zh-tw
    {"阿爾巴尼亞", "阿爾及利亞", "阿富汗", "阿根廷", "阿拉伯聯合酋長國", "阿魯巴", "阿曼",
     "埃及", "埃塞俄比亞", "愛爾蘭", "愛沙尼亞", "安道爾", "安哥拉", "安奎拉",
     "安提瓜和巴布達", "奧地利", "奧蘭群島", "澳門", "澳洲", "巴巴多斯", "巴布亞新畿內亞",
     "巴哈馬", "巴基斯坦", "巴拉圭", "巴勒斯坦", "巴林", "巴拿馬", "巴西", "白俄羅斯",
     "百慕達", "保加利亞", "北韓", "北馬利安納群島", "北馬其頓", "貝寧", "比利時", "冰島",
     "波多黎各", "波蘭", "波斯尼亞和黑塞哥維那", "玻利維亞", "伯利茲", "帛琉", "博茨瓦納",
     "不丹", "布基納法索", "布隆迪", "赤道幾內亞", "丹麥", "德國", "東帝汶", "多哥",
     "多米尼加共和國", "多米尼克", "俄羅斯", "厄瓜多爾", "厄立特里亞", "法國", "法羅群島",
     "法屬波利尼西亞", "法屬圭亞那", "法屬聖馬丁", "梵蒂岡", "菲律賓", "斐濟", "芬蘭",
     "佛得角", "福克蘭群島", "岡比亞", "剛果（布拉薩）", "剛果（金夏沙）", "哥倫比亞",
     "哥斯達黎加", "格林納達", "格陵蘭", "格魯吉亞", "古巴", "瓜地洛普", "關島", "圭亞那",
     "哈薩克", "海地", "荷蘭", "荷蘭加勒比區", "荷屬聖馬丁", "黑山", "洪都拉斯", "吉布提",
     "吉爾吉斯", "吉里巴斯", "幾內亞", "幾內亞比紹", "加拿大", "加納", "加蓬", "柬埔寨",
     "捷克", "津巴布韋", "喀麥隆", "卡塔爾", "開曼群島", "科科斯 (基林) 群島", "科摩羅",
     "科特迪瓦", "科威特", "克羅地亞", "肯尼亞", "庫克群島", "庫拉索", "拉脫維亞", "萊索托",
     "老撾", "黎巴嫩", "立陶宛", "利比里亞", "利比亞", "列支敦士登", "留尼旺", "盧森堡",
     "盧旺達", "羅馬尼亞", "馬達加斯加", "馬丁尼克", "馬耳他", "馬爾代夫", "馬拉維",
     "馬來西亞", "馬里", "馬紹爾群島", "馬約特", "毛里裘斯", "毛里塔尼亞", "美國",
     "美屬薩摩亞", "美屬維爾京群島", "蒙古", "蒙特塞拉特", "孟加拉", "秘魯", "密克羅尼西亞",
     "緬甸", "摩爾多瓦", "摩洛哥", "摩納哥", "莫桑比克", "墨西哥", "納米比亞", "南非",
     "南韓", "南蘇丹", "瑙魯", "尼加拉瓜", "尼泊爾", "尼日爾", "尼日利亞", "紐埃島",
     "紐西蘭", "挪威", "諾福克島", "葡萄牙", "千里達和多巴哥", "日本", "瑞典", "瑞士",
     "薩爾瓦多", "薩摩亞", "塞爾維亞", "塞拉利昂", "塞內加爾", "塞浦路斯", "塞舌爾",
     "沙地阿拉伯", "聖巴泰勒米", "聖誕島", "聖多美和普林西比", "聖赫勒拿島", "聖基茨和尼維斯",
     "聖盧西亞", "聖馬力諾", "聖皮埃與密克隆群島", "聖文森特和格林納丁斯", "斯里蘭卡", "斯洛伐克",
     "斯洛文尼亞", "斯瓦爾巴特群島及揚馬延島", "斯威士蘭", "蘇丹", "蘇里南", "所羅門群島",
     "索馬里", "塔吉克", "台灣", "泰國", "坦桑尼亞", "湯加", "特克斯和凱科斯群島",
     "突尼西亞", "圖瓦盧", "土耳其", "土庫曼", "托克勞群島", "瓦利斯群島和富圖那群島",
     "瓦努阿圖", "危地馬拉", "委內瑞拉", "汶萊", "烏干達", "烏克蘭", "烏拉圭", "烏茲別克",
     "西班牙", "西撒哈拉", "希臘", "香港", "新加坡", "新喀里多尼亞", "匈牙利", "敘利亞",
     "牙買加", "亞美尼亞", "亞塞拜疆", "也門", "伊拉克", "伊朗", "以色列", "意大利",
     "印度", "印尼", "英國", "約旦", "越南", "贊比亞", "乍得", "直布羅陀", "智利",
     "中非共和國", "中國"},
    // en-us
    {"Afghanistan", "Åland Islands", "Albania", "Algeria", "American Samoa", "Andorra",
     "Angola", "Anguilla", "Antigua & Barbuda", "Argentina", "Armenia", "Aruba", "Australia",
     "Austria", "Azerbaijan", "Bahamas", "Bahrain", "Bangladesh", "Barbados", "Belarus",
     "Belgium", "Belize", "Benin", "Bermuda", "Bhutan", "Bolivia", "Bosnia", "Botswana",
     "Brazil", "Brunei", "Bulgaria", "Burkina Faso", "Burundi", "Cambodia", "Cameroon",
     "Canada", "Cape Verde", "Caribbean Netherlands", "Cayman Islands",
     "Central African Republic", "Chad", "Chile", "China", "Christmas Island",
     "Cocos (Keeling) Islands", "Colombia", "Comoros", "Congo - Brazzaville",
     "Congo - Kinshasa", "Cook Islands", "Costa Rica", "Côte d’Ivoire", "Croatia", "Cuba",
     "Curaçao", "Cyprus", "Czechia", "Denmark", "Djibouti", "Dominica", "Dominican Republic",
     "Ecuador", "Egypt", "El Salvador", "Equatorial Guinea", "Eritrea", "Estonia", "Eswatini",
     "Ethiopia", "Falkland Islands", "Faroe Islands", "Fiji", "Finland", "France",
     "French Guiana", "French Polynesia", "Gabon", "Gambia", "Georgia", "Germany", "Ghana",
     "Gibraltar", "Greece", "Greenland", "Grenada", "Guadeloupe", "Guam", "Guatemala",
     "Guinea", "Guinea-Bissau", "Guyana", "Haiti", "Honduras", "Hong Kong", "Hungary",
     "Iceland", "India", "Indonesia", "Iran", "Iraq", "Ireland", "Israel", "Italy", "Jamaica",
     "Japan", "Jordan", "Kazakhstan", "Kenya", "Kiribati", "Kuwait", "Kyrgyzstan", "Laos",
     "Latvia", "Lebanon", "Lesotho", "Liberia", "Libya", "Liechtenstein", "Lithuania",
     "Luxembourg", "Macao", "Madagascar", "Malawi", "Malaysia", "Maldives", "Mali", "Malta",
     "Marshall Islands", "Martinique", "Mauritania", "Mauritius", "Mayotte", "Mexico",
     "Micronesia", "Moldova", "Monaco", "Mongolia", "Montenegro", "Montserrat", "Morocco",
     "Mozambique", "Myanmar", "Namibia", "Nauru", "Nepal", "Netherlands", "New Caledonia",
     "New Zealand", "Nicaragua", "Niger", "Nigeria", "Niue", "Norfolk Island", "North Korea",
     "North Macedonia", "Northern Mariana Islands", "Norway", "Oman", "Pakistan", "Palau",
     "Palestine", "Panama", "Papua New Guinea", "Paraguay", "Peru", "Philippines", "Poland",
     "Portugal", "Puerto Rico", "Qatar", "Réunion", "Romania", "Russia", "Rwanda", "Samoa",
     "San Marino", "São Tomé & Príncipe", "Saudi Arabia", "Senegal", "Serbia", "Seychelles",
     "Sierra Leone", "Singapore", "Sint Maarten", "Slovakia", "Slovenia", "Solomon Islands",
     "Somalia", "South Africa", "South Korea", "South Sudan", "Spain", "Sri Lanka",
     "St. Barthélemy", "St. Helena", "St. Kitts & Nevis", "St. Lucia", "St. Martin",
     "St. Pierre & Miquelon", "St. Vincent & Grenadines", "Sudan", "Suriname",
     "Svalbard & Jan Mayen", "Sweden", "Switzerland", "Syria", "Taiwan", "Tajikistan",
     "Tanzania", "Thailand", "Timor-Leste", "Togo", "Tokelau", "Tonga", "Trinidad & Tobago",
     "Tunisia", "Türkiye", "Turkmenistan", "Turks & Caicos Islands", "Tuvalu",
     "U.S. Virgin Islands", "Uganda", "Ukraine", "United Arab Emirates", "United Kingdom",
     "United States", "Uruguay", "Uzbekistan", "Vanuatu", "Vatican City", "Venezuela",
     "Vietnam", "Wallis & Futuna", "Western Sahara", "Yemen", "Zambia", "Zimbabwe"} };

    /**
     * Parallel to countryNames within each language row: countryCodes[lang][i] is the dialling
     * code of countryNames[lang][i]. The rows are sorted differently per language, so an index is
     * only meaningful inside one language; for example position 0 is Albania with 355 in the
     * simplified Chinese row but Afghanistan with 93 in the English one. Several countries share a
     * code such as 1 or 7, so a code alone does not identify the country.
     */
    public static final String[][] countryCodes = {
    // zh-cn
    {"355", "213", "93", "54", "971", "297", "968", "994", "20", "251", "353", "372", "376",
     "244", "1", "1", "43", "358", "61", "853", "1", "675", "1", "92", "595", "970", "973",
     "507", "55", "375", "1", "359", "1", "389", "229", "32", "354", "1", "48", "387", "591",
     "501", "267", "975", "226", "257", "850", "240", "45", "49", "670", "228", "1", "1", "7",
     "593", "291", "33", "298", "689", "594", "590", "39", "63", "679", "358", "238", "500",
     "220", "242", "243", "57", "506", "1", "299", "995", "53", "590", "1", "592", "7", "509",
     "82", "31", "599", "1", "382", "504", "686", "253", "996", "224", "245", "1", "233",
     "241", "855", "420", "263", "237", "974", "1", "61", "269", "225", "965", "385", "254",
     "682", "599", "371", "266", "856", "961", "370", "231", "218", "423", "262", "352",
     "250", "40", "261", "960", "356", "265", "60", "223", "692", "596", "262", "230", "222",
     "1", "1", "1", "976", "1", "880", "51", "691", "95", "373", "212", "377", "258", "52",
     "264", "27", "211", "674", "505", "977", "227", "234", "683", "47", "672", "680", "351",
     "81", "46", "41", "503", "685", "381", "232", "221", "357", "248", "966", "590", "61",
     "239", "290", "1", "1", "378", "508", "1", "94", "421", "386", "47", "268", "249", "597",
     "677", "252", "992", "66", "255", "676", "1", "1", "216", "688", "90", "993", "690",
     "681", "678", "502", "58", "673", "256", "380", "598", "998", "34", "212", "30", "852",
     "65", "687", "64", "36", "963", "1", "374", "967", "964", "98", "972", "39", "91", "62",
     "44", "962", "84", "260", "235", "350", "56", "236", "86", "886"},
    // zh-tw
    {"355", "213", "93", "54", "971", "297", "968", "20", "251", "353", "372", "376", "244",
     "1", "1", "43", "358", "853", "61", "1", "675", "1", "92", "595", "970", "973", "507",
     "55", "375", "1", "359", "850", "1", "389", "229", "32", "354", "1", "48", "387", "591",
     "501", "680", "267", "975", "226", "257", "240", "45", "49", "670", "228", "1", "1", "7",
     "593", "291", "33", "298", "689", "594", "590", "39", "63", "679", "358", "238", "500",
     "220", "242", "243", "57", "506", "1", "299", "995", "53", "590", "1", "592", "7", "509",
     "31", "599", "1", "382", "504", "253", "996", "686", "224", "245", "1", "233", "241",
     "855", "420", "263", "237", "974", "1", "61", "269", "225", "965", "385", "254", "682",
     "599", "371", "266", "856", "961", "370", "231", "218", "423", "262", "352", "250", "40",
     "261", "596", "356", "960", "265", "60", "223", "692", "262", "230", "222", "1", "1",
     "1", "976", "1", "880", "51", "691", "95", "373", "212", "377", "258", "52", "264", "27",
     "82", "211", "674", "505", "977", "227", "234", "683", "64", "47", "672", "351", "1",
     "81", "46", "41", "503", "685", "381", "232", "221", "357", "248", "966", "590", "61",
     "239", "290", "1", "1", "378", "508", "1", "94", "421", "386", "47", "268", "249", "597",
     "677", "252", "992", "886", "66", "255", "676", "1", "216", "688", "90", "993", "690",
     "681", "678", "502", "58", "673", "256", "380", "598", "998", "34", "212", "30", "852",
     "65", "687", "36", "963", "1", "374", "994", "967", "964", "98", "972", "39", "91", "62",
     "44", "962", "84", "260", "235", "350", "56", "236", "86"},
    // en-us
    {"93", "358", "355", "213", "1", "376", "244", "1", "1", "54", "374", "297", "61", "43",
     "994", "1", "973", "880", "1", "375", "32", "501", "229", "1", "975", "591", "387",
     "267", "55", "673", "359", "226", "257", "855", "237", "1", "238", "599", "1", "236",
     "235", "56", "86", "61", "61", "57", "269", "242", "243", "682", "506", "225", "385",
     "53", "599", "357", "420", "45", "253", "1", "1", "593", "20", "503", "240", "291",
     "372", "268", "251", "500", "298", "679", "358", "33", "594", "689", "241", "220", "995",
     "49", "233", "350", "30", "299", "1", "590", "1", "502", "224", "245", "592", "509",
     "504", "852", "36", "354", "91", "62", "98", "964", "353", "972", "39", "1", "81", "962",
     "7", "254", "686", "965", "996", "856", "371", "961", "266", "231", "218", "423", "370",
     "352", "853", "261", "265", "60", "960", "223", "356", "692", "596", "222", "230", "262",
     "52", "691", "373", "377", "976", "382", "1", "212", "258", "95", "264", "674", "977",
     "31", "687", "64", "505", "227", "234", "683", "672", "850", "389", "1", "47", "968",
     "92", "680", "970", "507", "675", "595", "51", "63", "48", "351", "1", "974", "262",
     "40", "7", "250", "685", "378", "239", "966", "221", "381", "248", "232", "65", "1",
     "421", "386", "677", "252", "27", "82", "211", "34", "94", "590", "290", "1", "1", "590",
     "508", "1", "249", "597", "47", "46", "41", "963", "886", "992", "255", "66", "670",
     "228", "690", "676", "1", "216", "90", "993", "1", "688", "1", "256", "380", "971", "44",
     "1", "598", "998", "678", "39", "58", "84", "681", "212", "967", "260", "263"} };
}
