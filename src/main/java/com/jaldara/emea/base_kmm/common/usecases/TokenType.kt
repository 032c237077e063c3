/*
 * Four token kinds, where each REFRESH_ variant pairs with USER_OR_APP or USER.
 */
package com.jaldara.emea.base_kmm.common.usecases

enum class TokenType {
    USER_OR_APP,
    USER,
    REFRESH_USER_OR_APP,
    REFRESH_USER
}
