/*
 * Exposes a mutable reference to `pay`, a nullable `FeaturePayEntity`, so it can be read or set on
 * an instance.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

public val payField : kotlin.reflect.KMutableProperty1<com.jaldara.emea.base_kmm.data.vo.appsettings.AppSettingsMarketEntity, com.jaldara.emea.base_kmm.data.vo.appsettings.FeaturePayEntity?> = AppSettingsMarketEntity::pay
