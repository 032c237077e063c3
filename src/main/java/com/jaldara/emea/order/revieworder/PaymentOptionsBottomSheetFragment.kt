/*
 * Drives a checkout bottom sheet where the user picks a payment option and a payment method, can
 * pick a reload amount, and submits the order. Subclasses supply the bill figures, the button
 * titles and both view models. PaymentViewModel state reaches the views through the LiveData
 * observers in observeData, which fill the spinners, toggle visibility and launch screens on
 * PaymentRequest events. User input goes back through spinner listeners and the submit button, and
 * submitOrder results are passed to ReviewOrderViewModel. Activity result launchers are registered
 * in onViewCreated before the challenge, hosted-payment and password flows that use them are
 * subscribed.
 */
package com.jaldara.emea.order.revieworder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.HostedPaymentConfirmationDTO
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.base_kmm.utils.extensions.safeLet
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.databinding.BottomSheetHeaderBinding
import com.jaldara.emea.domain.models.account.AccountScreen
import com.jaldara.emea.features.cards.PaymentProviderConfirmation
import com.jaldara.emea.features.payments.PaymentMethodScreen
import com.jaldara.emea.order.R
import com.jaldara.emea.order.databinding.BottomSheetPaymentOptionsBinding
import com.jaldara.emea.order_kmm.viewmodels.ReviewOrderViewModel
import com.jaldara.emea.ui.ActivityContractFactory
import com.jaldara.emea.ui.OnSingleClickListener
import com.jaldara.emea.ui.fragments.BaseDialogFragment
import com.jaldara.emea.ui.widgets.StarbucksPricingView
import com.jaldara.emea.ui.widgets.spinner.SpinnerIconItem
import com.jaldara.emea.ui.widgets.spinner.viewmodel.SpinnerIconModel
import com.jaldara.emea.utils.CreditCardUtil
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.SVCCardHelper
import com.jaldara.emea.utils.extensions.enableIf
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.extensions.showIf
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Base sheet that leaves the bill figures, button titles and view models to subclasses, while
 * owning the launchers, observers and spinner wiring shared by every checkout variant.
 */
abstract class PaymentOptionsBottomSheetFragment : BaseDialogFragment() {

    /**
     * Read only when building the pricing view; the payment calls in this class pass
     * reviewOrderViewModel.total instead.
     */
    protected abstract val total: Double
    abstract override val viewModel: PaymentViewModel
    /**
     * Nullable, unlike the other figures; setupBill passes it through orZero, so null is shown as
     * 0.
     */
    protected abstract val stars: Double?
    protected abstract val subtotal: Double
    protected abstract val discount: Double
    protected abstract val tax: Double
    abstract val reviewOrderViewModel: ReviewOrderViewModel
    /**
     * Used as the submit label unless the state reports insufficient balance, in which case
     * buttonExtendedTitle is shown.
     */
    protected abstract val buttonTitle: String
    protected abstract val buttonExtendedTitle: String


    override val layoutRes: Int
        get() = R.layout.bottom_sheet_payment_options

    /**
     * Koin view model scoped to this fragment; its resultLD carries the Google Pay result intent
     * observed in observeData.
     */
    private val gPayViewModel by viewModel<GooglePayViewModel>()
    private val paymentProviderSubmitOrderChallengeConfirmation: PaymentProviderSubmitOrderChallengeConfirmation by inject()
    private val paymentProviderConfirmation: PaymentProviderConfirmation by inject()
    private val hostedPaymentConfirmation: PaymentProviderSubmitOrderHostedPaymentConfirmation by inject()
    internal val marketConfiguration: MarketConfiguration by inject()
    /**
     * Resolved by a named qualifier, so a different TelemetryClient binding can exist under
     * another name.
     */
    private val telemetryClient: TelemetryClient by inject(KMMDiConstants.TELEMETRY_CLIENT)

    /**
     * Both bindings wrap the same root view, so the layout must include the header views, and
     * neither is usable before the view exists.
     */
    private val binding by viewBindingFragment<BottomSheetPaymentOptionsBinding> {
        BottomSheetPaymentOptionsBinding.bind(it.requireView())
    }

    private val headerBinding by viewBindingFragment<BottomSheetHeaderBinding> {
        BottomSheetHeaderBinding.bind(it.requireView())
    }

    override val bottomSheetTitle: TextView
        get() = headerBinding.bottomSheetTitle

    override val dialogButtonClose: View
        get() = headerBinding.dialogueButtonClose

    /**
     * Each launcher stays null until onViewCreated registers it; the show* helpers call launch
     * through ?. so an early request does nothing.
     */
    private var passwordConfirmationLauncher: ActivityResultLauncher<AccountScreen>? = null
    private var paymentMethodsActivityLauncher: ActivityResultLauncher<PaymentMethodScreen>? = null
    private var billingAddressFormLauncher: ActivityResultLauncher<PaymentMethodScreen>? = null
    /**
     * Stays null when the hosted-payment contract is null, and then null is what
     * subscribeToRequiredAction receives.
     */
    private var hostedPaymentActivityLauncher: ActivityResultLauncher<Bundle>? = null
    private var challengeActivitySubmitOrderLauncher: ActivityResultLauncher<Bundle>? = null
    private var challengeActivityLauncher: ActivityResultLauncher<Bundle>? = null

    /**
     * Set in onCreate; setupAmounts and the selectedReloadAmount observer read reloadAmounts from
     * it, so it must be set before either runs.
     */
    private lateinit var svcCardHelper: SVCCardHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        svcCardHelper = SVCCardHelper(requireContext())
    }

    override fun observeData() {
        super.observeData()

        // Binds the abstract viewModel once to a local name that all observers below share.
        viewModel.let { viewModel ->
            gPayViewModel.resultLD.observe(viewLifecycleOwner) { intent: Intent? ->
                context?.let {
                    // Runs before the null check on the intent, so the stored result is reset even
                    // when it carries no payment data.
                    gPayViewModel.resetResult()
                    intent?.let { intent ->
                        PaymentData.getFromIntent(intent)?.let { paymentData ->
                            viewModel.handleActivityResult(paymentData, reviewOrderViewModel.total)
                        }
                    }
                }
            }

            // Any emission re-enables submit, whatever value it carries.
            viewModel.getCardsOrdered.observe(viewLifecycleOwner) {
                binding.submitButton.isEnabled = true
            }

            // The lambda defers reading the total until the view model calls it, rather than
            // capturing the current value.
            viewModel.bottomSheetState { reviewOrderViewModel.total }.observe(viewLifecycleOwner) {
                showTopUpOption(it)
            }

            viewModel.paymentMethods.observe(viewLifecycleOwner) {
                loadPaymentMethod(it)
            }

            viewModel.paymentOptions.observe(viewLifecycleOwner) { paymentOptions ->
                with(binding.paymentOptionsSpinner) {
                    // Keeps the current selection, or 0 when none is set; an empty list gets null.
                    // For example, selection 2 with five options stays 2.
                    setItems(
                        paymentOptions,
                        startSelectPosition = selectedPosition.orZero().takeIf {
                            paymentOptions.isNotEmpty()
                        }
                    )
                }
            }

            viewModel.paymentRequest.observe(viewLifecycleOwner) {
                // Only these three requests open screens; any other value is ignored here.
                when (it) {
                    PaymentRequest.AddPaymentMethod -> showPaymentMethodScreen()
                    PaymentRequest.ShowPasswordConfirmation -> showPasswordConfirmationScreen()
                    PaymentRequest.ShowBillingAddressForm -> showBillingAddressForm()
                    else -> Unit
                }
            }

            // These observers echo the positions that the spinner listeners in setupListeners push
            // into the view model, so both sides stay in sync.
            viewModel.selectedPaymentOptionPosition.observe(viewLifecycleOwner) {
                binding.paymentOptionsSpinner.selectedPosition = it
            }

            viewModel.selectedPaymentMethodPosition.observe(viewLifecycleOwner) {
                binding.paymentMethodSpinner.selectedPosition = it
            }

            viewModel.selectedReloadAmount.observe(viewLifecycleOwner) {
                // indexOf gives -1 when the amount is not one of reloadAmounts.
                binding.amountSpinner.selectedItemPosition = svcCardHelper.reloadAmounts.indexOf(it)
            }

            viewModel.submitOrder.observe(viewLifecycleOwner) {
                // The pair is split into the two submitOrder arguments; a null value is skipped.
                it?.let {
                    reviewOrderViewModel.submitOrder(it.first, it.second)
                }
            }

            viewModel.cardReloaded.observe(viewLifecycleOwner) {
                // A completed reload retries the payment through onCardReloaded.
                onCardReloaded()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.logAnalyticsEvent(
            AnalyticsEvent.MOP.ReviewOrder.ViewCheckoutBottomSheet, null
        )

        // The result pair must have both a required action and tenders to confirm the challenge;
        // if either is missing, the cart state is refreshed instead.
        challengeActivitySubmitOrderLauncher = registerForActivityResult(
            paymentProviderSubmitOrderChallengeConfirmation.getChallengeActivityContract()
        ) {
            safeLet(it.first, it.second) { requiredAction, tenders ->
                reviewOrderViewModel.confirmChallenge(
                    ChallengeConfirmationDTO(
                        requiredAction.challenge,
                        marketConfiguration.currencyCode,
                        requiredAction.intent,
                        null,
                        requiredAction.paymentMethodId,
                        requiredAction.amount,
                        requiredAction.autoReloadProfileVO?.triggerAmount?.toInt(),
                        requiredAction.autoReloadProfileVO?.acceptTerms,
                        requiredAction.autoReloadProfileVO,
                        requiredAction.card
                    ),
                    tenders = tenders
                )
            } ?: run {
                reviewOrderViewModel.forceRefreshingCartState()
            }
        }

        // The contract may be null, so this launcher is registered only when one exists.
        hostedPaymentConfirmation.getHostedPaymentActivityContract()?.let { contract ->
            hostedPaymentActivityLauncher = registerForActivityResult(contract) {
                safeLet(it.first, it.second) { requiredAction, tenders ->
                    reviewOrderViewModel.confirmHostedPayment(
                        confirmation = HostedPaymentConfirmationDTO(
                            requiredAction.hostedPayment,
                            requiredAction.intent,
                        ),
                        tenders = tenders
                    )
                } ?: run {
                    reviewOrderViewModel.forceRefreshingCartState()
                }
            }
        }

        challengeActivityLauncher = registerForActivityResult(
            paymentProviderConfirmation.challengeActivityContract
        ) { result ->
            if (!result.success) return@registerForActivityResult
            result.requiredAction?.let { requiredAction ->
                viewModel.confirmChallenge(
                    ChallengeConfirmationDTO(
                        requiredAction.challenge,
                        marketConfiguration.currencyCode,
                        requiredAction.intent,
                        null,
                        requiredAction.paymentMethodId,
                        requiredAction.amount,
                        requiredAction.autoReloadProfileVO?.triggerAmount?.toInt(),
                        requiredAction.autoReloadProfileVO?.acceptTerms,
                        requiredAction.autoReloadProfileVO,
                        requiredAction.card
                    )
                )
            }
        }

        // The callback is empty, so the add-payment-method result is not acted on here.
        paymentMethodsActivityLauncher =
            registerForActivityResult(ActivityContractFactory.paymentMethodsActivityContract()) {}

        passwordConfirmationLauncher =
            registerForActivityResult(ActivityContractFactory.accountActivityContract()) {
                if (it) onPasswordConfirmed()
            }

        // Shares the payment-methods contract, but only a true result reports the saved billing
        // address, with the current total.
        billingAddressFormLauncher =
            registerForActivityResult(ActivityContractFactory.paymentMethodsActivityContract()) {
                if (it) {
                    viewModel.onBillingAddressSaved(total = reviewOrderViewModel.total)
                }
            }

        // Subscriptions come after registration because they take the launcher references;
        // subscribing earlier would hand them null.
        paymentProviderSubmitOrderChallengeConfirmation.subscribeToChallenge(
            reviewOrderViewModel = reviewOrderViewModel,
            lifecycleOwner = this,
            launcher = challengeActivitySubmitOrderLauncher,
            title = getString(R.string.Order_ReviewOrder_Payment_Title)
        )

        paymentProviderConfirmation.subscribeToChallenge(
            viewModel = viewModel,
            fragment = this,
            challengeLauncher = challengeActivityLauncher,
            challengeTitle = getString(R.string.Order_ReviewOrder_Payment_Title),
            telemetryClient = telemetryClient
        )

        hostedPaymentConfirmation.subscribeToRequiredAction(
            reviewOrderViewModel = reviewOrderViewModel,
            lifecycleOwner = this,
            launcher = hostedPaymentActivityLauncher,
            title = getString(R.string.Order_ReviewOrder_Payment_Title)
        )

        // Bill and amounts are set up before the listeners that read them.
        setupBill()
        setupListeners()
    }

    /**
     * Protected so subclasses can rebuild the bill; stars.orZero() maps a null star count to 0.
     */
    protected fun setupBill() {
        setTitle(getString(R.string.Order_ReviewOrder_Payment_Title))
        binding.pricingView.init(
            StarbucksPricingView.ViewData.from(
                total,
                subtotal,
                discount,
                stars.orZero(),
                tax,
                getString(R.string.Order_ReviewOrder_Payment_Tax_Label),
                context = requireContext()
            )
        )
        // Opens the same screen as the trailing entry of the payment method spinner.
        binding.addPaymentMethodButton.setOnClickListener {
            showPaymentMethodScreen()
        }
        binding.addSvcButton.setOnClickListener {
            viewModel.getDigitalCard()
        }
        setupAmounts()
    }

    private fun setupListeners() {
        // Submit reads reviewOrderViewModel.total at tap time, not the subclass total.
        OnSingleClickListener.setOnSingleClickListener(binding.submitButton) {
            viewModel.submitPayment(reviewOrderViewModel.total)
        }

        binding.paymentOptionsSpinner.setOnItemSelectedListener {
            viewModel.setSelectedPaymentOptionPosition(it)
        }

        // With three cards the spinner holds four items, so index 3 opens the add screen instead
        // of being stored as a selection.
        binding.paymentMethodSpinner.run {
            setOnItemSelectedListener {
                // The last item is the "add payment method" entry
                if (it == binding.paymentMethodSpinner.itemsCount.minus(1)) {
                    showPaymentMethodScreen()
                } else viewModel.setSelectedPaymentMethodPosition(it)
            }
            // Item clicks and spinner opens are only logged; selection is handled by the listener
            // above.
            setOnItemClickedListener {
                viewModel.logAnalyticsEvent(AnalyticsEvent.MOP.ReviewOrder.TapPaymentMethodDropdownOption(null))
            }
            setOnSpinnerClickedListener {
                viewModel.logAnalyticsEvent(AnalyticsEvent.MOP.ReviewOrder.TapPaymentMethodDropdown)
            }
        }
    }

    /**
     * Maps each BottomSheetState flag onto view visibility, then derives whether submit is enabled
     * and which label it shows.
     */
    protected open fun showTopUpOption(bottomSheetState: BottomSheetState) {
        binding.insufficientBalance.showIf { bottomSheetState.insufficientBalance }
        binding.amountSpinner.showIf { bottomSheetState.insufficientBalance }
        binding.paymentMethodSpinner.showIf { bottomSheetState.paymentMethodSpinner }
        binding.topUpDoesntCover.showIf { bottomSheetState.topupDoesntCover }
        binding.addPaymentMethodButton.showIf { bottomSheetState.addPaymentMethod }
        binding.paymentOptionsSpinner.showIf { bottomSheetState.paymentOptionsSpinner }
        binding.addSvcButton.showIf { bottomSheetState.addSVC }
        binding.submitButton.enableIf {
            // Submit is disabled when the top-up does not cover the total; otherwise, when the
            // add-payment button is shown, it is enabled only if the options spinner is shown too.
            // For example, addPaymentMethod=true with paymentOptionsSpinner=false disables it.
            if (bottomSheetState.topupDoesntCover) false
            else {
                if (bottomSheetState.addPaymentMethod) bottomSheetState.paymentOptionsSpinner
                else true
            }
        }
        binding.submitButton.setText(if (bottomSheetState.insufficientBalance) buttonExtendedTitle else buttonTitle)
    }

    private fun setupAmounts() {
        // Does nothing without a context, leaving the amount spinner empty and without a listener.
        context?.let { context ->
            val amounts = svcCardHelper.reloadAmounts
            binding.amountSpinner.setItems(
                FormatUtils.formatAmountListCurrency(context, amounts),
                header = getString(R.string.Reload_Amount_Label),
                position = binding.amountSpinner.selectedPosition.orZero()
                    .takeIf { amounts.isNotEmpty() }
            )
            binding.amountSpinner.setOnItemSelectedListener {
                // The position indexes reloadAmounts directly, so spinner items must keep the same
                // order as the amounts they were formatted from.
                viewModel.setSelectedReloadAmount(amounts[it])
            }
        }
    }

    private fun loadPaymentMethod(paymentMethods: List<PaymentMethodModel>?) {
        // A null or empty list with no top-up required changes nothing, leaving visibility to
        // showTopUpOption.
        if (!paymentMethods.isNullOrEmpty()) {
            showPaymentMethods(paymentMethods)
            binding.addPaymentMethodButton.hide()
        } else if (viewModel.isTopUpRequired(reviewOrderViewModel.total)) {
            binding.paymentMethodSpinner.hide()
            binding.addPaymentMethodButton.show()
        }
    }

    private fun showPaymentMethods(paymentMethods: List<PaymentMethodModel>) {
        // The spinner is only forced visible when a top-up is needed; otherwise its visibility
        // stays as showTopUpOption set it.
        if (viewModel.isTopUpRequired(reviewOrderViewModel.total)) {
            binding.paymentMethodSpinner.show()
        }
        binding.paymentMethodSpinner.run {
            // Methods with both a display string and a type become card items; when either is
            // missing, a google_pay type becomes the Google Pay item and any other method is
            // dropped.
            val items = paymentMethods.mapNotNull {
                safeLet(it.cardDisplayString, it.paymentMethodType) { cardNum, paymentType ->
                    SpinnerIconItem().apply {
                        itemData =
                            SpinnerIconModel(
                                cardNum, context.getString(R.string.Reload_PaymentMethod_Label),
                                CreditCardUtil.getCreditCardIconId(paymentType)
                            )
                    }
                } ?: if (it.paymentMethodType == "google_pay") generateGooglePayItem() else null
            }.addPaymentMethodItem()

            // The appended add entry means the list is never empty, so the start position is
            // always the current selection or 0.
            setItems(
                items,
                startSelectPosition = selectedPosition.orZero()
                    .takeIf { items.isNotEmpty() })
        }
    }

    private fun showPasswordConfirmationScreen() {
        passwordConfirmationLauncher?.launch(AccountScreen.CONFIRM_PASSWORD)
    }

    private fun showBillingAddressForm() {
        billingAddressFormLauncher?.launch(PaymentMethodScreen.BILLING_ADDRESS)
    }

    private fun showPaymentMethodScreen() {
        paymentMethodsActivityLauncher?.launch(PaymentMethodScreen.ADD_PAYMENT_METHOD)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK results are handled; request code 1 confirms the password, 2 and 4
        // refetch payment methods with false, and any other code is ignored.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            1 -> onPasswordConfirmed()
            2, 4 -> viewModel.fetchPaymentMethods(
                false
            )
            else -> Unit
        }
    }

    /**
     * Open so subclasses can change what follows password confirmation.
     */
    protected open fun onPasswordConfirmed() {
        viewModel.onPasswordConfirmed(
            marketConfiguration.currencyCode,
            reviewOrderViewModel.total
        ) {
            // A null task skips Google Pay; otherwise resolveTask shows the sheet against the
            // hosting activity with request code 0.
            viewModel.loadGooglePaymentData(
                it,
                marketConfiguration.currencyCode,
                marketConfiguration.countryCode
            )?.let { loadPaymentDataTask ->
                AutoResolveHelper.resolveTask(
                    loadPaymentDataTask,
                    requireActivity(),
                    0
                )
            }
        }
    }

    private fun onCardReloaded() {
        // The null first argument and fromSvcReload flag mark this payment as the retry after a
        // stored-value reload.
        viewModel.onMakePayment(null, reviewOrderViewModel.total, fromSvcReload = true)
    }

    private fun generateGooglePayItem(): SpinnerIconItem {
        return SpinnerIconItem().apply {
            itemData = SpinnerIconModel(getString(R.string.google_pay), getString(R.string.Reload_PaymentMethod_Label), R.drawable.ic_google_pay)
        }
    }

    /**
     * Copies the list and appends an unselectable add entry, which is why the last index in
     * setupListeners means add rather than a card.
     */
    private fun List<SpinnerIconItem>.addPaymentMethodItem(): List<SpinnerIconItem> {
        val paymentSpinnerItems = this.toMutableList()
        val addPaymentSpinnerItem = SpinnerIconItem().apply {
            itemData =
                SpinnerIconModel(
                    getString(R.string.Reload_AddPaymentMethod_Label), null, R.drawable.ic_add_dark_android
                )
            isSelectable = false
        }
        paymentSpinnerItems += addPaymentSpinnerItem
        return paymentSpinnerItems
    }

    override fun onCloseClick() {
        // Logs the dismissal before super closes the sheet.
        viewModel.logAnalyticsEvent(
            AnalyticsEvent.MOP.ReviewOrder.DismissCheckoutBottomSheet, null
        )
        super.onCloseClick()
    }
}
