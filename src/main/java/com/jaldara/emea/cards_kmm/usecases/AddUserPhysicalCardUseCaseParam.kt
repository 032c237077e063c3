/*
 * Input holding the card number and pass code for physical card registration.
 */
package com.jaldara.emea.cards_kmm.usecases

data class AddUserPhysicalCardUseCaseParam(
    val cardNumber: String,
    val passCode: String
)
