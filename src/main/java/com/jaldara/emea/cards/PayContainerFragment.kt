/*
 * Hosts the card screens in flContainer, starting with a single PayFragment, and passes its own
 * deep-link argument down to its child fragments. On each resume, the value stored under
 * PayContainerLink.KEY is copied into every child's arguments. On pause it is removed from this
 * fragment, so a later resume passes a null value under that key. Back presses pop the child back
 * stack, and the callback methods show rewards and offers or open CardActivity to register a card.
 */
package com.jaldara.emea.cards

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.jaldara.emea.R
import com.jaldara.emea.cards.overview.PayFragment
import com.jaldara.emea.cards_kmm.viewmodels.CardsMainViewModel
import com.jaldara.emea.features.main.MainGuestFragment
import com.jaldara.emea.ui.ScreenFactory

import org.koin.androidx.viewmodel.ext.android.viewModel

class PayContainerFragment : MainGuestFragment(), CardsContainerCallback {

    override val viewModel: CardsMainViewModel by viewModel()
    override val layoutRes = R.layout.fragment_card_container

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        goToCardsLogIn()
    }

    override fun onResume() {
        super.onResume()
        propagateDeepLinkToAll()
    }

    override fun onPause() {
        super.onPause()
        clearDeepLink()
    }

    private fun propagateDeepLinkToAll() {
        childFragmentManager.fragments.forEach { propagateDeepLink(it) }
    }

    private fun propagateDeepLink(fragment: Fragment) {
        // Replaces the child's whole arguments bundle with one holding only the link key, so any
        // other arguments the child had are dropped.
        fragment.arguments = bundleOf(
            PayContainerLink.KEY to arguments?.get(PayContainerLink.KEY)
        )
    }

    private fun clearDeepLink() {
        arguments?.remove(PayContainerLink.KEY)
    }

    override fun onBackPressed(): Boolean {
        // The result is true when the base class handled the press or the child stack has entries,
        // and in that case one child entry is popped.
        return (super.onBackPressed() || childFragmentManager.backStackEntryCount > 0)
            .also {
                if (it) {
                    childFragmentManager.popBackStack()
                }
            }
    }

    override fun goToCardsLogIn() {
        // Guards against adding a second PayFragment when the view is created again while the
        // child manager still holds one.
        if (findFragment(PayFragment::class.java) == null) {
            val screen = PayFragment().also {
                propagateDeepLink(it)
            }
            navigateTo(screen, R.id.flContainer, false)
        }
    }

    private fun findFragment(deepLink: Class<*>): Fragment? {
        // Matches the exact runtime class, so subclasses of the given class are not found.
        return childFragmentManager.fragments.find { it.javaClass == deepLink }
    }

    override fun goToRewardsAndOffers() {
        navigateTo(
            fragment = ScreenFactory.rewardsAndOffersScreen(),
            container = R.id.flContainer,
            addToBackStack = true
        )
    }

    override fun goToAddCard() {
        startActivity(
            Intent(activity, CardActivity::class.java).apply {
                putExtra("key_screen", Screen.REGISTER)
            }
        )
    }
}
