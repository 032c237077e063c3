/*
 * Exposes a mutable reference to the nullable String `userId`, readable and writable on any
 * instance.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

public val userIdField : kotlin.reflect.KMutableProperty1<com.jaldara.emea.base_kmm.data.vo.appsettings.AppSettingsMarketEntity, kotlin.String?> = AppSettingsMarketEntity::userId
