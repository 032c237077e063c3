/*
 * Wraps an ApiError in a subclass of the shared IOException-based app exception.
 */
package com.jaldara.emea.base_kmm.utils.errors

import com.jaldara.emea.base_kmm.data.api.errors.model.ApiError

data class AuthException(val apiError: ApiError) : StarbucksException()
