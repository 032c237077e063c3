/*
 * Wraps an ApiError, and as a data class, two instances with equal errors compare equal.
 */
package com.jaldara.emea.base_kmm.utils.errors

import com.jaldara.emea.base_kmm.data.api.errors.model.ApiError

data class RepositoryException(val apiError: ApiError) : StarbucksException()
