/*
 * Supplies Koin string qualifiers that tell apart bindings of the same type, such as several plain
 * values, flows, view models, Realm instances or HTTP clients. Each property is a getter that
 * calls named() on a short dotted code, so a new StringQualifier is built on every read; because
 * StringQualifier compares by its string value, lookups still match the binding. The leading
 * number of a code mostly follows its section. A new key must use a string not already present
 * here, or two qualifiers would collide and resolve the same binding.
 */
package com.jaldara.emea.base_kmm

import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named

object KMMDiConstants {
    /**
     * Common const
     */
    val MARKET_ALIAS: StringQualifier get() = named("1.2")
    val PLATFORM_LANGUAGE_CODES: StringQualifier get() = named("1.5")
    val ERROR_FLOW: StringQualifier get() = named("1.7")
    val RESULT_FLOW: StringQualifier get() = named("1.8")
    /**
     * Kept apart from APP_VERSION_CODE by a different code string, so a value bound under one
     * qualifier is not found through the other.
     */
    val SETTINGS_APP_VERSION_CODE: StringQualifier get() = named("1.9")
    val APP_MODEL: StringQualifier get() = named("1.10")
    val APP_VERSION_RELEASE: StringQualifier get() = named("1.11")
    val APP_VERSION_CODE: StringQualifier get() = named("1.12")
    val BASE_URL: StringQualifier get() = named("1.13")
    val GOOGLE_API_CLIENT_ID: StringQualifier get() = named("1.14")
    val GOOGLE_PAY: StringQualifier get() = named("1.18")
    val PLATFORM_UUID: StringQualifier get() = named("1.20")
    /**
     * Shares its property name with DiConstants.APPLICATION_ID but not its string: that one is a
     * plain constant, this one a Koin qualifier, and they cannot stand in for each other.
     */
    val APPLICATION_ID: StringQualifier get() = named("1.21")
    val WEBVIEW_RETURN_URL: StringQualifier get() = named("1.22")

    /**
     * ViewModels
     */
    val VM_ORDER_CONTAINER: StringQualifier get() = named("2.1.1")
    val VM_ORDER_RECEIPT: StringQualifier get() = named("2.1.2")
    val VM_PICK_STORE: StringQualifier get() = named("2.1.3")
    val VM_PRODUCT_DETAILS: StringQualifier get() = named("2.1.4")
    val VM_ORDER: StringQualifier get() = named("2.1.5")
    val VM_MENU: StringQualifier get() = named("2.1.6")
    val VM_REVIEW_ORDER: StringQualifier get() = named("2.1.7")
    val VM_MOP_ONBOARDING: StringQualifier get() = named("2.1.8")

    val VM_STORES: StringQualifier get() = named("2.2.1")
    val VM_STORE_DETAILS: StringQualifier get() = named("2.2.2")
    val VM_STORE_FILTER: StringQualifier get() = named("2.2.3")

    val VM_REWARDS_OFFERS: StringQualifier get() = named("2.3.1")
    val VM_REWARDS: StringQualifier get() = named("2.3.2")

    val VM_ACCOUNT_PARTNER_NUMBER: StringQualifier get() = named("2.4.1")
    val VM_ADDRESS_DIALOG: StringQualifier get() = named("2.4.2")
    val VM_EMAIL_PREFERENCES: StringQualifier get() = named("2.4.3")

    val VM_HISTORY: StringQualifier get() = named("2.5.1")

    val VM_CREDIT_CARD: StringQualifier get() = named("2.6.1")
    val VM_BILLING_ADDRESS: StringQualifier get() = named("2.6.2")
    val VM_CREDIT_CARD_WEB: StringQualifier get() = named("3.6.3")

    val VM_CARDS: StringQualifier get() = named("2.7.1")
    val VM_AUTO_RELOAD: StringQualifier get() = named("2.7.2")
    val VM_EDIT_CARD: StringQualifier get() = named("2.7.3")
    val VM_RELOAD: StringQualifier get() = named("2.7.4")
    val VM_CARDS_MAIN: StringQualifier get() = named("2.7.5")

    val VM_HOME: StringQualifier get() = named("2.8.1")

    val VM_ERROR_DETAILS: StringQualifier get() = named("2.9.1")

    /**
     * Realm
     */
    val REALM_ENCRYPTION_KEY: StringQualifier get() = named("3.0")
    val REALM_ORDER: StringQualifier get() = named("3.1")
    val REALM_STARBUCKS: StringQualifier get() = named("3.2")
    val REALM_USER: StringQualifier get() = named("3.3")
    val REALM_REWARD: StringQualifier get() = named("3.4")
    val REALM_CARDS: StringQualifier get() = named("3.5")
    val REALM_PAYMENT: StringQualifier get() = named("3.6")
    val REALM_HISTORY: StringQualifier get() = named("3.7")
    val REALM_AUTH: StringQualifier get() = named("3.8")
    val REALM_CLEAN_DB: StringQualifier get() = named("3.9")

    /**
     * Helpers
     */
    val CHUCKER_INTERCEPTOR: StringQualifier get() = named("4.1")
    val SHAPE_INTERCEPTOR: StringQualifier get() = named("4.2")
    val RUM_INTERCEPTOR: StringQualifier get() = named("4.5")
    val RUM_EVENT_FACTORY: StringQualifier get() = named("4.6")

    /**
     * Http
     */
    val MAIN_HTTP_CLIENT: StringQualifier get() = named("6.1")
    val MAPS_HTTP_CLIENT: StringQualifier get() = named("6.2")
    val AUTH_HTTP_CLIENT: StringQualifier get() = named("6.3")
    /**
     * Config qualifiers are separate keys from the client qualifiers above, and resolving a client
     * by its qualifier does not by itself select either config.
     */
    val DEFAULT_HTTP_CLIENT_CONFIG: StringQualifier get() = named("6.4")
    val AUTH_HTTP_CLIENT_CONFIG: StringQualifier get() = named("6.5")

    /**
     * These two codes start a new leading number even though they sit under the Http heading,
     * which keeps them apart from the 6.x client keys.
     */
    val TELEMETRY_CLIENT: StringQualifier get() = named("7.1")
    val NON_FATAL_ERROR_REPORTER: StringQualifier get() = named("7.2")
}
