package com.jaldara.emea.base_kmm.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** The shared view models' base: a scope that ends with the view model, and flows exposed as KotlinLiveData. */
open class KotlinViewModel : ViewModel() {
    val kmmViewModelScope: CoroutineScope
        get() = viewModelScope

    fun <T> Flow<T>.asKotlinLiveData(): KotlinLiveData<T> = KotlinLiveData(asLiveData())

    @JvmName("flowAsKotlinLiveData")
    fun <T> asKotlinLiveData(flow: Flow<T>): KotlinLiveData<T> = flow.asKotlinLiveData()

    /** Runs when the view model is cleared, after its scope is cancelled. */
    open fun onClearedKmm() {}

    override fun onCleared() = onClearedKmm()
}
