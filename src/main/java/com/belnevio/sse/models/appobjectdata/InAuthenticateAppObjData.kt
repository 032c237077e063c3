/*
 * Holds six nullable strings, all defaulting to null, as an IAppObjectData that overrides type.
 */
package com.belnevio.sse.models.appobjectdata

import com.belnevio.sse.models.IAppObjectData

/**
 * Equality and hashCode use all six mutable properties, so changing one changes the hash.
 */
data class InAuthenticateAppObjData(
    override var type: String? = null,
    var deviceToken: String? = null,
    var confirmationId: String? = null,
    var response: String? = null,
    var priority: String? = null,
    var eventId: String? = null
) : IAppObjectData
