/*
 * Exposes a reference to the nullable Boolean `doubleOptIn`, readable and writable on any
 * instance.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

public val doubleOptInField : kotlin.reflect.KMutableProperty1<com.jaldara.emea.base_kmm.data.vo.appsettings.AppSettingsMarketEntity, kotlin.Boolean?> = AppSettingsMarketEntity::doubleOptIn
