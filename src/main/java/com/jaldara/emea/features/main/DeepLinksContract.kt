/*
 * Maps each deep-link destination to a lowercase path string. The strings are top-level
 * compile-time constants, referenced by the enum entries and usable on their own.
 */
package com.jaldara.emea.features.main

const val DEEP_LINK = "deep_link"
const val DEEP_LINK_PARAMS = "deep_link_params"

/**
 * The entries come before the constants they use, which is harmless because top-level const vals
 * are resolved at compile time.
 */
enum class DeepLinksContract(val link: String) {
    PAY_IN_STORE(DEEP_LINK_PAY_IN_STORE),
    STORES(DEEP_LINK_STORES),
    REWARDS_DETAILS(DEEP_LINK_REWARDS_DETAILS),
    INBOX(DEEP_LINK_INBOX),
    ORDER(DEEP_LINK_ORDER),
    HOME(DEEP_LINK_HOME),
    CARDS(DEEP_LINK_CARDS),
    HELP(DEEP_LINK_HELP),
    PRODUCT(DEEP_LINK_PRODUCT)
}

const val DEEP_LINK_PAY_IN_STORE = "payinstore"
const val DEEP_LINK_STORES = "stores"
const val DEEP_LINK_REWARDS_DETAILS = "rewardsdetails"
const val DEEP_LINK_INBOX = "inbox"
const val DEEP_LINK_ORDER = "order"
const val DEEP_LINK_HOME = "home"
const val DEEP_LINK_CARDS = "cards"
const val DEEP_LINK_HELP = "help"
const val DEEP_LINK_PRODUCT = "product"
