/*
 * Bundle keys shared by the challenge contract, activity and fragment.
 */
@file:JvmName("ChallengeActivityContractKt")

package com.jaldara.emea.paymentprovider.challenge

const val ARG_REQUIRED_ACTION = "requiredAction"
const val ARG_TITLE = "title"
const val ARG_TENDERS = "tenders"
