package com.belnevio

import com.belnevio.sse.datacollection.snapshots.models.MalwareWithCategory

/** A message the server holds for the customer; answered with sendCustomerResponse. */
data class InAuthenticateMessage(val confirmationID: String? = null)

/** One malware family: the package [name] and the app and dex signatures that identify it. */
data class MalwareCategory(
    val name: String,
    val malwareCategory: String,
    val malwareSubcategory: String,
    val sigList: MutableList<String>,
    val dexSigList: MutableList<String>,
) {
    /** A family known only by dex signatures. */
    fun isDex(): Boolean = sigList.isEmpty() && dexSigList.isNotEmpty()
}

/** Result of the malware check: the installed apps that match the signature list. */
class MalwareLog(val sigFileVersion: String?, val malwareList: List<MalwareWithCategory>)

/** Result of the root check. */
class RootLog(val sdkVersion: String, val rootVersion: String, val sigFileVersion: String) {
    var rootStatus: String = ""
    var rootReasonCode: String = ""
    var rootList: List<String> = emptyList()
}

/** A condition a white-box item is stored under; it is recorded with the item. */
enum class WhiteboxPolicy { ROOT_CHECK, MALWARE_CHECK }
