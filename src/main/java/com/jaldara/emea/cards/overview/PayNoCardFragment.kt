/*
 * Shows the screen for a guest user who has no card yet. A register button opens the card activity
 * on the REGISTER screen. A footer button adds a digital card, but only when the view model
 * reports it visible. When the add-card or nickname data emits, the fragment asks its grandparent
 * container to go to cards log-in. The register button is disabled on tap and enabled again in
 * onStart, and the footer is set in onResume and removed in onPause.
 */
package com.jaldara.emea.cards.overview

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.jaldara.emea.cards.CardsContainerCallback
import com.jaldara.emea.cards.R
import com.jaldara.emea.cards.Screen
import com.jaldara.emea.cards.contracts.CardActivityContract
import com.jaldara.emea.cards.databinding.FragmentCardsNoCardYetBinding
import com.jaldara.emea.cards_kmm.viewmodels.CardsViewModel
import com.jaldara.emea.features.main.MainGuestFragment
import com.jaldara.emea.glassbox.GlassboxConfig
import com.jaldara.emea.ui.common.ToolbarNavigationType
import com.jaldara.emea.ui.widgets.CustomFooterButtonView
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PayNoCardFragment : MainGuestFragment() {

    override val viewModel: CardsViewModel by viewModel()

    override val navigationType: ToolbarNavigationType get() = ToolbarNavigationType.NONE
    override val layoutRes: Int = R.layout.fragment_cards_no_card_yet

    private val binding by viewBindingFragment(FragmentCardsNoCardYetBinding::bind)
    private var cardScreenLauncher: ActivityResultLauncher<Bundle>? = null
    /**
     * Taken from the parent's parent fragment. It stays null if that fragment is not a
     * CardsContainerCallback, and then onCardAdded does nothing.
     */
    private var callback: CardsContainerCallback? = null
    private var footerButtonView: CustomFooterButtonView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GlassboxConfig.mask(javaClass.simpleName)
    }

    override fun observeData() {
        super.observeData()
        with(viewModel) {
            // Both observers lead to the same navigation, so either event moves the user on.
            addDigitalCard.observe(viewLifecycleOwner) { onCardAdded() }
            setUserCardNickname.observe(viewLifecycleOwner) { onCardAdded() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The result handler is empty, so whatever the card activity returns is ignored here.
        cardScreenLauncher = registerForActivityResult(CardActivityContract()) { }
        callback = parentFragment?.parentFragment as? CardsContainerCallback
        footerButtonView = CustomFooterButtonView(requireContext())

        binding.cardsMainRegister.setOnClickListener {
            // Disabling the button stops repeated taps from launching the activity more than once;
            // onStart enables it again when the screen returns.
            binding.cardsMainRegister.isEnabled = false
            cardScreenLauncher?.launch(CardActivityContract.putData(Screen.REGISTER))
        }
    }

    override fun onResume() {
        super.onResume()
        showNoCardFooter()
    }

    private fun onCardAdded() {
        callback?.goToCardsLogIn()
    }

    override fun onStart() {
        super.onStart()
        binding.cardsMainRegister.isEnabled = true
    }

    private fun showNoCardFooter() {
        // The footer is set only when the reported value is true and the footer view exists;
        // otherwise the footer is left as it is.
        viewModel.showGetACardButton { visible ->
            if (visible && footerButtonView != null) {
                fragmentHost.setFooter(footerButtonView!!)

                viewModel.run {
                    footerButtonView?.run {
                        setPrimaryButton(com.jaldara.emea.R.string.Dashboard_SignedIn_NoCardFound_CTA_Label) {
                            addDigitalCard()
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        // Undoes the setFooter from onResume, so the footer does not stay in the host after this
        // screen is paused.
        fragmentHost.removeFooter(footerButtonView)
        super.onPause()
    }

    companion object {
        fun newInstance() = PayNoCardFragment()
    }

}
