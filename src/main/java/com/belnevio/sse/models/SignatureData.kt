/*
 * Mutable holder for a typed, versioned list of JSON entries.
 */
package com.belnevio.sse.models

import com.google.gson.JsonElement

/**
 * Entries stay raw Gson elements, not mapped to classes.
 */
data class SignatureData(var type: String, var version: String, var entry: List<JsonElement>)
