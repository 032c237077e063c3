package com.jaldara.emea.base_kmm.data

import com.jaldara.emea.base_kmm.utils.AuthorizationType
import io.ktor.http.HttpMethod

/**
 * One request for StarbucksHttpClient: url is joined to the client's base URL unless emptyBaseUrl
 * is set. body wins over formEncodedFields; fields with a null value are left out of the form.
 */
data class KtorRequestParams(
    val url: String,
    val httpMethod: HttpMethod,
    val tokenType: AuthorizationType,
    val headers: List<Pair<String, String>> = emptyList(),
    val queries: List<Pair<String, Any?>> = emptyList(),
    val body: Any? = null,
    val formEncodedFields: List<Pair<String, String?>> = emptyList(),
    val emptyBaseUrl: Boolean = false,
    val logoutIfUnauthorized: Boolean = false,
)
