/*
 * Runs view-model work in coroutines on the default dispatcher, gated by feature flags, and
 * exposes loading and error state as StateFlows. The event-taking overloads wrap errorCall and
 * onComplete to log the event or its error variant. They then delegate to two core launchers: one
 * that posts failures to the errors mailbox and logs a common error event, and one that raises
 * isLoading around the work. A null feature counts as enabled and a failed flag lookup as
 * disabled. The confirmation flag lives in ProductDeeplinkHelper, so it is shared by every
 * instance.
 */
package com.jaldara.emea.base_kmm.common

import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.data.state.Mailbox
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsParams
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

abstract class BaseViewModel(
    val analyticsHelper: AnalyticsHelper,
    private val checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
) : KotlinViewModel() {

    abstract val viewState: KotlinLiveData<out BaseViewState>

    protected val isLoading = MutableStateFlow(false)

    /**
     * Starts as a Mailbox holding null; each posted failure replaces it with a new Mailbox.
     */
    protected val errors = MutableStateFlow(Mailbox<Throwable>(null))

    @JvmName("loadingFlow")
    fun isLoading(): StateFlow<Boolean> = isLoading

    @JvmName("errorsFlow")
    fun getErrors(): StateFlow<Mailbox<Throwable>> = errors

    fun logAnalyticsEvent(
        analyticsEvent: AnalyticsEvent,
        params: List<Pair<String, Any?>>? = null,
    ) {
        // This goes through the no-progress launcher with no feature. A failure in logging
        // therefore passes the default errorCall and reaches the errors mailbox like any other
        // failure.
        launch {
            analyticsHelper.logEvent(analyticsEvent, params)
        }
    }

    /**
     * On failure it logs event.error() with the message, or an empty string, unless the throwable
     * is a cancellation. It returns the throwable unchanged, so the core launcher still posts and
     * logs it. On success it logs the event itself.
     */
    protected fun launch(
        event: AnalyticsEvent,
        feature: FeatureFlags? = null,
        remoteCall: suspend () -> Unit,
    ): Job = launch(
        feature = feature,
        errorCall = {
            if (it !is CancellationException) {
                logAnalyticsEvent(
                    analyticsEvent = event.error(),
                    params = listOf(
                        AnalyticsParams.ERROR.param to (it.message ?: ""),
                    ),
                )
            }
            it
        },
        onComplete = { logAnalyticsEvent(event) },
        remoteCall = remoteCall
    )

    protected fun launch(
        feature: FeatureFlags? = null,
        errorCall: (Throwable) -> Throwable? = { it },
        onComplete: () -> Unit = {},
        remoteCall: suspend () -> Unit
    ): Job = launch(feature, false, errorCall, onComplete, remoteCall)

    protected fun launch(
        feature: FeatureFlags? = null,
        silent: Boolean = false,
        errorCall: (Throwable) -> Throwable? = { it },
        onComplete: () -> Unit = {},
        remoteCall: suspend () -> Unit
    ): Job = kmmViewModelScope.launch(Dispatchers.Default) {
        // Returning before try means a disabled flag, or a failed lookup, skips remoteCall and
        // onComplete without posting any error.
        if (!checkFeatureSuspend(feature)) return@launch
        try {
            remoteCall()
            // onComplete sits inside try, so an exception it throws is handled like a remoteCall
            // failure.
            onComplete()
        } catch (t: Throwable) {
            // errorCall may replace the throwable; returning null suppresses both the mailbox post
            // and the analytics event.
            val error = errorCall(t)
            error?.also {
                // silent hides the error only from the UI; analytics is still logged below with
                // IS_SILENT set.
                if (!silent && it !is CancellationException) {
                    errors.value = Mailbox(it)
                }
                if (it !is CancellationException) {
                    val event = AnalyticsEvent.General.COMMON.error()
                    analyticsHelper.logEvent(
                        event = event,
                        params = listOf(
                            AnalyticsParams.ERROR.param to (error.message ?: ""),
                            AnalyticsParams.IS_SILENT.param to silent,
                        ),
                    )
                }
            }
        }
    }

    protected fun launchWithProgress(
        event: AnalyticsEvent,
        feature: FeatureFlags? = null,
        remoteCall: suspend () -> Unit,
    ): Job = launchWithProgress(
        feature = feature,
        errorCall = {
            if (it !is CancellationException) {
                logAnalyticsEvent(
                    analyticsEvent = event.error(),
                    params = listOf(
                        AnalyticsParams.ERROR.param to (it.message ?: ""),
                    ),
                )
            }
            it
        },
        onComplete = { logAnalyticsEvent(analyticsEvent = event) },
        remoteCall = remoteCall,
    )

    protected fun launchWithProgress(
        feature: FeatureFlags? = null,
        errorCall: suspend (Throwable) -> Throwable? = { it },
        remoteCall: suspend () -> Unit
    ): Job = launchWithProgress(feature, false, errorCall, remoteCall = remoteCall)

    protected fun launchWithProgress(
        feature: FeatureFlags? = null,
        silent: Boolean = false,
        errorCall: suspend (Throwable) -> Throwable? = { it },
        onComplete: suspend () -> Unit = {},
        remoteCall: suspend () -> Unit
    ): Job = kmmViewModelScope.launch(Dispatchers.Default) {
        if (!checkFeatureSuspend(feature)) return@launch
        // Set only after the flag check passes, so a disabled feature never shows progress.
        isLoading.value = true
        try {
            remoteCall()
            onComplete()
        } catch (t: Throwable) {
            // Unlike the no-progress launcher, this logs no common error event.
            errorCall(t)?.also {
                if (!silent && it !is CancellationException) {
                    errors.value = Mailbox(it)
                }
            }
        }
        // Placed after try/catch, so loading clears after both success and a handled failure.
        isLoading.value = false
    }

    /**
     * Every throwable, cancellation included, goes to onError, and nothing is posted to errors.
     */
    protected fun launchWithProgress(
        feature: FeatureFlags? = null,
        onComplete: () -> Unit = {},
        onError: suspend (Throwable) -> Unit = {},
        remoteCall: suspend () -> Unit
    ): Job = kmmViewModelScope.launch(Dispatchers.Default) {
        if (!checkFeatureSuspend(feature)) return@launch
        isLoading.value = true
        try {
            remoteCall()
            onComplete()
        } catch (t: Throwable) {
            onError(t)
        }
        isLoading.value = false
    }

    fun checkFeature(feature: FeatureFlags?, onResult: (Boolean) -> Unit) {
        // onResult is called from the background coroutine on the default dispatcher.
        launch(
            remoteCall = {
                if (feature == null) {
                    onResult.invoke(true)
                    // Leaves the remoteCall lambda so onResult fires once.
                    return@launch
                }
                onResult.invoke(
                    try {
                        // first() takes the first emitted value. An empty flow throws
                        // NoSuchElementException, which lands in the catch and reports false.
                        checkAppFeatureFlagConfigUseCase(feature).first()
                    } catch (t: Throwable) {
                        false
                    }
                )
            }
        )
    }

    // No feature means enabled; a failed lookup counts as disabled.
    suspend fun checkFeatureSuspend(feature: FeatureFlags?): Boolean {
        if (feature == null) return true
        return try {
            checkAppFeatureFlagConfigUseCase(feature).first()
        } catch (t: Throwable) {
            false
        }
    }

    /**
     * The flow stays live; on an upstream error catchError posts to the mailbox and the flow
     * completes.
     */
    fun checkFeatureFlow(feature: FeatureFlags): Flow<Boolean> = checkAppFeatureFlagConfigUseCase(feature).catchError()

    fun checkFeatureLiveData(feature: FeatureFlags): KotlinLiveData<Boolean> =
        checkAppFeatureFlagConfigUseCase(feature).catchError().asKotlinLiveData()

    fun setRequiresConfirmation(value: Boolean) {
        // Writes a property shared across all view models.
        ProductDeeplinkHelper.requiresConfirmation = value
    }

    protected val requiresConfirmation: Boolean
        get() = ProductDeeplinkHelper.requiresConfirmation

    protected fun <T> Flow<T>.catchError(errorCall: (Throwable) -> Throwable? = { it }): Flow<T> =
        this.catch {
            if (it !is CancellationException) {
                // If errorCall returns null, the posted Mailbox holds null.
                errors.value = Mailbox(errorCall(it))
            }
        }
}
