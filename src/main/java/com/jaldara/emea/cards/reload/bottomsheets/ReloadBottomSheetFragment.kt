/*
 * Shows a bottom sheet for reloading a card: the user picks an amount, a card and a payment
 * method, confirms, and the view model carries out the reload. Each reloadState emission redraws
 * the spinners, the button label, the auto-reload section and the balance error text. Confirming
 * goes through a child BottomSheetMenu, then a password confirmation, then viewModel.reloadCard;
 * the resulting ReloadResult notifies the listener and closes the sheet. Payment-provider
 * challenges go out through a launcher registered in onViewCreated and come back to
 * viewModel.confirmChallenge. Google Pay results arrive as an intent on resultLD and go to
 * googlePayReloadCard.
 */
package com.jaldara.emea.cards.reload.bottomsheets

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isGone
import androidx.fragment.app.Fragment

import com.google.android.gms.wallet.PaymentData
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.data.model.ReloadResult
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.cards.R
import com.jaldara.emea.cards.databinding.BottomSheetReloadBinding
import com.jaldara.emea.cards.reload.AbstractReloadDialogFragment
import com.jaldara.emea.cards_kmm.viewmodels.AutoReloadState
import com.jaldara.emea.cards_kmm.viewmodels.CardsState
import com.jaldara.emea.cards_kmm.viewmodels.PaymentMethodsState
import com.jaldara.emea.databinding.BottomSheetHeaderBinding
import com.jaldara.emea.features.cards.ReloadDialog
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.ui.widgets.bottomsheetmenu.BottomSheetMenu
import com.jaldara.emea.ui.widgets.spinner.CardsSpinnerTransformer
import com.jaldara.emea.ui.widgets.spinner.SpinnerIconItem
import com.jaldara.emea.ui.widgets.spinner.viewmodel.SpinnerIconModel
import com.jaldara.emea.utils.CreditCardUtil
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.SVCCardHelper
import com.jaldara.emea.utils.extensions.disable
import com.jaldara.emea.utils.extensions.enableIf
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.setOrGone
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.view_binding.viewBindingFragment

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReloadBottomSheetFragment : AbstractReloadDialogFragment(),
    BottomSheetMenu.BottomSheetItemSelectListener, ReloadDialog {

    /**
     * Assigned in onViewCreated before it is passed to subscribeToChallenge, so the challenge flow
     * receives a registered launcher.
     */
    private var challengeActivityLauncher: ActivityResultLauncher<Bundle>? = null

    /**
     * Created in onCreate because onViewCreated and every state observer read reloadAmounts from
     * it, and both run later.
     */
    private lateinit var svcCardHelper: SVCCardHelper

    override val viewModel: GooglePayReloadViewModel by viewModel()

    /**
     * This binding and headerBinding both bind the same root view through requireView, so they can
     * only be used while the view exists.
     */
    private val binding: BottomSheetReloadBinding by viewBindingFragment { BottomSheetReloadBinding.bind(requireView()) }

    override val layoutRes: Int = R.layout.bottom_sheet_reload

    private val headerBinding: BottomSheetHeaderBinding by viewBindingFragment { BottomSheetHeaderBinding.bind(requireView()) }

    private val telemetryClient: TelemetryClient by inject(KMMDiConstants.TELEMETRY_CLIENT)
    override val bottomSheetTitle: TextView
        get() = headerBinding.bottomSheetTitle

    override val dialogButtonClose: View
        get() = headerBinding.dialogueButtonClose

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        svcCardHelper = SVCCardHelper(requireContext())
    }

    override fun observeData() {
        super.observeData()
        with(viewModel) {
            reloadState.observe(viewLifecycleOwner) { state ->
                val context = context ?: return@observe
                showPaymentMethods(state.paymentMethodsState)
                // The listener is set again on every emission and maps the spinner position
                // straight into reloadAmounts, so the spinner and the list must keep the same
                // order.
                binding.amountSpinner.setOnItemSelectedListener {
                    viewModel.selectedAmount = svcCardHelper.reloadAmounts[it]
                    viewModel.updateSelectedAmount()
                }
                // The preselected index comes from indexOf. With amounts 10, 20, 50 and a selected
                // 20.0 the index is 1. With a selected 0.0 it falls back to 10, which is index 0.
                // An amount that is not in the list gives -1.
                binding.amountSpinner.setItems(
                    FormatUtils.formatAmountListCurrency(context, svcCardHelper.reloadAmounts),
                    getString(R.string.Reload_ApplePay_Amount_Label),
                    // Without a selected amount, preselect the first reload amount
                    svcCardHelper.reloadAmounts.indexOf(
                        viewModel.selectedAmount.takeIf { it != 0.0 } ?: svcCardHelper.reloadAmounts.firstOrNull() ?: 0.0
                    )
                )
                setupCardSpinner(state.cardsState)
                updateSaveButton(FormatUtils.formatCurrency(context, viewModel.selectedAmount))
                updateAutoReload(state.autoReloadState)
                updateEnabled(state.isEnabled)
                // Keeps _card in step with the card the state reports as selected.
                _card = state.cardsState.selectedCard
            }
            addPaymentMethodEvent.observe(viewLifecycleOwner) {
                it?.let { showPaymentMethodScreen() }
            }
            reloadResult.observe(viewLifecycleOwner) { model ->
                onCardReloaded(model)
            }
            // The result is reset before it is parsed, so the same intent is not handled again
            // when this is observed later.
            resultLD.observe(viewLifecycleOwner) {
                it?.let {
                    viewModel.resetResult()
                    // getFromIntent returns null when the intent holds no payment data. In that
                    // case, or when the fragment has no context, nothing is reloaded.
                    val paymentData = PaymentData.getFromIntent(it)
                    paymentData?.let { data -> context?.let {
                        context ->
                        googlePayReloadCard(context, data)
                    } }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Challenge results without a requiredAction are ignored. triggerAmount is cut to an Int,
        // so 12.9 becomes 12.
        challengeActivityLauncher =
            registerForActivityResult(paymentProviderConfirmation.challengeActivityContract) { result ->
                val requiredAction = result.requiredAction ?: return@registerForActivityResult
                viewModel.confirmChallenge(
                    ChallengeConfirmationDTO(
                        challenge = requiredAction.challenge,
                        currency = getString(com.jaldara.emea.R.string.currencyCode),
                        intent = requiredAction.intent,
                        risk = null,
                        paymentMethodId = requiredAction.paymentMethodId,
                        amount = requiredAction.amount,
                        triggerAmount = requiredAction.autoReloadProfileVO?.triggerAmount?.toInt(),
                        acceptTerms = requiredAction.autoReloadProfileVO?.acceptTerms,
                        autoReloadProfileVO = requiredAction.autoReloadProfileVO,
                        card = requiredAction.card,
                    )
                )
            }
        // The order matters. The view model gets the card first, then a default amount, then the
        // state is fetched. first() throws if reloadAmounts is empty.
        viewModel.init(_card)
        viewModel.selectedAmount = svcCardHelper.reloadAmounts.first()
        viewModel.fetchReloadState()
        // The button stays disabled, with the amount left blank in its label, until the first
        // state arrives and updateSaveButton and updateEnabled run.
        binding.greenButton.disable()
        binding.greenButton.text = getString(R.string.Reload_CTA_Label, "")
        // Hands over the launcher registered above. The result callback then feeds
        // confirmChallenge.
        paymentProviderConfirmation.subscribeToChallenge(viewModel,
            this,
            challengeActivityLauncher,
            getString(R.string.Reload_Header_Title),
            telemetryClient
        )
        setTitle(getString(R.string.Reload_Header_Title))
        binding.addPaymentMethodButton.setOnClickListener {
            showPaymentMethodScreen()
        }
        // Same mapping as in the state observer, so amount changes reach the view model before any
        // state has been emitted.
        binding.amountSpinner.setOnItemSelectedListener {
            viewModel.selectedAmount = svcCardHelper.reloadAmounts[it]
            viewModel.updateSelectedAmount()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onAttachFragment(childFragment: Fragment) = with(childFragment) {
        super.onAttachFragment(this)
        if (this is BottomSheetMenu) {
            setItemSelectListener(this@ReloadBottomSheetFragment)
        }
    }

    override fun onCardSelected(card: Card) {
        super.onCardSelected(card)
        // The base handling runs first, then the view model is told the new card, which may emit a
        // fresh reloadState.
        viewModel.updateSelectedCard(card)
    }

    override fun onBottomSheetItemSelected(itemId: Int, dialogId: Int) {
        // Only the confirm item acts. Cancel and any other id just let the menu close.
        when (itemId) {
            R.id.menu_id_yes -> showPasswordConfirmationScreen()
        }
    }

    override fun onPasswordConfirmed() {
        // Runs only after the password is confirmed. It is the last step of the confirm flow
        // before the ReloadResult comes back.
        viewModel.reloadCard(requireActivity())
    }

    override fun onPaymentMethodsScreenSuccess() {
        viewModel.refreshPaymentMethods()
    }

    private fun onCardReloaded(
        reloadResultModel: ReloadResult
    ) {
        // The listener is notified before dismiss, while the fragment is still attached.
        notifyOnCardReloadedListener(reloadResultModel)
        dismiss()
    }

    private fun updateSaveButton(amount: String?) {
        binding.greenButton.apply {
            // A null amount hides the button. Otherwise the label shows the formatted amount, and
            // the same string is used in the confirmation title.
            setOrGone(amount?.let { getString(R.string.Reload_CTA_Label, it) })
            setOnClickListener { showReloadConfirmation(amount) }
        }
    }

    private fun updateEnabled(isEnabled: Boolean) {
        binding.greenButton.enableIf { isEnabled }
        binding.reloadErrorText.apply {
            // The text is filled on every state, with the maxCardBalance string resource parsed as
            // a Double and then formatted. It is visible only when reloading is disabled.
            text = getString(
                R.string.Reload_Error_ExceedMaxBalance_Label,
                FormatUtils.formatCurrency(context, getString(R.string.maxCardBalance).toDouble())
            )
            isGone = isEnabled
        }
    }

    private fun updateAutoReload(state: AutoReloadState) {
        // Enabled and Disabled both show the edit group with different labels. NotSupported hides
        // it.
        when (state) {
            is AutoReloadState.Enabled -> {
                binding.autoReloadEditGroup.show()
                binding.autoReloadEditButton.setText(R.string.Reload_AutoReload_Edit_Label)
                binding.autoReloadBottomText.setText(
                    getString(
                        R.string.Reload_AutoReload_Enabled_Label,
                        state.reloadAmount.toString(),
                        state.triggerAmount.toString()
                    )
                )
            }
            is AutoReloadState.Disabled -> {
                binding.autoReloadEditGroup.show()
                binding.autoReloadEditButton.setText(R.string.Reload_AutoReload_TurnOn_Label)
                binding.autoReloadBottomText.setText(getString(R.string.Reload_AutoReload_Description_Label))
            }
            is AutoReloadState.NotSupported -> {
                binding.autoReloadEditGroup.hide()
            }
        }
        // Set for every state, even when the group is hidden. Taps are passed to the base class
        // through notifyOnEditAutoReload.
        binding.autoReloadEditButton.setOnSingleClickListener {
            notifyOnEditAutoReload()
        }

    }

    private fun showReloadConfirmation(amount: String?) {
        // A null amount gives an empty placeholder in the title. Only menu_id_yes continues the
        // reload.
        BottomSheetMenu.Builder()
            .setTitle(getString(R.string.Reload_Confirm_Header_Title, amount ?: ""))
            .addItem(getString(R.string.Reload_Confirmation_Cancel_Label), R.id.menu_id_no)
            .addItem(getString(R.string.Reload_Confirmation_Confirm_Label), R.id.menu_id_yes)
            .show(childFragmentManager)
    }

    private fun showPaymentMethods(state: PaymentMethodsState) = with(binding) {
        when (state) {
            is PaymentMethodsState.Empty -> {
                addPaymentMethodButton.show()
                paymentMethodSpinner.hide()
            }
            is PaymentMethodsState.NotEmpty -> {
                addPaymentMethodButton.hide()
                paymentMethodSpinner.show()
                binding.paymentMethodSpinner.setItems(state.methods.map {
                    SpinnerIconItem().apply {
                        itemData = SpinnerIconModel(
                            it.name,
                            null,
                            CreditCardUtil.getCreditCardIconId(it.paymentType),
                        )
                    }
                }
                    .addPaymentMethodItem(),
                    state.selectedIndex
                )
                // The selected spinner position goes straight to updateSelectedMethod. Positions 0
                // to size minus one match state.methods.
                binding.paymentMethodSpinner.setOnItemSelectedListener(viewModel::updateSelectedMethod)
            }
        }
    }

    private fun setupCardSpinner(cardsState: CardsState) {
        with(binding.paymentOptionsSpinner) {
            // The listener captures this state's cards list, so a position always indexes the list
            // the items were built from.
            setOnItemSelectedListener { onCardSelected(cardsState.cards[it]) }
            val transformer = CardsSpinnerTransformer(context)
            val itemsList = transformer.transformCards(cardsState.cards)
            setItems(itemsList, cardsState.selectedIndex)
        }
    }

    /**
     * Copies the list rather than changing it, then appends an add entry that cannot be selected.
     */
    private fun List<SpinnerIconItem>.addPaymentMethodItem(): List<SpinnerIconItem> {
        return this.toMutableList().apply {
            add(
                SpinnerIconItem().apply {
                    itemData = SpinnerIconModel(
                        getString(R.string.Reload_AddPaymentMethod_Label),
                        null,
                        R.drawable.ic_add_dark_android
                    )
                    isSelectable = false
                })
        }
    }

    companion object {

        fun newInstance(card: Card?): ReloadBottomSheetFragment {
            // The card is set before the fragment is shown. onViewCreated then passes it to
            // viewModel.init. It may be null.
            return ReloadBottomSheetFragment().apply { this._card = card }
        }
    }
}
