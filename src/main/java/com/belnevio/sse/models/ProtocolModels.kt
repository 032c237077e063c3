package com.belnevio.sse.models

import com.belnevio.MalwareCategory
import com.google.gson.annotations.SerializedName

/** Data of an application object; [type] names what it carries. */
interface IAppObjectData {
    var type: String?
}

/** One object of an opaque object's "objs" list. */
interface IApplicationObject {
    var type: String
}

/** Logs the server has disabled, reported back in the metadata. */
data class DisabledLogs(@SerializedName("disabled_logs") val disabledLogs: List<String>)

/** An "error" object of a server reply. */
data class ErrorData(val type: String?)

data class HeaderDataAntiReplay(val nonce: String, val timestamp: String)

/** The server's keys, signed with the key the SDK carries. */
data class ServerKeys(val signingPubKey: String, val encryptionPubKey: String, val signature: String)

/** The newest list versions the server has. */
data class SigFileVersions(
    @SerializedName("root") val latestRootVersion: String,
    @SerializedName("malware") val latestMalwareVersion: String,
    @SerializedName("log_config") val latestLogConfigVersion: String,
)

/** The stored malware signature list, by package name. */
data class MalwareSigFile(var version: String, val malwareMap: MutableMap<String, MutableList<MalwareCategory>>)
