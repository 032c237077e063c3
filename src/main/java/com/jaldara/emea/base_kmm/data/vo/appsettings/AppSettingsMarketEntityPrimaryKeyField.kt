/*
 * Points at the same `id` property as `idField`, so both references read and write one value.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

public val primaryKeyField : kotlin.reflect.KMutableProperty1<com.jaldara.emea.base_kmm.data.vo.appsettings.AppSettingsMarketEntity, kotlin.Int> = AppSettingsMarketEntity::id
