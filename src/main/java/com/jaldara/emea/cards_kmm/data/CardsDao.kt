/*
 * Declares storage operations for cards, their balances and nicknames. Methods returning Flow give
 * streams, and suspend methods return a single result.
 */
package com.jaldara.emea.cards_kmm.data

import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.cards_kmm.data.vo.CardBalanceEntity
import kotlinx.coroutines.flow.Flow

interface CardsDao {

    suspend fun storeUserCards(cards: List<Card>)

    suspend fun storeUserCard(card: Card)

    suspend fun updateCardBalance(cardBalanceEntity: CardBalanceEntity)

    /**
     * Takes the balance and its timestamp as separate values, whereas updateCardBalance takes a
     * whole CardBalanceEntity.
     */
    suspend fun updateSingleCardBalance(cardId: String, balance: Double, balanceDate: Long)

    fun getCardById(cardId: String): Flow<Card?>

    suspend fun deleteCard(cardId: String)

    suspend fun updateCardNickname(cardId: String, nickname: String)

    fun getCardsOrderedByHighestBalance(): Flow<List<Card>>

    suspend fun getPrimaryCard(): Card?

    suspend fun getCardIds(): List<String>

    fun getHasCardsStream(): Flow<Boolean>
}
