/*
 * Shows a bottom sheet for moving a card's balance to another of the user's cards. newInstance
 * stores the card id and zero-balance flag through FragmentArgumentDelegate, and onViewCreated
 * hands the id to TransferBalanceViewModel.init. The button and the recipient spinner report back
 * to the view model. The view model replies through transferBalanceState: Initial fills the
 * spinners, button label and warning, while Success and Error go to the listener from
 * setOnTransferBalanceListener. That listener is held only in a plain field, so a recreated
 * instance starts without one.
 */
package com.jaldara.emea.cards.transfer

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaldara.emea.cards.R
import com.jaldara.emea.cards.databinding.BottomSheetTransferBalanceBinding
import com.jaldara.emea.databinding.BottomSheetHeaderBinding
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.ui.fragments.BaseDialogFragment
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.FragmentArgumentDelegate
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.loadFrom
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class TransferBalanceBottomSheet : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(cardId: String, balanceZero: Boolean) = TransferBalanceBottomSheet()
            .apply {
                _cardId = cardId
                _balanceZero = balanceZero
            }
    }

    /*
    * ui
    * */
    override val layoutRes: Int
        get() = R.layout.bottom_sheet_transfer_balance

    /**
     * Koin's viewModel() scopes the view model to this fragment.
     */
    override val viewModel: TransferBalanceViewModel by viewModel()

    /*
    * arguments
    * */
    private var _cardId: String? by FragmentArgumentDelegate()
    /**
     * Stays null if the sheet was not built through newInstance, and then a button click does
     * nothing.
     */
    private var _balanceZero: Boolean? by FragmentArgumentDelegate()

    /*
    * controllers
    * */
    private var _onTransferBalanceListener: OnTransferBalanceListener? = null

    /*
    * ui
    * */
    private val binding by viewBindingFragment { BottomSheetTransferBalanceBinding.bind(it.requireView()) }
    /**
     * Both bindings bind the same root view, so the header views have to live in the same
     * hierarchy as the body.
     */
    private val headerBinding by viewBindingFragment { BottomSheetHeaderBinding.bind(it.requireView()) }

    override val bottomSheetTitle: TextView get() = headerBinding.bottomSheetTitle

    override val dialogButtonClose: View get() = headerBinding.dialogueButtonClose

    override fun observeData() {
        super.observeData()
        // Observing with viewLifecycleOwner stops updates after the view is destroyed, so binding
        // is only touched while the view exists.
        viewModel.transferBalanceState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is TransferBalanceState.Initial -> {
                    binding.sourceCardSpinner.setItems(listOf(state.fromCard))
                    // selectedIndex preselects the recipient, and the icon for that selection is
                    // loaded separately below.
                    binding.recepientSpinner.setItems(state.toCards.cards, state.toCards.selectedIndex)
                    val amountAndWarning = state.transferAmount
                    // A partial transfer shows the warning and moves the button under it;
                    // otherwise the button goes back under the spinner.
                    if (amountAndWarning.partial)
                        showPartialTransferWarning()
                    else
                        hidePartialTransferWarning()
                    // amountToTransfer is passed as the format argument of the button label
                    // string.
                    binding.greenButton.text = getString(R.string.TransferBalance_CTA_Label, amountAndWarning.amountToTransfer)
                    binding.itemIcon.loadFrom(state.toCards.selectedIconUrl, R.drawable.card_default)
                }
                is TransferBalanceState.Success -> onTransferSuccess(state)
                is TransferBalanceState.Error -> onTransferError(state)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        headerBinding.bottomSheetTitle.text = getString(R.string.Cards_Details_TransferBalance_Label)

        // Without a card id the view model is never initialised, so no Initial state fills the
        // sheet.
        _cardId?.let { viewModel.init(it) }

        binding.greenButton
            .setOnSingleClickListener {
                // The zero-balance flag from the arguments is forwarded to the transfer call; if
                // it is null the click is ignored.
                _balanceZero?.let {
                    viewModel.transferUserCardBalance(it)
                }
            }

        // Each recipient choice goes to updateTargetCard in the view model.
        binding.recepientSpinner
            .setOnItemSelectedListener(viewModel::updateTargetCard)
    }

    /*
    * transfer balance on top balance to target card listener block
    * */
    fun setOnTransferBalanceListener(onTransferBalanceListener: OnTransferBalanceListener?) {
        _onTransferBalanceListener = onTransferBalanceListener
    }

    private fun onTransferSuccess(state: TransferBalanceState.Success) {
        // If no listener has been set, the result is dropped without notice.
        _onTransferBalanceListener?.onTransferSuccessful(state.isPartial, state.amount, state.nickname)
    }

    private fun onTransferError(state: TransferBalanceState.Error) {
        _onTransferBalanceListener?.onTransferError()
    }

    /*
    * partial transfer warning block
    * */
    private fun showPartialTransferWarning() {
        if (context != null) {
            binding.warningExcessMessage.text = getString(R.string.TransferBalance_Partial_Label, FormatUtils.formatCurrency(requireContext(), getString(R.string.maxCardBalance).toDouble()))
        }
        binding.warningExcessMessage.show()
        val layoutParam = binding.greenButton.layoutParams as ConstraintLayout.LayoutParams
        // Moving the button's top constraint to the warning keeps it below the shown text, and
        // requestLayout applies the changed params.
        layoutParam.topToBottom = R.id.warning_excess_message
        binding.greenButton.requestLayout()
    }

    private fun hidePartialTransferWarning() {
        binding.warningExcessMessage.hide()
        val layoutParam = binding.greenButton.layoutParams as ConstraintLayout.LayoutParams
        layoutParam.topToBottom = R.id.recepient_spinner
        binding.greenButton.requestLayout()
    }

    /**
     * The host implements this to learn whether a transfer succeeded, and for how much and to
     * which card.
     */
    interface OnTransferBalanceListener {

        fun onTransferSuccessful(isPartialTransfer: Boolean, amountTransferred: Double, destCardName: String)

        fun onTransferError()
    }
}
