/*
 * Registration screen that sends the number and PIN to addUserPhysicalCard. Once a card is added,
 * it reports a device action and notifies the host. A nickname update also notifies the host.
 * While loading, the continue button is disabled.
 */
package com.jaldara.emea.cards.register

import com.jaldara.emea.base_kmm.data.vo.Card

class RegisterCardFragment : EditableCardFragment() {

    companion object {
        fun newInstance() = RegisterCardFragment()
    }

    override fun observeData() {
        super.observeData()
        viewModel.addUserPhysicalCard.observe(viewLifecycleOwner, ::onCardAdded)
        viewModel.setUserCardNickname.observe(viewLifecycleOwner) { onCardDetailsUpdated() }
        viewModel.viewState.observe(viewLifecycleOwner) {
            // Disabling the button while loading stops repeated submits during a pending request.
            if (it.loading) {
                disableForm()
            } else {
                enableForm()
            }
        }
    }

    private fun onCardAdded(card: Card) {
        // A card without a number is reported with an empty string.
        viewModel.reportDeviceAction("ADSC", card.cardNumber ?: "")
        fragmentHost.onCardAdded()
    }

    private fun onCardDetailsUpdated() {
        fragmentHost.onCardAdded()
    }

    override val toolbarTitle: String get() {
        return getString(com.jaldara.emea.R.string.Cards_Add_Header_Title)
    }

    override fun submitForm(cardNumber: String, pin: String) {
        viewModel.addUserPhysicalCard(cardNumber, pin)
    }


}
