/*
 * Models a registration reply that Gson maps from JSON: signature lists plus an optional broadcast
 * key set, with versions rebuilt on each read.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class RegistrationResponse(
    @SerializedName("signature_lists")
    var signatureList: List<SignatureList>,

    @SerializedName("broadcast_key_set")
    var broadcastkey: BroadcastKey? = null,

    ) {


    // Maps each signature list type to its version; "malwareV2" is reported as "malware"
    val versions: Map<String, String?>
        get() {
            // Keeps signatureList order; if "malware" and "malwareV2" both appear, the later
            // entry's version wins.
            val map = LinkedHashMap<String, String?>()
            var newType: String
            for (signatureList_ in signatureList) {
                // A list with null data or type throws NullPointerException.
                newType = signatureList_.data!!.type!!
                newType = newType.replace("malwareV2", "malware")
                map[newType] = signatureList_.data!!.version
            }
            return map
        }

    data class BroadcastKey(
        var type: String? = null,
        var data: HashMap<String?, String?>? = null
    )
}
