package com.jaldara.emea.base_kmm.data.vo.appsettings;

import io.realm.kotlin.types.RealmObject;

/**
 * RealmObject under another name, for AppUpgradeEntity: that class is already in the Realm compiler
 * plugin's output form, and the plugin expands every Kotlin class or interface that names
 * RealmObject among its supertypes (a Java interface it leaves alone).
 */
public interface ExpandedRealmObject extends RealmObject {
}
