package com.jaldara.emea.utils

import android.os.Bundle

/**
 * Reads values from bundles (intent extras, fragment arguments, saved state) without a typed
 * getter: the caller names the type it expects.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
object BundleUtil {

    /**
     * Null for a null bundle, a missing key or a null value; the caller's type is trusted as Java
     * callers trust it (the challenge screens read their launch extras as non-null types).
     */
    @JvmStatic
    fun <T> getBundleValue(bundle: Bundle?, key: String): T = bundle?.get(key) as T

    @JvmStatic
    fun <T> getBundleValue(bundle: Bundle?, key: String, defaultValue: T): T =
        getBundleValue<T>(bundle, key) ?: defaultValue

    /**
     * Throws IllegalArgumentException when the bundle lacks the value.
     */
    @JvmStatic
    fun <T> getMandatoryBundleValue(bundle: Bundle?, key: String): T =
        getBundleValue<T>(bundle, key) ?: throw IllegalArgumentException("Missing bundle value: $key")

    /**
     * The saved state wins over the arguments, so a value changed after creation survives a
     * recreation.
     */
    @JvmStatic
    fun <T> getArg(savedInstanceState: Bundle?, arguments: Bundle?, key: String): T? =
        getBundleValue(savedInstanceState, key) ?: getBundleValue(arguments, key)

    @JvmStatic
    fun <T> getArg(savedInstanceState: Bundle?, arguments: Bundle?, key: String, defaultValue: T): T =
        getArg<T>(savedInstanceState, arguments, key) ?: defaultValue
}
