package com.jaldara.emea.base_kmm.data.state

class Mailbox<T> constructor(initValue: T?) {
    private var value: T? = initValue

    // Returns the stored value once and clears it.
    @Synchronized
    fun getValue(): T? {
        // Read and clear happen under one lock, so two readers never both get the value.
        val copy = value
        value = null
        return copy
    }
}
