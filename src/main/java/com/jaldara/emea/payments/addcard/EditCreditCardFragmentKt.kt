/*
 * Bundle key used by the edit fragment's factory and its argument lookups.
 */
@file:JvmName("EditCreditCardFragmentKt")

package com.jaldara.emea.payments.addcard

const val PAYMENT_METHOD_MODEL = "payment_method_model"
