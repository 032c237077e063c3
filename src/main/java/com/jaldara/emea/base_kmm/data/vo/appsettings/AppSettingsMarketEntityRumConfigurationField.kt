/*
 * Exposes a mutable reference to `rumConfiguration`, a nullable `RumConfigurationEntity`, so it
 * can be read or set on an instance.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

public val rumConfigurationField : kotlin.reflect.KMutableProperty1<com.jaldara.emea.base_kmm.data.vo.appsettings.AppSettingsMarketEntity, com.jaldara.emea.base_kmm.data.vo.appsettings.RumConfigurationEntity?> = AppSettingsMarketEntity::rumConfiguration
