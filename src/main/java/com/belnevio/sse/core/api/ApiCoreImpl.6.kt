package com.belnevio.sse.core.api

import android.content.pm.PackageManager
import com.google.gson.JsonElement
import com.belnevio.MalwareCategory
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.handleError
import com.belnevio.sse.models.MalwareSigFile
import com.belnevio.sse.models.SignatureData

internal class ApiCoreImpl : IApiCore {

    /**
     * Types other than the four handled below fall through the `when` and store nothing.
     */
    private suspend fun handleSignatureData(sigData: SignatureData) {
        when (sigData.type) {
// <editor-fold desc="LOG CONFIG" defaultstate="collapsed">
            "log_config" -> {
                // `asString` needs primitive entries. Gson's default separator makes ["a","b"]
                // into "a, b".
                val sigListString = sigData.entry.joinToString { it.asString }
                MMECore.getInstance().storage.putPlainText("logConfigListVersion", sigData.version)
                MMECore.getInstance().storage.putPlainText("remoteLogConfigVersion", sigData.version)
                MMECore.getInstance().storage.putPlainText("logConfigListVersion", sigData.version)
                MMECore.getInstance().storage.putPlainText("remoteLogConfigVersion", sigData.version)
                MMECore.getInstance().storage.putSigfile("logConfigList", sigListString)
            }
// </editor-fold>

// <editor-fold desc="MALWARE" defaultstate="collapsed">
            "malware" -> {
                val apps: JsonElement? = try {
                    // If entry 0 has no "apps" key, entry 1 is tried. An entry list with only one
                    // element then throws, and apps ends up null.
                    sigData.entry[0].asJsonObject["apps"] ?: sigData.entry[1].asJsonObject["apps"]
                } catch (ignored: PackageManager.NameNotFoundException) {
                    null
                } catch (e: Exception) {
                    e.handleError()
                    null
                }

                val dexApps: JsonElement? = try {
                    sigData.entry[1].asJsonObject["dexApps"] ?: sigData.entry[0].asJsonObject["dexApps"]
                } catch (ignored: PackageManager.NameNotFoundException) {
                    null
                } catch (e: Exception) {
                    e.handleError()
                    null
                }

                val malwareSigList: MutableMap<String, MutableList<MalwareCategory>> = mutableMapOf()

                apps?.asJsonArray?.forEach { app ->
                    val firstEntry = app.asJsonObject.entrySet().iterator().next()
                    val name = firstEntry.key
                    val sig = firstEntry.value.asString
                    // This format keeps exactly one category per name, so a repeated name adds its
                    // signature to that category.
                    if (malwareSigList.containsKey(name)) {
                        malwareSigList[name]?.get(0)?.let { malwareCategory ->
                            malwareCategory.sigList.add(sig)
                            malwareSigList[name] = mutableListOf(malwareCategory)
                        }
                    } else {
                        val newMalwareCategory =
                            MalwareCategory(name, "", "", mutableListOf(sig), ArrayList())
                        malwareSigList[name] = mutableListOf(newMalwareCategory)
                    }
                }

                // This runs after the apps pass, so a name found in both lists ends up with one
                // category holding both sigList and dexSigList.
                dexApps?.asJsonArray?.forEach { app ->
                    val firstEntry = app.asJsonObject.entrySet().iterator().next()
                    val name = firstEntry.key
                    val sig = firstEntry.value.asString
                    if (malwareSigList.containsKey(name)) {
                        malwareSigList[name]?.get(0)?.let { malwareCategory ->
                            malwareCategory.dexSigList.add(sig)
                            malwareSigList[name] = mutableListOf(malwareCategory)
                        }
                    } else {
                        val newMalwareCategory =
                            MalwareCategory(name, "", "", ArrayList(), mutableListOf(sig))
                        malwareSigList[name] = mutableListOf(newMalwareCategory)
                    }
                }

                // Only this branch writes the "malwareV1" marker; the malwareV2 branch writes the
                // same version keys without it.
                MMECore.getInstance().storage.putPlainText("malwareV1", "malwareV1")
                MMECore.getInstance().storage.putPlainText("mwSigListVersion", sigData.version)
                MMECore.getInstance().storage.putPlainText("remoteMwSigVersion", sigData.version)
                val malwareSigFile = MalwareSigFile(sigData.version, malwareSigList)
                val updateMalwareSigs =
                    MMECore.getInstance().serializer.serialize(malwareSigFile, MalwareSigFile::class.java)
                // Both malware formats are stored under the same "mwSigList" key, so the last one
                // handled replaces the other.
                MMECore.getInstance().storage.putSigfile("mwSigList", updateMalwareSigs)
            }
// </editor-fold>

// <editor-fold desc="MALWARE V2" defaultstate="collapsed">
            "malwareV2" -> {
                val applications: JsonElement? = try {
                    sigData.entry[0].asJsonObject["applications"]
                } catch (ignored: PackageManager.NameNotFoundException) {
                    null
                } catch (e: Exception) {
                    e.handleError()
                    null
                }

                // If "applications" is missing or unreadable, nothing is stored and the stored
                // versions stay unchanged.
                applications?.let {
                    val categories = MMECore.getInstance().serializer.deserialize(
                        it.toString(),
                        Array<MalwareCategory>::class.java
                    )

                    // Groups the categories by their name
                    val malwareSigListV2: MutableMap<String, MutableList<MalwareCategory>> = mutableMapOf()
                    // Unlike the first format, every category with a given name is kept, in input
                    // order.
                    categories.forEach { category ->
                        if (malwareSigListV2.containsKey(category.name)) {
                            malwareSigListV2[category.name]?.add(category)
                        } else {
                            malwareSigListV2[category.name] = mutableListOf(category)
                        }
                    }

                    MMECore.getInstance().storage.putPlainText("mwSigListVersion", sigData.version)
                    MMECore.getInstance().storage.putPlainText("remoteMwSigVersion", sigData.version)
                    val malwareSigFile = MalwareSigFile(sigData.version, malwareSigListV2)
                    val updateMalwareSigs =
                        MMECore.getInstance().serializer.serialize(malwareSigFile, MalwareSigFile::class.java)
                    MMECore.getInstance().storage.putSigfile("mwSigList", updateMalwareSigs)
                }
            }
// </editor-fold>

// <editor-fold desc="ROOT" defaultstate="collapsed">
            "root" -> {
                // The whole SignatureData, version and type included, is stored rather than only
                // its entries.
                MMECore.getInstance().serializer.serialize(sigData, SignatureData::class.java).let {
                    MMECore.getInstance().storage.putPlainText("rootSigListVersion", sigData.version)
                    MMECore.getInstance().storage.putPlainText("remoteRootSigVersion", sigData.version)
                    MMECore.getInstance().storage.putSigfile("rootSigList", it)
                }
            }
// </editor-fold>
        }
    }
}
