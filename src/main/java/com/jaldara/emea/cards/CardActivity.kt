/*
 * Hosts the card register and edit screens. On first creation it reads KEY_SCREEN from the intent
 * extras and navigates to the matching fragment. It registers itself as host on each attached
 * AbstractCardGuestFragment. It closes as soon as a fragment reports a card was added, updated or
 * transferred. Footer views are added to and removed from footer_container. Activity results with
 * RESULT_OK are passed to CardViewModel.
 */
package com.jaldara.emea.cards

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.cards.edit.EditCardFragment
import com.jaldara.emea.cards.register.RegisterCardFragment
import com.jaldara.emea.ui.activities.CollapsibleToolbarNavigationActivity
import com.jaldara.emea.utils.BundleUtil
import com.jaldara.emea.utils.extensions.setLightNavigationBar
import com.jaldara.emea.utils.extensions.setLightStatusBar

import org.koin.androidx.viewmodel.ext.android.viewModel

class CardActivity : CollapsibleToolbarNavigationActivity(), CardHost {

    override val viewModel: CardViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Navigates only on a fresh start, so the screen is not opened again on recreation.
        if (savedInstanceState == null) {
            val extras = intent.extras
            // The screen value can be null, and then nothing is shown.
            when (BundleUtil.getMandatoryBundleValue<Screen>(extras, KEY_SCREEN)) {

                // We just want the "Register a new card" screen.
                Screen.REGISTER,
                Screen.TRANSFER -> showRegisterCard()
                Screen.EDIT -> {
                    // We want the "Edit existing card" screen, so pull the additional mandatory field of Card.
                    val card = BundleUtil.getMandatoryBundleValue<Card>(extras, KEY_CARD_VO)
                    // If the flag is absent it defaults to false.
                    val hasMultipleCards = BundleUtil.getBundleValue(extras, KEY_HAS_MULTIPLE_CARDS, false)
                    showEditCard(card, hasMultipleCards)
                }
                // No screen was given, so no fragment is added.
                null -> {
                }
            }
        }

        // Change the color of top bar status bar & navigation bar icons
        setLightStatusBar()
        setLightNavigationBar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        dispatchActivityResult(resultCode, data)
    }

    private fun showEditCard(card: Card, hasMultipleCards: Boolean) {
        navigateTo(EditCardFragment.newInstance(card, hasMultipleCards), false)
    }

    private fun showRegisterCard() {
        navigateTo(RegisterCardFragment.newInstance(), false)
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        // Giving the fragment this host lets it call onCardAdded, onCardsUpdated,
        // onCardTransferred and the footer methods.
        if (fragment is AbstractCardGuestFragment) {
            fragment.setFragmentHost(this)
        }
    }

    /**
     * Adding, updating and transferring a card all end the activity in the same way.
     */
    override fun onCardAdded() {
        finish()
    }

    override fun onCardsUpdated() {
        finish()
    }

    override fun onCardTransferred() {
        finish()
    }

    override fun setFooter(footer: View) {
        findViewById<ViewGroup>(R.id.footer_container).addView(footer)
    }

    override fun removeFooter(footer: View?) {
        // A null footer is ignored.
        footer?.let { findViewById<ViewGroup>(R.id.footer_container).removeView(footer) }
    }

    private fun dispatchActivityResult(resultCode: Int, data: Intent?) {
        // Cancelled or failed results are dropped here and never reach the view model.
        if (resultCode == Activity.RESULT_OK) {
            viewModel.dispatchActivityResult(data)
        }
    }

    companion object {
        /**
         * Extra keys used in onCreate. KEY_SCREEN and, for EDIT, KEY_CARD_VO are mandatory.
         */
        const val KEY_SCREEN = "key_screen"
        const val KEY_CARD_VO = "key_cardVO"
        const val KEY_HAS_MULTIPLE_CARDS = "key_hasmultiplecards"
    }
}
