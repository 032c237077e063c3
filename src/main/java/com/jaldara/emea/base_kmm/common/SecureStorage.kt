/*
 * Key-value string storage contract; getString returns a non-null value, so implementations decide
 * what a missing key gives back.
 */
package com.jaldara.emea.base_kmm.common

interface SecureStorage {
    fun getString(key: String): String
    fun putString(key: String, value: String)
    fun putStringList(values: List<Pair<String, String?>>)
    fun contains(key: String): Boolean
    fun remove(key: String)
    fun clear()
}
