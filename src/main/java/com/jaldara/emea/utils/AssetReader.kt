package com.jaldara.emea.utils

import android.content.Context
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

object AssetReader {

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Decodes a JSON file from the app's assets. A missing file throws IOException.
     */
    fun <T> readJsonAsset(context: Context, fileName: String, serializer: KSerializer<T>): T {
        val text = context.assets.open(fileName).bufferedReader().use { it.readText() }
        return json.decodeFromString(serializer, text)
    }
}
