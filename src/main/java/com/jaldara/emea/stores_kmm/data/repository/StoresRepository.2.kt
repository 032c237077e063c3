package com.jaldara.emea.stores_kmm.data.repository

// Removes only the first element matching the predicate.
private fun <T> MutableList<T>.removeIf(predicate: (T) -> Boolean): Boolean {
    for (element in this) {
        if (predicate(element)) {
            // Returning right after remove means the loop never advances an iterator over the
            // changed list.
            remove(element)
            return true
        }
    }
    return false
}
