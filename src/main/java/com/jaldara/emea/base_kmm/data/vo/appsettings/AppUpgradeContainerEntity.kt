/*
 * The Realm form of the settings' upgrade section, holding only the required upgrade.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import io.realm.kotlin.types.RealmObject

class AppUpgradeContainerEntity : RealmObject {
    var requiredUpgrade: AppUpgradeEntity? = null

    fun toVO() = AppUpgradeContainerDTO(requiredUpgrade?.toVO())
}
