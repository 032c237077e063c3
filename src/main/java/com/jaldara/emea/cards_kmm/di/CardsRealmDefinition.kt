/*
 * Opens the Realm that stores card and card-balance entities. It calls createRealm with the
 * non-fatal error reporter and a config holding the file name, 0L, the two schema classes and a
 * key resolved from Koin.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.utils.errors.report.NonFatalErrorReporter
import com.jaldara.emea.base_kmm.utils.realm.RealmDatabaseConfig
import com.jaldara.emea.base_kmm.utils.realm.createRealm
import com.jaldara.emea.cards_kmm.data.vo.CardBalanceEntity
import com.jaldara.emea.cards_kmm.data.vo.CardEntity
import io.realm.kotlin.Realm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CardsRealmDefinition : Function2<Scope, ParametersHolder, Realm> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Realm = createRealm(
        scope.get<NonFatalErrorReporter>(KMMDiConstants.NON_FATAL_ERROR_REPORTER),
        RealmDatabaseConfig(
            "cards.realm",
            0L,
            setOf(
                CardEntity::class,
                CardBalanceEntity::class
            ),
            scope.get<ByteArray>(KMMDiConstants.REALM_ENCRYPTION_KEY),
        ),
    )
}
