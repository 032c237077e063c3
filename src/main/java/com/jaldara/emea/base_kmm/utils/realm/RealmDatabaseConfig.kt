/*
 * Holds the settings used to build and open a Realm database: file name, directory, schema version
 * and classes, an optional encryption key and an optional migration. The equals and hashCode of a
 * data class would compare the ByteArray key by reference, so two configs with identical key bytes
 * would differ; both are overridden to compare the key by content.
 */
package com.jaldara.emea.base_kmm.utils.realm

import com.jaldara.emea.base_kmm.Platform
import io.realm.kotlin.migration.RealmMigration
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

data class RealmDatabaseConfig(
    val name: String,
    val schemaVersion: Long,
    val schema: Set<KClass<out TypedRealmObject>>,
    val encryptionKey: ByteArray?,
    val migrator: RealmMigration? = null,
    // The app's files dir unless given
    val directory: String = Platform().filesDir,
) {
    // The key is compared by content, not by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as RealmDatabaseConfig

        if (name != other.name) return false
        if (schemaVersion != other.schemaVersion) return false
        // The schema is a Set, so the order in which classes were listed does not affect equality.
        if (schema != other.schema) return false
        if (migrator != other.migrator) return false
        if (directory != other.directory) return false
        // Both keys null counts as equal; exactly one null makes the configs unequal.
        if (encryptionKey != null) {
            if (other.encryptionKey == null) return false
            if (!encryptionKey.contentEquals(other.encryptionKey)) return false
        } else if (other.encryptionKey != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + schemaVersion.hashCode()
        result = 31 * result + schema.hashCode()
        result = 31 * result + (migrator?.hashCode() ?: 0)
        result = 31 * result + directory.hashCode()
        // contentHashCode keeps hashes consistent with the content-based equals; a null key adds
        // 0.
        result = 31 * result + (encryptionKey?.contentHashCode() ?: 0)
        return result
    }
}
