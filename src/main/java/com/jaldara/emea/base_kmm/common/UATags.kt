/*
 * String constants used as tag names. Those ending in an underscore read as prefixes followed by a
 * value, such as a version, date or level, while the others are complete tags.
 */
package com.jaldara.emea.base_kmm.common

object UATags {
    const val APP_VERSION = "app_version_"
    const val CARD_AUTO_RELOAD = "card_auto_reload_"
    const val CARD_DIGITAL_ADDED = "card_digital_added"
    const val CARD_RELOAD = "card_reload"
    const val CARD_RELOAD_FIRST_TIME = "card_reload_first_time"
    const val CARD_PHYSICAL_ADDED = "card_physical_added"
    const val COUNTRY = "country_"
    const val INSTALL_DATE = "install_date_"
    const val LANGUAGE = "language_"
    const val LAST_OPENED = "opened_last_date_"
    const val LOCALE = "locale_"
    const val MESSAGE_PUSH = "Msg_push_"
    const val MSR_LEVEL = "reward_level_"
    /**
     * This prefix names the Android platform directly, unlike the other prefixes.
     */
    const val OS_VERSION = "os_android_"
    const val PAGE_INBOX_SEEN = "page_inbox_seen"
    const val PAGE_ACCOUNT_HISTORY_SEEN = "page_account_history_seen"
    const val PAGE_STORES_SEEN = "page_stores_seen"
    /**
     * Holds the platform name itself rather than a tag or a prefix.
     */
    const val PLATFORM = "Android"
    const val PAGE_REWARDS_SEEN = "page_rewards_seen"
    const val PAY_TRANSFERRED_BALANCE = "pay_transferred_balance"
    const val USER_LOGIN = "user_login"
    const val USER_LOGOUT = "user_logout"
}
