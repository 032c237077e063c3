/*
 * Declares the app's tweak definitions as properties of one singleton object, each pairing a
 * category and group with a display name, a typed default (boolean, nullable boolean, string or
 * int) and, for most entries, a description. Kotlin builds every property once, when the object is
 * first accessed, so all callers share the same MMTweak instances. Feature flags, general switches
 * and analytics debug options sit side by side here. Entries that belong together share a group
 * string, such as the two "Force update" entries or the three analytics entries.
 */
package com.jaldara.emea.settings

import com.rentefen.androidtweaks.model.MMTweak
import com.rentefen.androidtweaks.model.MMTweakCategory
import com.rentefen.androidtweaks.model.TweakType

/**
 * Each property is one MMTweak; category and group set where it is grouped in the tweaks view.
 */
object TweaksRepository {

  /**
   * Shares the "Account" group with the next two entries, so the three appear together; only
   * userOnboarding among them defaults to on.
   */
  val signUpDoubleOptIn = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    group = "Account",
    name = "Sign up double opt-in",
    value = TweakType.BooleanTweak(value = false),
    description = "Shows separate checkboxes for general and personalized emails when signing up",
  )

  val signUpEmailWarning = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    group = "Account",
    name = "Sign up email warning",
    value = TweakType.BooleanTweak(value = false),
    description = "Shows additional general marketing emails reminder when signing up",
  )

  val userOnboarding = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    group = "Account",
    name = "User onboarding",
    value = TweakType.BooleanTweak(value = true),
    description = "Shows onboarding flow to first user who logs in after fresh app install",
  )

  /**
   * The only entry in the "Cards" group.
   */
  val autoReload = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    group = "Cards",
    name = "Auto reload",
    value = TweakType.BooleanTweak(value = false),
    description = "Shows options to enable or edit auto-reload in edit card screen",
  )

  /**
   * First of three entries in the "MOP" group; mop itself defaults to true, while favoriteProducts
   * and mopOnboarding default to false.
   */
  val favoriteProducts = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    group = "MOP",
    name = "Favourite products",
    value = TweakType.BooleanTweak(value = false),
    description = "Enables favorite products tab and allows products to be marked as favourites",
  )

  val mop = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    group = "MOP",
    name = "Mobile Order and Pay",
    value = TweakType.BooleanTweak(value = true),
    description = "Enables Mobile Order And Pay feature",
  )

  val mopOnboarding = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    group = "MOP",
    name = "MOP Onboarding",
    value = TweakType.BooleanTweak(value = false),
    description = "Additional screen which offers choices for favorite beverage size, " +
      "milk and espresso shots. Shown during onboarding flow and via Settings -> Drink & Food Customisations",
  )

  val webBasedPaymentMethods = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    group = "Payments",
    name = "Web based payment methods",
    value = TweakType.BooleanTweak(value = false),
    description = "Replaces native screen of adding a credit card with a WebView",
  )

  /**
   * Settings-side counterpart of signUpDoubleOptIn, placed in a separate "Settings" group and
   * defaulting to true where the sign-up flag defaults to false.
   */
  val settingsDoubleOptIn = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    group = "Settings",
    name = "Settings double opt-in",
    value = TweakType.BooleanTweak(value = true),
    description = "Shows separate toggles for general and personalized " +
      "emails in Settings -> Email Preferences",
  )

  /**
   * Uses the same "Stores" group string as ignoreXOPState, but under FEATURE_FLAGS rather than
   * GENERAL, so the group name appears under two categories.
   */
  val favoriteStores = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    group = "Stores",
    name = "Favourite stores",
    value = TweakType.BooleanTweak(value = true),
    description = "Enables favorite stores tab and allows stores to be marked as favourites",
  )

  val sslPinning = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    group = "SSL",
    name = "SSL pinning",
    value = TweakType.BooleanTweak(value = true),
    description = "Enables ssl pinning and allows secure web request to be with ssl",
  )

  /**
   * Filed under GENERAL rather than FEATURE_FLAGS, unlike favoriteStores, even though both use the
   * "Stores" group.
   */
  val ignoreXOPState = MMTweak(
    category = MMTweakCategory.GENERAL,
    group = "Stores",
    name = "Ignore XOP State",
    value = TweakType.BooleanTweak(value = false),
    description = "Shows all stores as available and open",
  )

  val useMiles = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    group = "Units",
    name = "Use miles",
    value = TweakType.BooleanTweak(value = false),
    description = "Displays distances in miles",
  )

  /**
   * A NullableBooleanTweak with a null default starts unset rather than false, so a null reading
   * can be told apart from an explicit off.
   */
  val starsInOrderJourney = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    group = "BE Features",
    name = "Stars in order journey",
    value = TweakType.NullableBooleanTweak(value = null),
    description = "CLICK TO ENABLE TWEAK",
  )

  /**
   * The description is built by string concatenation, so the two literals read as one sentence.
   */
  val returnableCupEnabled = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    group = "Returnable Cup",
    name = "Enable Returnable Cup feature",
    value = TweakType.BooleanTweak(value = false),
    description = "Enables the option to see Returnable Cup details from Settings " +
      "and also to choose Returnable Cup in your orders for specific products",
  )

  /**
   * Omits the description argument, so it uses whatever default MMTweak declares;
   * forceUpdateVersion below shares its "Force update" group.
   */
  val forceUpdate = MMTweak(
    category = MMTweakCategory.GENERAL,
    group = "Force update",
    name = "Enabled",
    value = TweakType.BooleanTweak(value = false),
  )
  /**
   * The minimum version is held as a StringTweak, so this object does no parsing or comparison of
   * the value.
   */
  val forceUpdateVersion = MMTweak(
    category = MMTweakCategory.GENERAL,
    group = "Force update",
    name = "Minimum version",
    value = TweakType.StringTweak(value = "0.0.0"),
  )

  val forceSuccessfulInAppReviewResult = MMTweak(
    category = MMTweakCategory.GENERAL,
    group = "In App Review",
    name = "Simulate successful in-app review",
    value = TweakType.BooleanTweak(value = false),
    description = "Automagically simulates a successful app review, after the " +
      "review conditions are met (tip: you can see review condition status in Tweaks Info screen)",
  )

  /**
   * Defaults to true, one of the few GENERAL tweaks that start switched on.
   */
  val overrideAccessibilityId = MMTweak(
    category = MMTweakCategory.GENERAL,
    group = "Test automation",
    name = "Override accessibility ID",
    value = TweakType.BooleanTweak(value = true),
    description = "Allows overriding the accessibility identifier (content description) of dynamically " +
      "added Views to enable automated testing",
  )

  /**
   * Follows the same pattern as starsInOrderJourney: a null default, the same placeholder
   * description and the same "BE Features" group.
   */
  val transactionHistoryMaintenance = MMTweak(
    category = MMTweakCategory.FEATURE_FLAGS,
    group = "BE Features",
    name = "Transaction History Maintenance",
    value = TweakType.NullableBooleanTweak(value = null),
    description = "CLICK TO ENABLE TWEAK",
  )

  /**
   * Sits alone in the "Master switch" group; the two "UI" entries below share its ANALYTICS
   * category.
   */
  val debugAnalytics = MMTweak(
    category = MMTweakCategory.ANALYTICS,
    group = "Master switch",
    name = "Debug analytics events on screen",
    value = TweakType.BooleanTweak(value = false),
  )

  val debugAnalyticsShowEventParams = MMTweak(
    category = MMTweakCategory.ANALYTICS,
    group = "UI",
    name = "Show event params",
    value = TweakType.BooleanTweak(value = true),
  )

  /**
   * The only IntTweak here, with a default of 5; the 'X' in its display name refers to this
   * number.
   */
  val debugAnalyticsMaxEvents = MMTweak(
    category = MMTweakCategory.ANALYTICS,
    group = "UI",
    name = "Show last 'X' events",
    value = TweakType.IntTweak(value = 5),
  )

  /**
   * A getter with no backing field, so each read yields a new ArrayList instance.
   */
  val tweaks get() = arrayListOf<MMTweak>()
}
