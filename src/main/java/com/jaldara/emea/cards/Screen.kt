/*
 * Names the three card screens: register, edit and transfer.
 */
package com.jaldara.emea.cards

enum class Screen {
    REGISTER,
    EDIT,
    TRANSFER
}
