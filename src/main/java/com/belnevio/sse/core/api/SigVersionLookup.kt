/*
 * Maps a sigfile type string to its version string, read from the malware data source,
 * RootDetection or plain-text storage keys. Any other type returns an error result.
 */
package com.belnevio.sse.core.api

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.sources.DataSources
import com.belnevio.sse.datacollection.sources.values.MalwareValues
import com.belnevio.sse.utilities.RootDetection

/**
 * @exclude
 *
 * Looks up the version of a sigfile by its type.
 */

internal class SigVersionLookup(private val type: String) {

    /**
     * Gets the version of the specified sigFile.
     *
     * @return An [InMobileResult]
     */

    suspend operator fun invoke(): InMobileResult<String> {
        // Matching is exact and case sensitive. For example, "mw_sig" falls to the else branch and
        // returns error 1241.
        val versionName = when (type) {
            "MW_SIG" ->
                MMECore.instance.dataSources[DataSources.MALWARE]
                    ?.get<String?>(MalwareValues.SIGFILE_VERSION)
            "ROOT_SIG" ->
                RootDetection.getSigFileVersion()
            "REMOTE_ROOT_SIG" ->  MMECore.instance.storage.getPlainText("remoteRootSigVersion")
            "REMOTE_MW_SIG" ->  MMECore.instance.storage.getPlainText("remoteMwSigVersion")
            "LOG_CONFIG" ->  MMECore.instance.storage.getPlainText("logConfigListVersion")
            "REMOTE_LOG_CONFIG" ->  MMECore.instance.storage.getPlainText("remoteLogConfigVersion")
            else ->
                return InMobileResult.errorResult("MISSING_SIGFILE", "1241", "Could not find a valid sigfile")
        }
        // Any known type is reported as success, even when the looked-up version is null.
        return InMobileResult(true, versionName)
    }
}
