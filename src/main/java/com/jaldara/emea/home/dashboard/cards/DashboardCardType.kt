/*
 * Card kinds, plus the top-to-bottom order in which the container stacks their views.
 */
package com.jaldara.emea.home.dashboard.cards

enum class DashboardCardType {
    INBOX, STORE, LETS_GET_STARTED, BIRTHDAY, MAKE_THE_MOST, NO_REWARDS_YET, MY_REWARDS, TAP_TO_PAY, GREEN_STATUS, GOLD_STATUS, FEATURED_DRINKS, FAVOURITE_DRINKS;

    companion object {
        /**
         * Contains all twelve values exactly once, so every card type gets a position.
         */
        val SORT_ORDER =
            arrayOf(LETS_GET_STARTED, MAKE_THE_MOST, BIRTHDAY, NO_REWARDS_YET, MY_REWARDS, GREEN_STATUS, GOLD_STATUS, TAP_TO_PAY, FEATURED_DRINKS, FAVOURITE_DRINKS, STORE, INBOX)
    }
}
