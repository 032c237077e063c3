/*
 * Builds the configuration for one backend and API pair once, at construction, into a string map
 * that the overridden properties then read. For the maps API only the base URL is set. For other
 * APIs, the key and secret come from a bundled properties file, and the URL, hash algorithm and
 * public key pins come from named resources. Each of these is looked up under a prefix built from
 * the backend and API ids. Getters return empty strings for keys never stored.
 */
package com.jaldara.emea.data.api

import android.content.Context
import com.jaldara.emea.base_kmm.common.ApiConfigProvider
import com.jaldara.emea.base_kmm.data.vo.TokenPrefKeys
import com.jaldara.emea.utils.ResUtils
import java.util.Properties
import timber.log.Timber

class ApiConfigProviderImpl(
    context: Context,
    backendId: String,
    api: Api,
    _unescapeResponse: Boolean,
    tokenKeyVO: TokenPrefKeys
) : ApiConfigProvider {

    private val _configMap = HashMap<String, String>()
    private val _unescapeResponse: Boolean
    override val tokenKeyVO: TokenPrefKeys

    /**
     * API type
     */
    enum class Api(val id: String) {
        MARKET("marketApi"),
        OPENAPI("openApi"),
        MAPS("mapsApi")
    }

    /**
     * Backend type
     * UAT - qs_prod
     * PROD - prod
     */
    enum class Backend(var id: String) {
        UAT("qs_prod"),
        PROD("prod"),
        MAPS("maps");

        companion object {
            /**
             * Any id other than the PROD or MAPS id falls back to UAT; for example "prod" gives
             * PROD and "xyz" gives UAT.
             */
            fun getBackendById(id: String): Backend {
                return when {
                    PROD.id == id -> {
                        PROD
                    }
                    MAPS.id == id -> {
                        MAPS
                    }
                    else -> {
                        UAT
                    }
                }
            }
        }
    }

    override fun unescapeResponse(): Boolean {
        return _unescapeResponse
    }

    override val apiUrl: String
        get() = _configMap[API_URL] ?: ""

    override val publicKeys: Array<String>
        get() {
            // Pins are stored as PublicKeys0, PublicKeys1 and so on. The loop walks indices from 0
            // and stops at the first gap, so entries after a missing index are never returned.
            // Each value gets the sha256/ prefix: a stored "abc" becomes "sha256/abc".
            var i = 0
            val keys: MutableList<String> = ArrayList()
            while (_configMap.containsKey(PUBLIC_KEYS + i)) {
                keys.add("sha256/" + _configMap[PUBLIC_KEYS + i])
                i++
            }
            return keys.toTypedArray()
        }

    override val hashAlg: String
        get() = _configMap[HASH_ALG] ?: ""
    override val key: String
        get() = _configMap[KEY] ?: ""
    override val secret: String
        get() = _configMap[SECRET] ?: ""

    /**
     * Only KEY and SECRET come from the properties file. Any exception while opening, parsing or
     * storing is logged and swallowed, so entries not yet stored stay absent and read back as
     * empty strings.
     */
    private fun readApiProperties(context: Context, backend: Backend, api: Api) {
        var properties: Properties
        try {
            properties = Properties()
            context.assets.open("config_api.properties").use { properties.load(it) }
            storeProperty(properties, KEY, backend, api)
            storeProperty(properties, SECRET, backend, api)
        } catch (e: Exception) {
            Timber.e("readProperties: " + e.message)
        }
    }

    private fun initValues(context: Context, backend: Backend, api: Api) {
        storeString(context, API_URL, backend, api)
        storeString(context, HASH_ALG, backend, api)
        storeStringArray(context, PUBLIC_KEYS, backend, api)
    }

    private fun storeProperty(properties: Properties, keyProperty: String, backend: Backend, api: Api) {
        _configMap[keyProperty] = properties.getProperty(getPrefix(backend, api) + keyProperty)
    }

    @Suppress("SameParameterValue")
    private fun storeProperty(properties: Properties, keyProperty: String, backend: Backend) {
        _configMap[keyProperty] = properties.getProperty(getPrefix(backend) + keyProperty)
    }

    private fun storeString(context: Context, keyString: String, backend: Backend, api: Api) {
        _configMap[keyString] = ResUtils.getStringByName(context, getPrefix(backend, api) + keyString)
    }

    /**
     * Each item is stored under the base key plus its index, which is the layout that publicKeys
     * walks.
     */
    private fun storeStringArray(context: Context, keyStringArray: String, backend: Backend, api: Api) {
        val array = ResUtils.getStringArrayByName(context, getPrefix(backend, api) + keyStringArray)
        for ((index, item) in array.withIndex()) {
            _configMap[keyStringArray + index] = item
        }
    }

    /**
     * For example, PROD with MARKET and key Url resolves to the name prod_marketApi_Url.
     */
    private fun getPrefix(backend: Backend, api: Api): String {
        return backend.id + "_" + api.id + "_"
    }

    private fun getPrefix(backend: Backend): String {
        return backend.id + "_"
    }

    companion object {
        private const val KEY = "Key"
        private const val SECRET = "Secret"
        private const val API_URL = "Url"
        private const val PUBLIC_KEYS = "PublicKeys"
        private const val HASH_ALG = "HashAlg"
    }

    init {
        this._unescapeResponse = _unescapeResponse
        this.tokenKeyVO = tokenKeyVO
        val backendObject = Backend.getBackendById(backendId)
        when (api) {
            Api.MAPS -> {
                // Only the base URL is set here, so key, secret, hash algorithm and pins stay
                // absent and their getters return empty values.
                _configMap[API_URL] = "maps.googleapis.com/maps/api/"
            }
            else -> {
                readApiProperties(context, backendObject, api)
                initValues(context, backendObject, api)
            }
        }
    }
}
