/*
 * Exposes a mutable reference to `inMobileRelay`, a nullable `InMobileRelayEntity`, so it can be
 * read or set on an instance.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

public val inMobileRelayField : kotlin.reflect.KMutableProperty1<com.jaldara.emea.base_kmm.data.vo.appsettings.AppSettingsMarketEntity, com.jaldara.emea.base_kmm.data.vo.appsettings.InMobileRelayEntity?> = AppSettingsMarketEntity::inMobileRelay
