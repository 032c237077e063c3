package com.jaldara.emea.cards_kmm.data

import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.utils.errors.RealmDebugOnlyException
import com.jaldara.emea.base_kmm.utils.realm.Sort
import com.jaldara.emea.base_kmm.utils.realm.where
import com.jaldara.emea.cards_kmm.data.vo.CardBalanceEntity
import com.jaldara.emea.cards_kmm.data.vo.CardEntity
import com.jaldara.emea.cards_kmm.data.vo.toDomainModel
import com.jaldara.emea.cards_kmm.data.vo.toEntity
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CardsDaoImpl(private val realm: Realm) : CardsDao {
    companion object {
        const val TABLE_CARD_ID = "cardId"
        const val TABLE_BALANCE = "balance"
        const val TABLE_IS_PRIMARY = "isPrimary"
    }

    // Runs a Realm access and rethrows any failure as RealmDebugOnlyException with its stack trace.
    private inline fun <T> realmCall(block: () -> T): T {
        return try {
            block()
        } catch (e: Throwable) {
            // The message joins the original message and the full stack trace, so a null message
            // shows up as the text "null".
            throw RealmDebugOnlyException(
                "VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString()
            )
        }
    }

    override fun getCardById(cardId: String): Flow<Card?> {
        // Only failures raised while the query and flow are built are wrapped here; errors raised
        // later while the flow is collected are not.
        return realmCall {
            // Emits null when no card has this id and the first match if several do, with a new
            // value on each change to the matching rows.
            realm.where(CardEntity::class) { equalTo(TABLE_CARD_ID, cardId) }
                .asFlow()
                .map { result ->
                    result.list
                        .firstOrNull()
                        ?.toDomainModel()
                }
        }
    }

    override suspend fun getPrimaryCard(): Card? {
        return realmCall {
            // Returns null when no card is flagged primary.
            realm.where(CardEntity::class) { equalTo(TABLE_IS_PRIMARY, true) }
                .first()
                .find()
                ?.toDomainModel()
        }
    }

    override fun getCardsOrderedByHighestBalance(): Flow<List<Card>> {
        return realmCall {
            realm.where(CardEntity::class) {
                // Rows whose cardId is the empty string are left out of the list.
                notEqualTo(TABLE_CARD_ID, "")
                // Two sort keys are given, balance and then isPrimary, both descending.
                sort(TABLE_BALANCE, Sort.DESC)
                sort(TABLE_IS_PRIMARY, Sort.DESC)
            }
                .asFlow()
                .map { results: ResultsChange<CardEntity> ->
                    results.list.map {
                        it.toDomainModel()
                    }
                }
        }
    }

    override suspend fun storeUserCards(cards: List<Card>) {
        // When no card is marked primary, the first card becomes primary
        val mutableCards = cards.run {
            // Only a list with no card whose isPrimary is exactly true is changed, and null counts
            // as not primary. For example, [A(false), B(null)] becomes [A(true), B(null)]. An
            // empty list stays empty, and a list with two primary cards is stored as given.
            if (!any { it.isPrimary == true }) {
                mapIndexed { index, card ->
                    if (index == 0) card.copy(isPrimary = true) else card
                }
            } else cards
        }
        storeUserCardsInDB(mutableCards.map { it.toEntity() })
    }

    private suspend fun storeUserCardsInDB(cards: List<CardEntity>) {
        realmCall {
            realm.write {
                cards.forEach {
                    // UpdatePolicy.ALL makes copyToRealm overwrite an object with the same primary
                    // key instead of throwing. All cards share one transaction, so a failure
                    // stores none of them.
                    copyToRealm(it, UpdatePolicy.ALL)
                }
            }
        }
    }

    override suspend fun storeUserCard(card: Card) {
        realmCall {
            realm.write {
                copyToRealm(card.toEntity(), UpdatePolicy.ALL)
            }
        }
    }

    override suspend fun updateCardBalance(cardBalanceEntity: CardBalanceEntity) {
        realmCall {
            realm.write {
                copyToRealm(cardBalanceEntity, UpdatePolicy.ALL)
            }
        }
    }

    override suspend fun updateCardNickname(cardId: String, nickname: String) {
        realmCall {
            realm.write {
                // The card is fetched inside the write block, so it is a live object and the
                // nickname change is saved on commit. An unknown cardId changes nothing.
                val card = (this.where(CardEntity::class) { equalTo(TABLE_CARD_ID, cardId) }.find().firstOrNull())
                if (card != null) {
                    card.nickname = nickname
                }
                // The write block returns the card or null, and that value is discarded here.
                card
            }
        }
    }

    override suspend fun updateSingleCardBalance(cardId: String, balance: Double, balanceDate: Long) {
        realmCall {
            realm.write {
                val card = (this.where(CardEntity::class) { equalTo(TABLE_CARD_ID, cardId) }.find().firstOrNull())
                if (card != null) {
                    // Balance and balanceDate are set in the same transaction, so readers never
                    // see one updated without the other.
                    card.balance = balance
                    card.balanceDate = balanceDate
                    copyToRealm(card, UpdatePolicy.ALL)
                }
                card
            }
        }
    }

    override suspend fun deleteCard(cardId: String) {
        realmCall {
            realm.write {
                // Removes every card whose cardId matches, in one transaction.
                delete(this.where(CardEntity::class) { equalTo(TABLE_CARD_ID, cardId) })
            }
        }
    }

    override fun getHasCardsStream(): Flow<Boolean> {
        return realmCall {
            realm.where(CardEntity::class)
                .asFlow()
                .map {
                    // Emits true while at least one card row exists and re-evaluates on each
                    // change to the table.
                    it.list.size > 0
                }
        }
    }

    override suspend fun getCardIds(): List<String> {
        return realmCall {
            // Takes one snapshot of all stored card ids, which does not update afterwards.
            realm.where(CardEntity::class).find().map {
                it.cardId
            }
        }
    }
}
