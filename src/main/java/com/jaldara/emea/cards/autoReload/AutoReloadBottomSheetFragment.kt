/*
 * Shows a bottom sheet for editing a card's auto-reload settings: the reload amount, the balance
 * trigger amount, the payment method and an on/off switch. The view model's autoReloadState drives
 * the layout: Enabled fills the spinners from the card's current values and shows them, and
 * Disabled hides every payment control. Spinner and switch changes are sent back to the view
 * model. The green button is enabled only when the view model reports a change, and it starts
 * password confirmation; onPasswordConfirmed then calls setAutoReload. The result replaces _card
 * and notifies the listener, and a payment-provider challenge can be answered in between through
 * the activity launcher.
 */
package com.jaldara.emea.cards.autoReload

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.vo.AutoReloadResult
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.cards.R
import com.jaldara.emea.cards.databinding.BottomSheetEditAutoreloadBinding
import com.jaldara.emea.cards.reload.AbstractReloadDialogFragment
import com.jaldara.emea.cards_kmm.viewmodels.AutoReloadConfigState
import com.jaldara.emea.cards_kmm.viewmodels.AutoReloadViewModel
import com.jaldara.emea.cards_kmm.viewmodels.PaymentMethodsState
import com.jaldara.emea.databinding.BottomSheetHeaderBinding
import com.jaldara.emea.features.cards.AutoReloadDialog
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.utils.CreditCardUtil
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.SVCCardHelper
import com.jaldara.emea.utils.extensions.check
import com.jaldara.emea.utils.extensions.enableIf
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.extensions.shouldNotify
import com.jaldara.emea.utils.extensions.uncheck
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AutoReloadBottomSheetFragment : AbstractReloadDialogFragment(), AutoReloadDialog {

    /**
     * The view model is obtained privately and exposed through the overridden viewModel, so the
     * base class and this class share one AutoReloadViewModel instance.
     */
    private val autoReloadViewModel: AutoReloadViewModel by viewModel()
    override val viewModel: AutoReloadViewModel
        get() = autoReloadViewModel

    override val layoutRes = R.layout.bottom_sheet_edit_autoreload

    private val binding by viewBindingFragment(BottomSheetEditAutoreloadBinding::bind)
    private val headerBinding by viewBindingFragment(BottomSheetHeaderBinding::bind)
    override val bottomSheetTitle: TextView get() = headerBinding.bottomSheetTitle
    override val dialogButtonClose: View get() = headerBinding.dialogueButtonClose

    private val telemetryClient: TelemetryClient by inject(KMMDiConstants.TELEMETRY_CLIENT)
    /**
     * Stays null until onViewCreated registers it, and is then handed to subscribeToChallenge.
     */
    private var challengeActivityLauncher: ActivityResultLauncher<Bundle>? = null
    /**
     * Set in onCreate; observeData and the spinner listeners read its amount lists, so they must
     * not run before onCreate.
     */
    private lateinit var svcCardHelper: SVCCardHelper

	override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        svcCardHelper = SVCCardHelper(requireContext())
    }

    override fun observeData() {
        super.observeData()

        viewModel.autoReloadState.observe(viewLifecycleOwner) {
            when (it) {
                is AutoReloadConfigState.Enabled -> {
                    // Each index is found by matching the card's saved value in the helper's list,
                    // and falls back to 0 when there is no match.
                    val initCreditAmountIndex = getSelectedReloadAmountIndex(svcCardHelper.autoReloadAmounts)
                    val initTriggerAmountIndex = getSelectedTriggerAmountIndex(svcCardHelper.balanceTriggerAmounts)

                    // The init* fields and the current selection are set to the same list entries
                    // here.
                    viewModel.initReloadAmount = svcCardHelper.autoReloadAmounts[initCreditAmountIndex]
                    viewModel.initTriggerAmount = svcCardHelper.balanceTriggerAmounts[initTriggerAmountIndex]
                    viewModel.updateAutoReloadAmount(svcCardHelper.autoReloadAmounts[initCreditAmountIndex])
                    viewModel.updateTriggerAmount(svcCardHelper.balanceTriggerAmounts[initTriggerAmountIndex])

                    binding.amountSpinner.setItems(
                        FormatUtils.formatAmountListCurrency(requireContext(), svcCardHelper.autoReloadAmounts),
                        getString(R.string.AutoReload_Amount_Label),
                        initCreditAmountIndex
                    )
                    binding.triggerAmountSpinner.setItems(
                        FormatUtils.formatAmountListCurrency(requireContext(),svcCardHelper.balanceTriggerAmounts),
                        getString(R.string.AutoReload_Threshold_Label),
                        initTriggerAmountIndex
                    )
                    
                    // methodsState.selectedIndex is used directly as an index into methods, so it
                    // must lie within that list.
                    val methodsState = it.methodsState
                    if (methodsState is PaymentMethodsState.NotEmpty) {
                        viewModel.initPaymentMethodName = methodsState.methods[methodsState.selectedIndex].name
                        viewModel.updateSelectedMethod(methodsState.selectedIndex)
                    }
                    onPaymentMethodsLoaded(it.methodsState)
                    binding.amountSpinner.show()
                    binding.triggerAmountSpinner.show()
                    // Both check here and uncheck in the Disabled branch are passed false; the
                    // switch listener forwards a change only while shouldNotify is set.
                    binding.autoReloadSwitch.check(false)

                    // This branch also tests isAutoReloadStateChanged, while the spinner listeners
                    // test only isPaymentFormChanged.
                    binding.greenButton.enableIf {
                        viewModel.isPaymentFormChanged() || viewModel.isAutoReloadStateChanged()
                    }
                }
                is AutoReloadConfigState.Disabled -> {
                    // With auto-reload off, only the switch and the green button remain visible,
                    // and the button is enabled only if the on/off state differs.
                    binding.addPaymentMethodButton.hide()
                    binding.creditcardImage.hide()
                    binding.paymentMethodSpinner.hide()
                    binding.amountSpinner.hide()
                    binding.triggerAmountSpinner.hide()
                    binding.greenButton.show()
                    binding.autoReloadSwitch.uncheck(false)
                    binding.greenButton.enableIf {
                        viewModel.isAutoReloadStateChanged()
                    }
                }
            }
        }

        viewModel.autoReloadResult.observe(viewLifecycleOwner) {
            onAutoReloadSaved(it)
        }

        // Each selected-method emission redraws the card brand icon, and this also makes the image
        // visible again.
        viewModel.selectedPaymentMethod.observe(viewLifecycleOwner, Observer(this::setCreditCardImage))
    }

    private fun getSelectedReloadAmountIndex(autoReloadAmounts: List<Double>): Int {
        // Example with amounts [10.0, 25.0, 50.0]: an enabled card with 25.0 gives index 1, one
        // with 30.0 (not listed) gives 0, and a disabled or null card gives 0. A null amount on an
        // enabled card becomes 0.0 through orZero.
        val autoReloadAmount = if (_card?.isAutoReloadEnabled().orFalse()) _card?.autoReloadAmount.orZero() else autoReloadAmounts[0]
        return if (_card?.isAutoReloadEnabled().orFalse() && autoReloadAmounts.contains(autoReloadAmount)) autoReloadAmounts.indexOf(autoReloadAmount) else 0
    }

    private fun getSelectedTriggerAmountIndex(balanceTriggerAmounts: List<Double>): Int {
        // This works like the reload lookup but reads autoReloadTriggerAmount and searches the
        // trigger list; an empty list would throw at the [0] access when the card is not enabled.
        val autoReloadTriggerAmount = if (_card?.isAutoReloadEnabled().orFalse()) _card?.autoReloadTriggerAmount.orZero() else balanceTriggerAmounts[0]
        return if (_card?.isAutoReloadEnabled().orFalse() && balanceTriggerAmounts.contains(autoReloadTriggerAmount)) balanceTriggerAmounts.indexOf(autoReloadTriggerAmount) else 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Confirms the payment provider challenge once the challenge screen returns a required action
        challengeActivityLauncher = registerForActivityResult(paymentProviderConfirmation.challengeActivityContract) {
            // Nothing is sent when the returned result has no required action. Trigger amount and
            // acceptTerms come from the optional profile, so both are null without one, and the
            // trigger amount is truncated to Int.
            it.requiredAction?.also { requiredAction ->
                viewModel.confirmChallenge(ChallengeConfirmationDTO(
                    requiredAction.challenge,
                    getString(com.jaldara.emea.R.string.currencyCode),
                    requiredAction.intent,
                    null,
                    requiredAction.paymentMethodId,
                    requiredAction.amount,
                    requiredAction.autoReloadProfileVO?.triggerAmount?.toInt(),
                    requiredAction.autoReloadProfileVO?.acceptTerms,
                    requiredAction.autoReloadProfileVO,
                    requiredAction.card
                ))
            }
        }
        setTitle(getString(R.string.AutoReload_Header_Title))
        // The view model is initialised only after the launcher is registered and the title is
        // set.
        viewModel.init()
        binding.greenButton.setOnSingleClickListener { showPasswordConfirmationScreen() }
        binding.addPaymentMethodButton.setOnSingleClickListener { showPaymentMethodScreen() }
        // Spinner positions map one-to-one onto the helper's lists, because those same lists were
        // formatted to fill the spinners.
        binding.amountSpinner.setOnItemSelectedListener { position ->
            viewModel.updateAutoReloadAmount(svcCardHelper.autoReloadAmounts[position])
            binding.greenButton.enableIf { viewModel.isPaymentFormChanged() }
        }
        binding.triggerAmountSpinner.setOnItemSelectedListener { position ->
            viewModel.updateTriggerAmount(svcCardHelper.balanceTriggerAmounts[position])
            binding.greenButton.enableIf { viewModel.isPaymentFormChanged() }
        }
        binding.paymentMethodSpinner.setOnItemSelectedListener { position ->
            viewModel.updateSelectedMethod(position)
            binding.greenButton.enableIf { viewModel.isPaymentFormChanged() }
        }
        setupAutoReloadSwitch()
        // The launcher registered above is passed along here, so this call must stay after
        // registerForActivityResult.
        paymentProviderConfirmation.subscribeToChallenge(
            viewModel, this, challengeActivityLauncher,
            getString(R.string.AutoReload_Header_Title), telemetryClient
        )
    }

    override fun onPasswordConfirmed() {
        // Does nothing when no card was given; otherwise it sends the switch's current checked
        // state as the wanted on/off value.
        _card?.also { card ->
            viewModel.setAutoReload(card, binding.autoReloadSwitch.isChecked)
        }
    }

    private fun onPaymentMethodsLoaded(methodsState: PaymentMethodsState) {
        // With no saved methods, only the add-payment-method button is shown and the green button
        // is hidden, so nothing can be saved.
        when (methodsState) {
            is PaymentMethodsState.Empty -> {
                binding.addPaymentMethodButton.show()
                binding.creditcardImage.hide()
                binding.paymentMethodSpinner.hide()
                binding.greenButton.hide()
            }
            is PaymentMethodsState.NotEmpty -> {
                // The spinner shows method names, and its position is what updateSelectedMethod
                // receives in the listener.
                binding.paymentMethodSpinner.setItems(
                    methodsState.methods.map { it.name },
                    getString(R.string.AutoReload_PaymentMethod_Label),
                    methodsState.selectedIndex
                )
                binding.addPaymentMethodButton.hide()
                binding.creditcardImage.show()
                binding.paymentMethodSpinner.show()
                binding.greenButton.show()
            }
        }
    }

    private fun onAutoReloadSaved(autoReloadResult: AutoReloadResult?) {
        // A null result is ignored, and _card is replaced only when the result carries a card, so
        // later saves use the updated card.
        autoReloadResult?.also { result ->
            result.card?.also { _card = it }
            // Reads the switch state at the time the result arrives, which may differ from the
            // value sent in onPasswordConfirmed if the user toggled it since.
            viewModel.updateAutoReloadUATag(binding.autoReloadSwitch.isChecked)
            notifyOnAutoReloadResultListener()
        }
    }

    private fun setCreditCardImage(method: PaymentMethodModel?) {
        with(binding.creditcardImage) {
            show()
            // A null method still sets an icon, using whatever getCreditCardIconId returns for a
            // null type.
            setImageResource(CreditCardUtil.getCreditCardIconId(method?.paymentMethodType))
        }
    }

    private fun setupAutoReloadSwitch() {
        // User toggles reach toggleAutoReload, which in turn changes autoReloadState and so
        // rebuilds the layout.
        binding.autoReloadSwitch.setOnCheckedChangeListener { _, isChecked ->
            // Ignore changes made programmatically without notification
            if (binding.autoReloadSwitch.shouldNotify) {
                viewModel.toggleAutoReload(isChecked)
            }
        }
        binding.autoReloadSwitch.setText(R.string.AutoReload_Enable_Label)
    }

    companion object {
        /**
         * The card is stored in _card, which the index lookups, onPasswordConfirmed and
         * onAutoReloadSaved all read; a null card behaves like a card with auto-reload off.
         */
        fun newInstance(card: Card?): AutoReloadBottomSheetFragment = AutoReloadBottomSheetFragment().apply {
            _card = card
        }
    }
}
