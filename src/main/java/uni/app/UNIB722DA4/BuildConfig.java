package uni.app.UNIB722DA4;

public final class BuildConfig {
  public static final String UTSVersion = "42373232444134";
  public static final String OAK = "YOUR_OAK";
  public static final String APPLICATION_ID = "uni.app.UNIB722DA4";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 1111;
  public static final String VERSION_NAME = "1.1.11";
}
