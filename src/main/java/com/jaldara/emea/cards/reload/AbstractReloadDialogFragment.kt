/*
 * Base dialog fragment for card reload flows. It keeps the selected card, registers two
 * activity-result launchers (password confirmation and adding a payment method), and hands the
 * card to the view model once the view is created. Subclasses call the protected show and notify
 * helpers, and results come back through onPasswordConfirmed, onPaymentMethodsScreenSuccess and
 * the host-supplied listeners. Listeners set after an event has fired miss it. Host listeners are
 * cleared on detach, and the error listener is cleared on view or fragment destruction.
 */
package com.jaldara.emea.cards.reload

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.jaldara.emea.base_kmm.data.model.ReloadResult
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.cards_kmm.viewmodels.BasePaymentMethodsViewModel
import com.jaldara.emea.domain.models.account.AccountScreen
import com.jaldara.emea.features.cards.PaymentProviderConfirmation
import com.jaldara.emea.features.cards.ReloadDialog
import com.jaldara.emea.features.payments.PaymentMethodScreen
import com.jaldara.emea.ui.ActivityContractFactory
import com.jaldara.emea.ui.OnErrorListener
import com.jaldara.emea.ui.fragments.BaseDialogFragment
import com.jaldara.emea.utils.FragmentArgumentDelegate
import org.koin.android.ext.android.inject

abstract class AbstractReloadDialogFragment : BaseDialogFragment() {
    private var accountScreenLauncher: ActivityResultLauncher<AccountScreen>? = null
    private var paymentMethodsLauncher: ActivityResultLauncher<PaymentMethodScreen>? = null
    protected abstract override val viewModel: BasePaymentMethodsViewModel
    /**
     * Read and written through FragmentArgumentDelegate; onCardSelected overwrites it, and
     * onViewCreated passes the current value, possibly null, to viewModel.init.
     */
    protected var _card: Card? by FragmentArgumentDelegate()
    private var _cardSelectionListener: ReloadDialog.CardSelectionListener? = null
    private var _onReloadResultListener: ((ReloadResult?) -> Unit)? = null
    private var _autoReloadEditListener: ReloadDialog.AutoReloadEditListener? = null
    private var _autoReloadResultListener: ((Card) -> Unit)? = null
    private var _onErrorListener: OnErrorListener? = null
    /**
     * No-op hook, called only when the payment-methods activity returns true; subclasses override
     * it to react.
     */
    protected open fun onPaymentMethodsScreenSuccess() {}
    val paymentProviderConfirmation: PaymentProviderConfirmation by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both launchers stay null until the view is created, so the show methods do nothing if
        // called earlier; a false result from either activity is ignored.
        accountScreenLauncher = registerForActivityResult(ActivityContractFactory.accountActivityContract()) {
            if (it)
                onPasswordConfirmed()
        }
        paymentMethodsLauncher = registerForActivityResult(ActivityContractFactory.paymentMethodsActivityContract()) {
            if (it)
                onPaymentMethodsScreenSuccess()
        }
        viewModel.init(_card)
    }

    protected abstract fun onPasswordConfirmed()

    fun setOnErrorListener(onErrorListener: OnErrorListener?) {
        _onErrorListener = onErrorListener
    }

    protected fun showPasswordConfirmationScreen() {
        accountScreenLauncher?.launch(AccountScreen.CONFIRM_PASSWORD)
    }

    protected fun showPaymentMethodScreen() {
        paymentMethodsLauncher?.launch(PaymentMethodScreen.ADD_PAYMENT_METHOD)
    }

    fun setCardSelectionListener(cardSelectionListener: ReloadDialog.CardSelectionListener?) {
        _cardSelectionListener = cardSelectionListener
    }

    /**
     * Stores the card before notifying, so later calls such as notifyOnAutoReloadResultListener
     * see the new card even when no selection listener is set.
     */
    protected open fun onCardSelected(card: Card) {
        _card = card
        _cardSelectionListener?.onCardSelected(card)
    }

    fun setReloadResultListener(listener: ((ReloadResult?) -> Unit)?) {
        _onReloadResultListener = listener
    }

    fun setAutoReloadEditListener(listener: ReloadDialog.AutoReloadEditListener?) {
        _autoReloadEditListener = listener
    }

    fun setAutoReloadListener(listener: ((Card) -> Unit)?) {
        _autoReloadResultListener = listener
    }

    /**
     * Dismisses the dialog even when no listener is set or the result is null.
     */
    protected fun notifyOnCardReloadedListener(reloadResultModel: ReloadResult?) {
        _onReloadResultListener?.invoke(reloadResultModel)
        dismiss()
    }

    protected fun notifyOnEditAutoReload() {
        _autoReloadEditListener?.onEditAutoReload()
    }

    protected fun notifyOnAutoReloadResultListener() {
        // Does nothing when no card is set, so the auto-reload listener never receives null.
        _card?.let { _autoReloadResultListener?.invoke(it) }
    }

    override fun onDetach() {
        // Clearing the host listeners here drops references to the host, and later events go
        // nowhere.
        _onReloadResultListener = null
        _cardSelectionListener = null
        _autoReloadEditListener = null
        _autoReloadResultListener = null
        super.onDetach()
    }

    override fun onDestroyView() {
        _onErrorListener = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        _onErrorListener = null
        super.onDestroy()
    }
}
