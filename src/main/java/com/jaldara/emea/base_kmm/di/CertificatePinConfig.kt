/*
 * Wraps the CertificatePin entries; as a set, equal entries collapse into one.
 */
package com.jaldara.emea.base_kmm.di

data class CertificatePinConfig(
    val certificatePins: Set<CertificatePin>,
)
