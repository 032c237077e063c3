package com.jaldara.emea.domain.models.account

/**
 * The account screen AccountActivity opens with; passed in intents, so Serializable (as enums are).
 */
enum class AccountScreen {
    LOGIN,
    SIGN_UP,
    CONFIRM_PASSWORD
}
