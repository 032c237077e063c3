/*
 * Two sort directions, each holding its uppercase name as a string in value.
 */
package com.jaldara.emea.base_kmm.utils.realm

enum class Sort(val value: String) {
    DESC("DESC"),
    ASC("ASC")
}
