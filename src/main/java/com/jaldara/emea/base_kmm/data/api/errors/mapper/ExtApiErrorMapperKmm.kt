package com.jaldara.emea.base_kmm.data.api.errors.mapper

import com.jaldara.emea.base_kmm.data.api.errors.model.ApiError
import com.jaldara.emea.base_kmm.data.api.errors.model.HttpError
import com.jaldara.emea.base_kmm.data.api.errors.model.parsing.StarbucksErrorDTO
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import kotlinx.serialization.json.Json

/** Turns an HTTP error response into an ApiError: its status and URL, and the error body when it parses. */
object ExtApiErrorMapperKmm {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun toApiError(response: HttpResponse): ApiError {
        val error = runCatching { json.decodeFromString(StarbucksErrorDTO.serializer(), response.bodyAsText()) }
            .getOrNull()
        return ApiError(
            starbucksError = error?.toStarbucksError(),
            httpError = HttpError(response.status.value, response.request.url.toString())
        )
    }
}
