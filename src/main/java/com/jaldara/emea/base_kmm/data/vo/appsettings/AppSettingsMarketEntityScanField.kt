/*
 * Exposes a mutable reference to `scan`, a nullable `FeatureScanEntity`, so it can be read or set
 * on an instance.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

public val scanField : kotlin.reflect.KMutableProperty1<com.jaldara.emea.base_kmm.data.vo.appsettings.AppSettingsMarketEntity, com.jaldara.emea.base_kmm.data.vo.appsettings.FeatureScanEntity?> = AppSettingsMarketEntity::scan
