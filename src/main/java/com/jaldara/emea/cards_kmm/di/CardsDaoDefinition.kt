/*
 * Creates the cards DAO over a Realm looked up by class and the REALM_CARDS qualifier, so it gets
 * the Realm registered under that name rather than another Realm binding; parameters are ignored.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.cards_kmm.data.CardsDao
import com.jaldara.emea.cards_kmm.data.CardsDaoImpl

import io.realm.kotlin.Realm

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardsDaoDefinition : Function2<Scope, ParametersHolder, CardsDao> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CardsDao {
        return CardsDaoImpl(realm = scope.get<Realm>(Realm::class, qualifier = KMMDiConstants.REALM_CARDS))
    }
}
