package com.jaldara.emea.common.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * MediatorLiveData that observes the given [liveData] and only triggers an update for the
 * first observed item.
 */
class SingleLiveData<T>(liveData: LiveData<T>) : MediatorLiveData<T>() {

    /**
     * Flag set when an item was set.
     */
    private val hasSetValue = AtomicBoolean(false)

    /**
     * [Observer] added to the observed [LiveData]. Updates value and flag when the first item
     * is set.
     */
    private val mediatorObserver = Observer<T> { t ->
        synchronized(hasSetValue) {
            // Checked and set under one lock so two emissions cannot both get through; once the
            // first value is set, every later value from the source is ignored.
            if (!hasSetValue.get()) {
                hasSetValue.set(true)
                value = t
            }
        }
    }

    init {
        // A source that already holds a value is copied straight away and never observed, so it
        // can never emit again.
        if (liveData.value != null) {
            hasSetValue.set(true)
            value = liveData.value
        } else {
            addSource(liveData, mediatorObserver)
        }
    }
}
