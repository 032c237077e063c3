package com.jaldara.emea.settings

import com.rentefen.androidtweaks.model.MMTweak
import com.rentefen.androidtweaks.model.MMTweakCategory
import com.rentefen.androidtweaks.model.TweakType

/**
 * Each property is one MMTweak; category and folder set where it is grouped in the tweaks view,
 * and showInTweaksView decides whether it is listed there at all.
 */
object TweaksRepository {

  val signUpDoubleOptIn = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    folder = "Account",
    title = "Sign up double opt-in",
    value = TweakType.BooleanTweak(default = false),
    description = "Shows separate checkboxes for general and personalized emails when signing up",
    showInTweaksView = true
  )

  val signUpEmailWarning = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    folder = "Account",
    title = "Sign up email warning",
    value = TweakType.BooleanTweak(default = false),
    description = "Shows additional general marketing emails reminder when signing up",
    showInTweaksView = true
  )

  val userOnboarding = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    folder = "Account",
    title = "User onboarding",
    value = TweakType.BooleanTweak(default = true),
    description = "Shows onboarding flow to first user who logs in after fresh app install",
    showInTweaksView = true
  )

  val autoReload = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    folder = "Cards",
    title = "Auto reload",
    value = TweakType.BooleanTweak(default = false),
    description = "Shows options to enable or edit auto-reload in edit card screen",
    showInTweaksView = true
  )

  val favoriteProducts = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    folder = "MOP",
    title = "Favourite products",
    value = TweakType.BooleanTweak(default = false),
    description = "Enables favorite products tab and allows products to be marked as favourites",
    showInTweaksView = true
  )

  val mop = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    folder = "MOP",
    title = "Mobile Order and Pay",
    value = TweakType.BooleanTweak(default = true),
    description = "Enables Mobile Order And Pay feature",
    showInTweaksView = true
  )

  val mopOnboarding = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    folder = "MOP",
    title = "MOP Onboarding",
    value = TweakType.BooleanTweak(default = false),
    description = "Additional screen which offers choices for favorite beverage size, " +
      "milk and espresso shots. Shown during onboarding flow and via Settings -> Drink & Food Customisations",
    showInTweaksView = true
  )

  val webBasedPaymentMethods = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    folder = "Payments",
    title = "Web based payment methods",
    value = TweakType.BooleanTweak(default = false),
    description = "Replaces native screen of adding a credit card with a WebView",
    showInTweaksView = true
  )

  val settingsDoubleOptIn = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    folder = "Settings",
    title = "Settings double opt-in",
    value = TweakType.BooleanTweak(default = true),
    description = "Shows separate toggles for general and personalized " +
      "emails in Settings -> Email Preferences",
    showInTweaksView = true
  )

  val favoriteStores = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    folder = "Stores",
    title = "Favourite stores",
    value = TweakType.BooleanTweak(default = true),
    description = "Enables favorite stores tab and allows stores to be marked as favourites",
    showInTweaksView = true
  )

  val sslPinning = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    folder = "SSL",
    title = "SSL pinning",
    value = TweakType.BooleanTweak(default = true),
    description = "Enables ssl pinning and allows secure web request to be with ssl",
    showInTweaksView = true
  )

  /**
   * Sits in GENERAL, not FEATURE_FLAGS, although it uses the same "Stores" folder name as
   * favoriteStores.
   */
  val ignoreXOPState = MMTweak(
    category = MMTweakCategory.GENERAL,
    folder = "Stores",
    title = "Ignore XOP State",
    value = TweakType.BooleanTweak(default = false),
    description = "Shows all stores as available and open",
    showInTweaksView = true
  )

  val useMiles = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    folder = "Units",
    title = "Use miles",
    value = TweakType.BooleanTweak(default = false),
    description = "Displays distances in miles",
    showInTweaksView = true
  )

  /**
   * A NullableBooleanTweak with a null default starts unset rather than false, so a null reading
   * can be told apart from an explicit off; showInTweaksView = false keeps it out of the tweaks
   * screen.
   */
  val starsInOrderJourney = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    folder = "BE Features",
    title = "Stars in order journey",
    value = TweakType.NullableBooleanTweak(default = null),
    description = "CLICK TO ENABLE TWEAK",
    showInTweaksView = false
  )

  val returnableCupEnabled = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    folder = "Returnable Cup",
    title = "Enable Returnable Cup feature",
    value = TweakType.BooleanTweak(default = false),
    description = "Enables the option to see Returnable Cup details from Settings " +
      "and also to choose Returnable Cup in your orders for specific products",
    showInTweaksView = true
  )

  /**
   * The title "Enabled" only reads sensibly inside the "Force update" folder, which it shares with
   * forceUpdateVersion.
   */
  val forceUpdate = MMTweak(
    category = MMTweakCategory.GENERAL,
    folder = "Force update",
    title = "Enabled",
    value = TweakType.BooleanTweak(default = false),
    showInTweaksView = true
  )
  /**
   * Kept as text rather than a number so a three-part version such as 2.10.1 fits; the default
   * 0.0.0 is the lowest value of that form.
   */
  val forceUpdateVersion = MMTweak(
    category = MMTweakCategory.GENERAL,
    folder = "Force update",
    title = "Minimum version",
    value = TweakType.StringTweak(default = "0.0.0"),
    showInTweaksView = true
  )

  val forceSuccessfulInAppReviewResult = MMTweak(
    category = MMTweakCategory.GENERAL,
    folder = "In App Review",
    title = "Simulate successful in-app review",
    value = TweakType.BooleanTweak(default = false),
    description = "Automagically simulates a successful app review, after the " +
      "review conditions are met (tip: you can see review condition status in Tweaks Info screen)",
    showInTweaksView = true
  )

  /**
   * Defaults to true but is hidden from the tweaks view, so the tweaks screen does not list it for
   * switching.
   */
  val overrideAccessibilityId = MMTweak(
    category = MMTweakCategory.GENERAL,
    folder = "Test automation",
    title = "Override accessibility ID",
    value = TweakType.BooleanTweak(default = true),
    description = "Allows overriding the accessibility identifier (content description) of dynamically " +
      "added Views to enable automated testing",
    showInTweaksView = false
  )

  /**
   * Same three-state form as starsInOrderJourney (null, true or false), but listed in the tweaks
   * view; its description prompts the tester to click it first.
   */
  val transactionHistoryMaintenance = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    folder = "BE Features",
    title = "Transaction History Maintenance",
    value = TweakType.NullableBooleanTweak(default = null),
    description = "CLICK TO ENABLE TWEAK",
    showInTweaksView = true
  )

  val debugAnalytics = MMTweak(
    category = MMTweakCategory.ANALYTICS,
    folder = "Master switch",
    title = "Debug analytics events on screen",
    value = TweakType.BooleanTweak(default = false),
    showInTweaksView = true
  )

  val debugAnalyticsShowEventParams = MMTweak(
    category = MMTweakCategory.ANALYTICS,
    folder = "UI",
    title = "Show event params",
    value = TweakType.BooleanTweak(default = true),
    showInTweaksView = true
  )

  /**
   * A whole-number count, default 5, grouped under "UI" with debugAnalyticsShowEventParams in the
   * ANALYTICS category next to the "Master switch" folder.
   */
  val debugAnalyticsMaxEvents = MMTweak(
    category = MMTweakCategory.ANALYTICS,
    folder = "UI",
    title = "Show last 'X' events",
    value = TweakType.IntTweak(default = 5),
    showInTweaksView = true
  )

  fun getTweaks() = arrayListOf<MMTweak>()
}
