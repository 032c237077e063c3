/*
 * Exposes a mutable reference to the non-null Int `id` of the entity.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

public val idField : kotlin.reflect.KMutableProperty1<com.jaldara.emea.base_kmm.data.vo.appsettings.AppSettingsMarketEntity, kotlin.Int> = AppSettingsMarketEntity::id
