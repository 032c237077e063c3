package com.jaldara.emea.common.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * A one-shot event stream for any number of observers: each observer receives every value set
 * after it started observing, once. A value set before an observer subscribed (or before a screen
 * was recreated) is not delivered again.
 */
class MulticastSingleLiveEvent<T> : MediatorLiveData<T>() {

    private val wrappers = mutableMapOf<Observer<in T>, PendingObserver<in T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer))
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(wrap(observer))
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        // Called with the observer a screen registered, or with the wrapper (as MediatorLiveData does).
        val key: Observer<in T> = wrappers.entries.firstOrNull { it.value === observer }?.key ?: observer
        val registered: Observer<in T> = wrappers.remove(key) ?: observer
        super.removeObserver(registered)
    }

    @MainThread
    override fun setValue(value: T?) {
        wrappers.values.forEach { it.pending = true }
        super.setValue(value)
    }

    /**
     * Sends the event with no value, for events that carry none.
     */
    @MainThread
    fun call() {
        value = null
    }

    private fun wrap(observer: Observer<in T>): PendingObserver<in T> =
        wrappers.getOrPut(observer) { PendingObserver(observer) }

    private class PendingObserver<T>(private val observer: Observer<T>) : Observer<T> {
        var pending = false

        override fun onChanged(value: T) {
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }
    }
}
