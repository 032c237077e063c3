/*
 * Captures List<String> as a runtime generic type for deserialization.
 */
package com.belnevio.sse.core.api

import com.google.gson.reflect.TypeToken

internal class StringListTypeToken : TypeToken<List<String>>()
