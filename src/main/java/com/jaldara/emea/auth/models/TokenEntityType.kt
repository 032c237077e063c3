/*
 * Distinguishes user tokens from app tokens; TokenDTO.toEntity stores the chosen constant's name.
 */
package com.jaldara.emea.auth.models

enum class TokenEntityType {
    USER, APP
}
