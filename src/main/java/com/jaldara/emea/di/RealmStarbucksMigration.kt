/*
 * Hands Realm schema changes to automatic migration, with no per-object data rewriting between
 * versions.
 */
package com.jaldara.emea.di

import io.realm.kotlin.migration.AutomaticSchemaMigration

class RealmStarbucksMigration: AutomaticSchemaMigration {

    override fun migrate(migrationContext: AutomaticSchemaMigration.MigrationContext) {
        // No manual migration steps.
    }
}
