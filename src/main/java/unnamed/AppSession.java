package unnamed;

/**
 * Lazily created single instance holding the user profile, plus static flags and indices shared by
 * all screens.
 */
public final class AppSession {
  private static AppSession instance;

  public UserProfile       profile       = new UserProfile();
  public RecentList        recentCalls   = new RecentList();
  public String[]          serverNames;
  public String[]          serverAddresses;
  public static String     serverUrl     = "";
  public static boolean    needsReload;
  public static boolean    needsRefresh;
  public static int        languageIndex = 0;
  public static int        agreementSeen;
  public static String     recommendedNumbers = "";
  public static boolean    signedIn;

  private AppSession() {
  }

  public static AppSession getInstance() {
    if (instance == null) {
      instance = new AppSession();
    }
    return instance;
  }

  public final void setServerIndex(String param) {
    try {
      int index = Integer.parseInt(param);
      // Only 1 to 7 are kept; anything else, including a non-numeric value, falls back to 1.
      if (index > 0 && index <= 7) {
        this.profile.serverIndex = index;
      } else {
        this.profile.serverIndex = 1;
      }
    } catch (Exception e) {
      this.profile.serverIndex = 1;
    }
    // The URL depends on both the server index and the current language, so it is looked up again
    // after either changes.
    serverUrl = Strings.serverUrls[this.profile.serverIndex][languageIndex];
  }
}
