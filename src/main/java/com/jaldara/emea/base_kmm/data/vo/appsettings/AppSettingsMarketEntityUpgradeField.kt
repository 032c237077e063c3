/*
 * Exposes a mutable reference to `upgrade`, a nullable `AppUpgradeContainerEntity`, so it can be
 * read or set on an instance.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

public val upgradeField : kotlin.reflect.KMutableProperty1<com.jaldara.emea.base_kmm.data.vo.appsettings.AppSettingsMarketEntity, com.jaldara.emea.base_kmm.data.vo.appsettings.AppUpgradeContainerEntity?> = AppSettingsMarketEntity::upgrade
