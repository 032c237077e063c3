/*
 * Models the onboarding flow as a sealed hierarchy of pages: user pages for welcome, rewards and
 * location, order-preference pages for milk, size and shots, and a final done page. Each concrete
 * page passes a fixed id constant up to its parent, while its position comes from the constructor
 * and defaults to 0. Every data class implements setPosition as copy(position = ...), so
 * repositioning yields a new page and keeps all other fields.
 */
package com.jaldara.emea.order_kmm.data.vo

sealed class OnboardingViewData(open val id: Int, open val position: Int) {

    sealed class User(override val id: Int, override val position: Int) :
        OnboardingViewData(id, position) {
        /**
         * The id is fixed to WELCOME and is not a constructor parameter, so it takes no part in
         * this data class's equals or copy.
         */
        data class OnboardingWelcome(override val position: Int = 0, val userName: String) :
            User(WELCOME, position) {
            override fun setPosition(position: Int): OnboardingViewData = copy(position = position)
        }

        data class OnboardingRewards(override val position: Int = 0) : User(REWARDS, position) {
            override fun setPosition(position: Int): OnboardingViewData = copy(position = position)
        }

        data class OnboardingLocation(
            override val position: Int = 0,
            val permissionGranted: Boolean? = null
        ) : User(LOCATION, position) {
            override fun setPosition(position: Int): OnboardingViewData = copy(position = position)
        }
    }

    sealed class MOP(override val id: Int, override val position: Int) :
        OnboardingViewData(id, position) {

        data class OnboardingMilkViewData(
            override val position: Int = 0,
            val options: List<OnboardingMilkOptionViewData>
        ) : MOP(MILK, position) {
            override fun setPosition(position: Int): OnboardingViewData = copy(position = position)
        }

        data class OnboardingSizeViewData(
            override val position: Int = 0,
            val options: List<OnboardingSizeOptionViewData>
        ) : MOP(SIZE, position) {
            override fun setPosition(position: Int): OnboardingViewData = copy(position = position)
        }

        data class OnboardingShotsViewData(
            override val position: Int = 0,
            val options: List<OnboardingShotOptionViewData>,
            val selectedSize: OnboardingSizeOptionViewData,
        ) : MOP(SHOT, position) {
            override fun setPosition(position: Int): OnboardingViewData = copy(position = position)
        }
    }

    data class OnboardingDone(override val position: Int = 0) : OnboardingViewData(DONE, position) {
        override fun setPosition(position: Int): OnboardingViewData = copy(position = position)
    }

    // Returns a copy of this page placed at the given position.
    abstract fun setPosition(position: Int): OnboardingViewData
}
