/*
 * Maps each case-sensitivity mode to a string value, empty for sensitive matching.
 */
package com.jaldara.emea.base_kmm.utils.realm

enum class Case(val value: String) {
    SENSITIVE(""),
    INSENSITIVE("[c]");
}
