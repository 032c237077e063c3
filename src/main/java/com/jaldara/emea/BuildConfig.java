package com.jaldara.emea;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jaldara.es";
  public static final String APPLICATION_ID_SUFFIX = "";
  public static final String LIBRARY_PACKAGE_NAME = "com.jaldara.emea";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "es";
  public static final String BACKEND = "qs_prod";
  public static final String COUNTRY_CODE = "ES";
  public static final boolean USES_MILES = false;
  public static final boolean WEB_BASED_PAYMENT_METHODS = false;
  public static final boolean SIGN_UP_EMAIL_WARNING = false;
  public static final boolean SIGN_UP_DOUBLE_OPT_IN = false;
  public static final boolean SETTINGS_DOUBLE_OPT_IN = true;
  public static final boolean ENABLE_ORDER_AND_PAY = true;
  public static final boolean ENABLE_SSL_PINNING = true;
  public static final boolean REWARDS_IN_BASKET = false;
  public static final boolean ENABLE_LOGCAT = false;
  public static final boolean ENABLE_PARTNER_DISCOUNT = false;
  public static final boolean ENABLE_RETURNABLE_CUP = false;
  public static final String SETTINGS_APP_VERSION = "8.7.3464";
  public static final boolean PREFILL_LOGIN_CREDENTIALS = false;
  public static final boolean FAVOURITE_PRODUCTS = false;
  public static final boolean STARS_ON_CHECKOUT = false;
  public static final boolean ENABLE_FAVORITE_STORES = true;
  public static final boolean SHOW_ONBOARDING = true;
  public static final boolean SHOW_MOP_ONBOARDING = false;
  public static final boolean AUTO_RELOAD = false;
  public static final String[] LANGUAGES = new String[] { "es" };
  public static final int VERSION_CODE = 3464;
  public static final String VERSION_NAME = "8.7.3464";
  public static final String MARKET_ALIAS = "ES";
  public static final String GOOGLE_MERCHANT_ID = "";
  public static final String WEBVIEW_RETURN_URL = "jaldara-es://webview/return";
  public static final java.util.List<String> PLATFORM_LANGUAGE_CODES = java.util.Arrays.asList(LANGUAGES);
  // The backend's base URL; the system property jaldara.baseUrl (e.g. "http://127.0.0.1:40123/") replaces it.
  public static final String BASE_URL = System.getProperty("jaldara.baseUrl", "https://api.jaldara.example/");
}
