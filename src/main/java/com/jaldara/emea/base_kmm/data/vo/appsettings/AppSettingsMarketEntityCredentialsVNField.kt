/*
 * Exposes a mutable reference to `credentialsVN`, a nullable `CredentialsEntity`, so it can be
 * read or set on an instance.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

public val credentialsVNField : kotlin.reflect.KMutableProperty1<com.jaldara.emea.base_kmm.data.vo.appsettings.AppSettingsMarketEntity, com.jaldara.emea.base_kmm.data.vo.appsettings.CredentialsEntity?> = AppSettingsMarketEntity::credentialsVN
