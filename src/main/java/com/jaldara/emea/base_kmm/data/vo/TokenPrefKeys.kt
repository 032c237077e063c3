/*
 * Holds the preference key names for stored user and app refresh tokens, access tokens and expiry
 * values.
 */
package com.jaldara.emea.base_kmm.data.vo

data class TokenPrefKeys(
    val prefkeyUserRefreshToken: String,
    val prefkeyUserAccessToken: String,
    val prefkeyUserTokenExpires: String,
    val prefkeyAppRefreshToken: String,
    val prefkeyAppAccessToken: String,
    val prefkeyAppTokenExpires: String,
    val backend: String = "user_backend"
)
