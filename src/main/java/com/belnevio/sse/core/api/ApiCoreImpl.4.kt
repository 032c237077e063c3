package com.belnevio.sse.core.api

import com.belnevio.MalwareCategory
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.models.DeltaResponse
import com.belnevio.sse.models.MalwareSigFile
import com.belnevio.sse.models.Response

internal class ApiCoreImpl : IApiCore {

    // Applies a delta response to the stored malware signature list, writes the result back to storage
    // and returns the signature type mapped to its current version.
    private suspend fun applyDeltaResponse(responseObject: Response.Obj): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            val deltaResponse = MMECore.instance.serializer.deserialize(
                responseObject.data.toString(),
                DeltaResponse::class.java)
            // The type key always goes into the result, even when nothing below runs. A null type
            // becomes "malware", and "malwareV2" is reported as "malware".
            put(deltaResponse
                    .type
                    ?.replace("malwareV2","malware") ?: "malware",
                deltaResponse.currentVersion)

            if (deltaResponse.previousVersion != deltaResponse.currentVersion) {
                // With no stored list, the delta is not applied, yet the current version is still
                // returned.
                MMECore.instance.storage.getSigfile("mwSigList")?.let { storedSigList ->
                    val malwareSigFile = MMECore.instance.serializer.deserialize(
                        storedSigList,
                        MalwareSigFile::class.java
                    )

                    deltaResponse.groupDeltas.applications?.deletions?.forEach {
                        // Drops every stored category equal to the deleted one. A key left with no
                        // categories is removed rather than kept empty.
                        val updateCat = malwareSigFile.malwareMap[it.name]?.filter { cat: MalwareCategory -> it != cat }

                        if (updateCat.isNullOrEmpty()) {
                            malwareSigFile.malwareMap.remove(it.name)
                        } else {
                            malwareSigFile.malwareMap[it.name] = updateCat.toMutableList()
                        }
                    }

                    deltaResponse.groupDeltas.apps?.deletions?.forEach { entry ->
                        malwareSigFile.malwareMap[entry.key]?.let {
                            if (it.isEmpty()) {
                                malwareSigFile.malwareMap.remove(entry.key)
                            } else {
                                malwareSigFile.malwareMap[entry.key] = it.toMutableList()
                            }
                        }
                    }

                    deltaResponse.groupDeltas.dexApps?.deletions?.forEach { entry ->
                        malwareSigFile.malwareMap[entry.key]?.let {
                            if (it.isEmpty()) {
                                malwareSigFile.malwareMap.remove(entry.key)
                            } else {
                                malwareSigFile.malwareMap[entry.key] = it.toMutableList()
                            }
                        }
                    }

                    // Deletions run before additions, so an entry both deleted and added in one
                    // delta ends up present.
                    deltaResponse.groupDeltas.applications?.additions?.forEach {
                        if (!malwareSigFile.malwareMap.containsKey(it.name)) {
                            malwareSigFile.malwareMap[it.name] = mutableListOf(it)
                        } else {
                            malwareSigFile.malwareMap[it.name]?.apply {
                                // Additions are deduplicated by equality, so resending the same
                                // category is harmless.
                                if (!this.contains(it)) {
                                    this.add(it)
                                }
                            }
                        }
                    }

                    deltaResponse.groupDeltas.apps?.additions?.forEach {
                        val cat = MalwareCategory(
                            it.key,
                            "",
                            "",
                            it.value.toMutableList(),
                            arrayListOf()
                        )
                        if (!malwareSigFile.malwareMap.containsKey(it.key)) {
                            malwareSigFile.malwareMap[it.key] = mutableListOf(cat)
                        } else {
                            malwareSigFile.malwareMap[it.key]?.apply {
                                // An apps addition is skipped when any category already under that
                                // key shares even one signature with it. For example, existing
                                // sigList [a, b] plus addition [b, c] adds nothing, so c is not
                                // recorded.
                                if(!this.any { e -> e.sigList.any{i -> it.value.contains(i)} }) {
                                    this.add(cat)
                                }
                            }
                        }
                    }

                    deltaResponse.groupDeltas.dexApps?.additions?.forEach {
                        val cat = MalwareCategory(
                            it.key,
                            "",
                            "",
                            arrayListOf(),
                            it.value.toMutableList()
                        )
                        if (!malwareSigFile.malwareMap.containsKey(it.key)) {
                            malwareSigFile.malwareMap[it.key] = mutableListOf(cat)
                        } else {
                            malwareSigFile.malwareMap[it.key]?.apply {
                                // Same overlap rule as apps additions, but compared against
                                // dexSigList.
                                if(!this.any { e -> e.dexSigList.any{i -> it.value.contains(i)} }) {
                                    this.add(cat)
                                }
                            }
                        }
                    }


                    // Set before serializing so the stored file and the plain-text version agree.
                    malwareSigFile.version = deltaResponse.currentVersion
                    val stringMalwareSigFile = MMECore.instance.serializer.serialize(
                        malwareSigFile,
                        MalwareSigFile::class.java)
                    MMECore.instance.storage
                        .putSigfile("mwSigList", stringMalwareSigFile)
                    MMECore.instance.storage
                        .putPlainText("mwSigListVersion", malwareSigFile.version)
                }
            }
        }
    }
}
