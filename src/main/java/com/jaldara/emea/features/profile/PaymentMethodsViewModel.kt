/*
 * Holds payment-method state for the profile screens. It reads the stored methods into LiveData,
 * refreshes them through launchWithProgress and deletes the selected ones. Deletion runs the
 * delete use case, starts a re-read of the list and then posts Success. Any error is logged to
 * analytics, unless it is a cancellation, and posted as Failure.
 */
package com.jaldara.emea.features.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.DeletePaymentMethodsUseCase
import com.jaldara.emea.base_kmm.common.usecases.FetchPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.common.usecases.GetIsUserLoggedInUseCase
import com.jaldara.emea.base_kmm.common.usecases.GetPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.common.usecases.UserLogOutUseCase
import com.jaldara.emea.base_kmm.data.vo.PaymentMethod
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsParams
import com.jaldara.emea.common.util.MulticastSingleLiveEvent
import com.jaldara.emea.common.util.emptyMutableLiveData
import com.jaldara.emea.ui.activities.BaseActivityViewModel
import com.jaldara.emea.utils.update.UpdateHandler

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job

class PaymentMethodsViewModel(
    private val getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
    private val fetchPaymentMethodsUseCase: FetchPaymentMethodsUseCase,
    private val deletePaymentMethodsUseCase: DeletePaymentMethodsUseCase,
    analyticsHelper: AnalyticsHelper,
    isUserLoggedInUseCase: GetIsUserLoggedInUseCase,
    updateHandler: UpdateHandler,
    logOutUseCase: UserLogOutUseCase,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseActivityViewModel(
    isUserLoggedInUseCase,
    logOutUseCase,
    updateHandler,
    analyticsHelper,
    checkAppFeatureFlagConfigUseCase
) {

    private val _paymentMethods = MutableLiveData<List<PaymentMethod>>()
    val paymentMethods: LiveData<List<PaymentMethod>> = _paymentMethods

    /**
     * Nothing in this class writes it, so callers both set and observe it.
     */
    val addressInUse = emptyMutableLiveData<Pair<Int, Boolean>>()

    private val _deletePaymentMethods = MulticastSingleLiveEvent<DeletePaymentMethodState>()

    val deletePaymentMethods: LiveData<DeletePaymentMethodState> get() = _deletePaymentMethods

    /**
     * Uses postValue because the coroutine may not run on the main thread.
     */
    fun getPaymentMethods() {
        launch {
            val paymentMethods = getPaymentMethodsUseCase(Unit)
            _paymentMethods.postValue(paymentMethods)
        }
    }

    /**
     * Returns the Job so callers can join or cancel it. The use case's result is not posted here;
     * getPaymentMethods must be called to publish it.
     */
    fun fetchPaymentMethods(): Job = launchWithProgress {
        fetchPaymentMethodsUseCase(Unit)
    }

    fun deletePaymentMethods(paymentMethodIds: ArrayList<String>): Job = launchWithProgress(
        errorCall = {
            if (it !is CancellationException) {
                // If the error has no message, an empty string is sent as the error parameter.
                logAnalyticsEvent(
                    AnalyticsEvent.General.REMOVE_CREDIT_CARD.error(),
                    listOf(AnalyticsParams.ERROR.param to (it.message ?: ""))
                )
            }
            _deletePaymentMethods.postValue(DeletePaymentMethodState.Failure(it))
            it
        },
        onComplete = {
            logAnalyticsEvent(AnalyticsEvent.General.REMOVE_CREDIT_CARD)
        }
    ) {
        // The reload starts only after deletion succeeds. getPaymentMethods launches its own
        // coroutine, so Success can reach observers before the refreshed list does.
        deletePaymentMethodsUseCase(paymentMethodIds)
        getPaymentMethods()
        _deletePaymentMethods.postValue(DeletePaymentMethodState.Success)
    }
}
