package prisavel.net.mapsv3_java;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.example.dhaka_bangladesh.offline.navigation";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 323;
  public static final String VERSION_NAME = "3.2.3";
  public static final String APP_NAME_FIELD = "Dhaka Offline Map";
  public static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
  public static final String ADMOB_NATIVE_AD_UNIT_ID_1 = "YOUR_ADMOB_NATIVE_AD_UNIT_ID_1";
  public static final String ADMOB_NATIVE_AD_UNIT_ID_2 = "YOUR_ADMOB_NATIVE_AD_UNIT_ID_2";
}
