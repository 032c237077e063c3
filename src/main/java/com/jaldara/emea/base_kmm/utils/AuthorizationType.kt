package com.jaldara.emea.base_kmm.utils

/**
 * Chooses which access token, if any, a request carries.
 */
enum class AuthorizationType {
    USER_TOKEN, // use token from the signed in user
    USER_OR_APP_TOKEN, // use token from the signed in user if available, app token otherwise
    NONE // use no token
}
