/*
 * Groups the view data for every home-screen card into one immutable snapshot, with one property
 * per card, each typed to that card's own subtype. A no-argument constructor builds a default
 * snapshot without any caller-supplied values.
 */
package com.jaldara.emea.home_kmm.viewdata

/**
 * Each slot has a fixed card subtype, so a card can't land in the wrong slot, and copy() replaces
 * one card while keeping the others.
 */
data class CardsViewData(
    val inbox: HomeCardViewData.InboxCardViewData,
    val rewardsStatus: HomeCardViewData.RewardsStatusCardViewData,
    val store: HomeCardViewData.StoreCardViewData,
    val topUp: HomeCardViewData.TopupCardViewData,
    val letsGetStarted: HomeCardViewData.LetsGetStartedCardViewData,
    val noRewardsYet: HomeCardViewData.NoRewardsYetCardViewData,
    val tapToPay: HomeCardViewData.TapToPayCardViewData,
    val birthday: HomeCardViewData.BirthdayCardViewData,
    val makeTheMost: HomeCardViewData.MakeTheMostCardViewData,
    val myRewards: HomeCardViewData.MyRewardsCardViewData,
    val greenLevel: HomeCardViewData.GreenLevelCardViewData,
    val goldLevel: HomeCardViewData.GoldLevelCardViewData,
    val featuredDrinks: HomeCardViewData.FeaturedDrinksCardViewData,
    val favouriteDrinks: HomeCardViewData.FavouriteDrinksCardViewData
) {
    /**
     * Builds all fourteen cards with false as the first argument and empty lists, zeros or null
     * for the rest. The one exception is MyRewards, which gets 0 and "Welcome"; for example,
     * GreenLevel gets two zeros.
     */
    constructor() : this(
        HomeCardViewData.InboxCardViewData(false, emptyList()),
        HomeCardViewData.RewardsStatusCardViewData(false),
        HomeCardViewData.StoreCardViewData(false),
        HomeCardViewData.TopupCardViewData(false),
        HomeCardViewData.LetsGetStartedCardViewData(false),
        HomeCardViewData.NoRewardsYetCardViewData(false),
        HomeCardViewData.TapToPayCardViewData(false, 0.0),
        HomeCardViewData.BirthdayCardViewData(false, false),
        HomeCardViewData.MakeTheMostCardViewData(false),
        HomeCardViewData.MyRewardsCardViewData(false, 0, "Welcome"),
        HomeCardViewData.GreenLevelCardViewData(false, 0, 0),
        HomeCardViewData.GoldLevelCardViewData(false, 0.0, null),
        HomeCardViewData.FeaturedDrinksCardViewData(false, emptyList()),
        HomeCardViewData.FavouriteDrinksCardViewData(false, emptyList()),
    )
}
