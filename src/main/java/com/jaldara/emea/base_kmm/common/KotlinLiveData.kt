package com.jaldara.emea.base_kmm.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Thin wrapper around [LiveData] that only exposes observing it. */
class KotlinLiveData<T>(
    private val liveData: LiveData<T>
) {

    /**
     * LiveData.observe requires the main thread and drops the observer when owner is destroyed.
     */
    fun observe(owner: LifecycleOwner, observer: Observer<T>) {
        liveData.observe(owner, observer)
    }
}
