/*
 * Lists the events that TelemetryClient can report. Each alias is both the Analytics event name
 * and the key of its single property, and eventMessage is the fallback value for that property.
 */
package com.jaldara.emea.base_kmm.telemetry

/**
 * eventMessage defaults to null, yet every entry below sets one, so without a customMessage the
 * reported value is never empty for these entries.
 */
enum class TelemetryEvents(val alias: String, val eventMessage: String? = null) {
    RESPONSE("response_error", "Response error"),
    AUTH("auth_error", "Auth error"),
    IN_AUTH("in_auth_error", "In auth error"),
    /**
     * Only the alias and a message are sent, so two entries sharing an alias could not be told
     * apart in Analytics.
     */
    PAYMENT_CHECKOUT("payment_checkout", "Required action type"),
    PAYMENT_CHALLENGE("payment_challenge", "On web page result"),
    LOKALISE_UPDATE("lokalise_update_error", "Lokalise update error"),
    SIGN_IN("sign_in", "Sing in android app"),
    SIGN_IN_MARKET("sign_in_market_error", "Sing in android app wrong market error"),
    SIGN_UP_SUCCESS("sign_up_success", "Sing up android app success"),
    SIGN_UP_VERIFICATION("sign_up_verification", "Sing up android app need verification"),
    SIGN_UP_FAILED("sign_up_error", "Sing up android app error"),
    SIGN_OUT("sign_out", "Sing out android app"),
    /**
     * UNKNOWN_PRODUCT and STORE_PRODUCT share message text but differ in alias, so Analytics still
     * reports them as separate events.
     */
    UNKNOWN_PRODUCT("unknown_product", "Product id"),
    FAVORITE_PRODUCT("favorite_product_error", "Favorite product id"),
    STORE_PRODUCT("product_store_error", "Product id"),
    PROMO("fetch_promo_error", "Fetch promo error"),
    STORES("stores_refresh", "Nearby stores is refreshed"),
    BIOMETRIC("biometric_success", "Entered to app with biometric"),
    PASSCODE_UNLOCK("passcode_unlock", "Entered to app with passcode"),
    PASSCODE_CHANGE("passcode_change", "Setting passcode with settings"),
    PASSCODE_REMOVE("passcode_remove", "Remove passcode from app"),
    STORE_HISTORY("history_store", "List of history is empty"),
    DEEPLINK_NAVIGATION("deeplink_path", "Entering specific section with deeplink"),
    DEEPLINK_URL("deeplink_url_error", "Url"),
    TRAVEL_TIME("order_travel_time_error", "Error of getting travel time"),
    ADDING_TO_BASKET("adding_to_basket_error", "Error of adding to basket product"),
}
