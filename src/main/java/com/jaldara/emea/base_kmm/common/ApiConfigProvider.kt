/*
 * Groups the API base URL, credential and security settings, and a response-unescaping switch
 * behind one read-only interface.
 */
package com.jaldara.emea.base_kmm.common

import com.jaldara.emea.base_kmm.data.vo.TokenPrefKeys

interface ApiConfigProvider {
    val apiUrl: String
    val key: String
    val secret: String
    val publicKeys: Array<String>
    val tokenKeyVO: TokenPrefKeys
    val hashAlg: String
    fun unescapeResponse(): Boolean
}
