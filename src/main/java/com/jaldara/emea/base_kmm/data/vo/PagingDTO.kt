/*
 * Holds serialized paging counts and works out whether items remain past this page and where the
 * next page starts.
 */
package com.jaldara.emea.base_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.orZero
import kotlinx.serialization.Serializable

@Serializable
data class PagingDTO(
    val total: Int? = 0,
    val offset: Int? = 0,
    val limit: Int? = 0,
    val returned: Int? = 0
) {
    fun hasNext(): Boolean {
        // For example, offset 20 plus returned 10 against total 30 gives false.
        return offset.orZero() + returned.orZero() < total.orZero()
    }

    fun nextOffset(): Int {
        return offset.orZero() + returned.orZero()
    }
}
