/*
 * Exposes a mutable reference to the non-null Long `lastupdate`, so null is never stored.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

public val lastupdateField : kotlin.reflect.KMutableProperty1<com.jaldara.emea.base_kmm.data.vo.appsettings.AppSettingsMarketEntity, kotlin.Long> = AppSettingsMarketEntity::lastupdate
