package com.belnevio

import android.content.Context

object MMEUtilities {
    /**
     * Reads the server-keys message shipped as the asset [fileName]; the bytes go to initiate as
     * they are. Throws when the name is missing or no such asset exists.
     */
    @JvmStatic
    fun readServerKeysMessage(context: Context, fileName: String?): ByteArray {
        if (fileName.isNullOrBlank()) {
            throw InvalidParameterException("MISSING PARAMETER: SERVER KEYS MESSAGE", "1103", "No server keys message file given")
        }
        return context.assets.open(fileName).use { it.readBytes() }
    }
}
