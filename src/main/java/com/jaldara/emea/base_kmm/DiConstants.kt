/*
 * Groups compile-time string keys for application values, permission and launch functions,
 * preference stores, HTTP interceptors and an authentication service name.
 */
package com.jaldara.emea.base_kmm

object DiConstants {
    /**
     * Every value here except the authentication service name repeats its constant's name, and
     * each must stay distinct so a lookup by string resolves to a single entry.
     */
    const val APPLICATION_ID = "APPLICATION_ID"
    const val GET_CAN_REQUEST_LOCATION_PERMISSION = "GET_CAN_REQUEST_LOCATION_PERMISSION"
    const val SET_CAN_REQUEST_LOCATION_PERMISSION = "SET_CAN_REQUEST_LOCATION_PERMISSION"

    const val FUNC_LAUNCH_MAIN_ACTIVITY = "FUNC_LAUNCH_MAIN_ACTIVITY"
    const val FUNC_LAUNCH_MAIN_ACTIVITY_WITH_DEEPLINK = "FUNC_LAUNCH_MAIN_ACTIVITY_WITH_DEEPLINK"
    const val FUNC_LAUNCH_WELCOME_ACTIVITY = "FUNC_LAUNCH_WELCOME_ACTIVITY"

    /**
     * Preferences
     */
    const val STARBUCKS_APP_STORAGE = "STARBUCKS_APP_STORAGE"
    const val STARBUCKS_USER_STORAGE = "STARBUCKS_USER_STORAGE"

    /**
     * INTERCEPTORS
     */
    const val OK_HTTP_OPEN_API = "OK_HTTP_OPEN_API"
    const val OK_HTTP_OPEN_API_AUTH = "OK_HTTP_OPEN_API_AUTH"

    /**
     * TOKENS
     */
    const val AUTHENTICATION_API_SERVICE = "market_authentication"
}
