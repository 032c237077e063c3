/*
 * Abstract base view model for picking a payment method, layered on the reload behaviour of
 * BaseReloadViewModel. Either loader gets a raw list from its use case, runs it through
 * cardTransform and hands it to the subclass's processPaymentMethods for a PaymentMethodsState.
 * Selection is by index into _paymentMethodModels, which nothing here assigns. The chosen model
 * goes out through selectedPaymentMethod.
 */
package com.jaldara.emea.cards_kmm.viewmodels

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.CardTransformationHelper
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.common.usecases.FetchPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.common.usecases.GetPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.cards_kmm.usecases.AutoReloadConfirmChallengeUseCase
import com.jaldara.emea.cards_kmm.usecases.AutoReloadPutSessionIdUseCase
import com.jaldara.emea.cards_kmm.usecases.RefreshCardBalanceUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadConfirmChallengeUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadPutSessionIdUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

abstract class BasePaymentMethodsViewModel constructor(
    private val getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
    private val fetchPaymentMethodsUseCase: FetchPaymentMethodsUseCase,
    private val cardTransform: CardTransformationHelper,
    refreshCardBalanceUseCase: RefreshCardBalanceUseCase,
    reloadUseCase: ReloadUseCase,
    reloadPutSessionIdUseCase: ReloadPutSessionIdUseCase,
    reloadConfirmChallengeUseCase: ReloadConfirmChallengeUseCase,
    autoReloadPutSessionIdUseCase: AutoReloadPutSessionIdUseCase,
    autoReloadConfirmChallengeUseCase: AutoReloadConfirmChallengeUseCase,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseReloadViewModel(
    reloadUseCase,
    reloadPutSessionIdUseCase,
    reloadConfirmChallengeUseCase,
    autoReloadPutSessionIdUseCase,
    autoReloadConfirmChallengeUseCase,
    refreshCardBalanceUseCase,
    analyticsHelper,
    checkAppFeatureFlagConfigUseCase
) {

    /**
     * Starts at null; the filterNotNull in selectedPaymentMethod keeps this null from reaching
     * observers.
     */
    private val _selectedPaymentMethod = MutableStateFlow<PaymentMethodModel?>(null)

    protected var _card: Card? = null
    /**
     * While this stays null, every updateSelectedMethod call selects null.
     */
    protected var _paymentMethodModels: List<PaymentMethodModel>? = null
    protected var _selectedPaymentMethodModel: PaymentMethodModel? = null

    open fun init(card: Card?) {
        _card = card
    }

    /**
     * Both loaders end here with the already transformed list.
     */
    protected abstract suspend fun processPaymentMethods(methods: List<PaymentMethodModel>): PaymentMethodsState

    suspend fun getPaymentMethods(): PaymentMethodsState {
        val paymentMethods = cardTransform.transform(getPaymentMethodsUseCase(Unit))
        return processPaymentMethods(paymentMethods)
    }

    /**
     * Same path as getPaymentMethods; only the use case that supplies the raw list differs.
     */
    suspend fun fetchPaymentMethods(): PaymentMethodsState {
        val paymentMethods = cardTransform.transform(fetchPaymentMethodsUseCase(Unit))
        return processPaymentMethods(paymentMethods)
    }

    /**
     * getOrNull avoids an exception on a bad index: with three models, position 5 stores null.
     * Observers then see no new emission and keep the previous selection.
     */
    open fun updateSelectedMethod(position: Int) {
        _selectedPaymentMethodModel = _paymentMethodModels?.getOrNull(position)
        _selectedPaymentMethod.value = _selectedPaymentMethodModel
    }

    /**
     * Built once, when the object is constructed.
     */
    val selectedPaymentMethod: KotlinLiveData<PaymentMethodModel> =
        _selectedPaymentMethod.filterNotNull().asKotlinLiveData()
}
