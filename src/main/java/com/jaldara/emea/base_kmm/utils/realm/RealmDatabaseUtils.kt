/*
 * Turns a RealmDatabaseConfig into a Realm configuration and opens it, blocking the calling
 * thread. If opening fails, the error is reported, the database file is deleted and opening is
 * retried after a one-second pause. After the third failed attempt the last step returns a
 * failure, which createRealm rethrows.
 */
package com.jaldara.emea.base_kmm.utils.realm

import com.jaldara.emea.base_kmm.utils.errors.report.NonFatalErrorReporter
import io.github.aakira.napier.Napier
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

/**
 * Compaction on launch runs only when the file is more than twice its used size: with 100 MB total
 * and 40 MB used it compacts, with 60 MB used it does not.
 */
fun createRealm(
    reporter: NonFatalErrorReporter,
    config: RealmDatabaseConfig
): Realm = RealmConfiguration.Builder(config.schema)
    .name(config.name)
    .directory(config.directory)
    .schemaVersion(config.schemaVersion)
    .compactOnLaunch { totalBytes, usedBytes -> totalBytes > 2 * usedBytes }
    .apply {
        if (config.migrator != null) {
            migration(config.migrator)
        } else {
            // Without a migrator, a schema change deletes the existing file and its data instead
            // of migrating it.
            deleteRealmIfMigrationNeeded()
        }
        if (config.encryptionKey != null) {
            encryptionKey(config.encryptionKey)
        }
    }
    .build()
    .let { tryToOpenRealmOrDelete(it, reporter) }
    .getOrThrow()

// On failure the realm file is deleted and opening is retried, up to three attempts
private fun tryToOpenRealmOrDelete(
    configuration: RealmConfiguration,
    reporter: NonFatalErrorReporter,
    tryCount: Int = 0
): Result<Realm> = runBlocking {
    // tryCount 0, 1 and 2 each make one open attempt, so there are at most three attempts and
    // about three seconds of delay before giving up.
    if (tryCount >= 3) {
        return@runBlocking Result.failure(IllegalStateException("Can't open or delete Realm"))
    }

    // On success, the Result produced by runCatching, holding the open realm, becomes the value of
    // the block.
    runCatching { Realm.open(configuration) }
        .onSuccess { Result.success(it) }
        .onFailure {
            reporter.trackNonFatalError(it)
            Napier.e { "Realm open failed! $it - Deleting realm and retrying..." }
            // A failed delete is only reported; the retry still happens.
            runCatching { Realm.deleteRealm(configuration) }
                .onFailure { exception -> reporter.trackNonFatalError(exception) }
            // delay runs inside runBlocking, so the caller's thread is held for the whole pause.
            delay(1000)
            return@runBlocking tryToOpenRealmOrDelete(configuration, reporter, tryCount + 1)
        }
}
