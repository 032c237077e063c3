package com.jaldara.emea.profile_kmm.data.local

/**
 * Held only in memory, so ids restart from 0 each process run.
 */
object IdGenerator {

    // Each read hands out the current id and advances the counter.
    var userEntityId: Long = 0
        get() = field++

}
