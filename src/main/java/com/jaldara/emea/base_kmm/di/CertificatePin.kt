/*
 * Holds one pattern together with the set of pin strings for it.
 */
package com.jaldara.emea.base_kmm.di

data class CertificatePin(
    val pattern: String,
    val pins: Set<String>,
)
