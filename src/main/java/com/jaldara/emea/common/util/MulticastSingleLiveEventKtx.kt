/*
 * Maps a MulticastSingleLiveEvent into a new one, which receives mapFunction's output for each
 * value the source emits.
 */
package com.jaldara.emea.common.util

import androidx.lifecycle.LiveData

fun <T, O> MulticastSingleLiveEvent<T>.map(mapFunction: (T) -> O): LiveData<O> {

    val result = MulticastSingleLiveEvent<O>()

    result.addSource(this) { value: T -> result.value = mapFunction(value) }

    return result
}
