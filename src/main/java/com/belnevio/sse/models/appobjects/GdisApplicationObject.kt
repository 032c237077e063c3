package com.belnevio.sse.models.appobjects

import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.appobjectdata.GdisAppObjData

/** Carries the DRM and GDIS device ids. */
data class GdisApplicationObject(override var type: String, val data: GdisAppObjData) : IApplicationObject
