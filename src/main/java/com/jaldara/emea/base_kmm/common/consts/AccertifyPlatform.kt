/*
 * Holds a single compile-time platform name constant, fixed to Android.
 */
package com.jaldara.emea.base_kmm.common.consts

object AccertifyPlatform {
    const val PLATFORM: String = "Android"
}
