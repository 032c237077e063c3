/*
 * Lists the rewards benefits, and BenefitsView shows them in this declaration order. Each entry is
 * shown for gold members, and only some for green members.
 */
package com.jaldara.emea.rewards.main.benefits

import com.jaldara.emea.rewards.R

enum class Benefits(
    val benefit: Benefit
) {

    /**
     * The positional true sets availableGreenTier, so this is the only entry offered on both
     * tiers; every other entry uses the defaults and is gold only.
     */
    FREE_DRINK_STARS(Benefit(R.string.RewardsInfo_Benefits_FreeDrink_Label, true)),
    FREE_DRINK_BIRTHDAY(Benefit(R.string.RewardsInfo_Benefits_Birthday_Label)),
    NO_CHARGE_NON_DAIRY_MILK(Benefit(R.string.RewardsInfo_Benefits_MilksOnly_Label)),
    FREE_SELECTED_SYRUPS(Benefit(R.string.RewardsInfo_Benefits_Syrups_Label)),
    FREE_SHOT_ESPRESSO(Benefit(R.string.RewardsInfo_Benefits_Shot_Label)),
    FREE_TOPPINGS(Benefit(R.string.RewardsInfo_Benefits_Toppings_Label))

}
