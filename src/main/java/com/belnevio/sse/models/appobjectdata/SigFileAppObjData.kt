/*
 * Holds an app-object payload pairing a type with a version string, both nullable and with no
 * defaults.
 */
package com.belnevio.sse.models.appobjectdata

import com.belnevio.sse.models.IAppObjectData

data class SigFileAppObjData (override var type: String?,
                         var version: String?): IAppObjectData
