/*
 * Adapts SecurePrefs to the SecureStorage interface by forwarding each call unchanged to the
 * wrapped SecurePrefs, which keeps all the state.
 */
package com.jaldara.emea.utils.security

import com.jaldara.emea.base_kmm.common.SecureStorage

class SecureStorageImpl(
        val securePrefs: SecurePrefs
) : SecureStorage {

    override fun putString(key: String, value: String) {
        securePrefs.putString(key, value)
    }

    /**
     * Applies pairs in list order: a non-null value is stored and a null value removes the key, so
     * [("a","1"), ("b", null)] writes a and deletes b.
     */
    override fun putStringList(values: List<Pair<String, String?>>) {
        values.forEach { (key, value) ->
            if (value != null) {
                securePrefs.putString(key, value)
            } else securePrefs.removeString(key)
        }
    }

    override fun remove(key: String) {
        securePrefs.removeString(key)
    }

    override fun clear() {
        securePrefs.clear()
    }

    override fun getString(key: String): String = securePrefs.getString(key)

    override fun contains(key: String): Boolean = securePrefs.contains(key)
}
