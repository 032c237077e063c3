/*
 * Declares the card operations callers work with: registering physical or digital cards, fetching
 * and storing cards and balances, reloads and auto-reload, balance transfers, and refreshing all
 * balances. Reload and auto-reload calls return a challenge-possibility result. The session-ID and
 * confirm methods then carry that flow on with an href, device data or a confirmation object. The
 * read methods match the CardsDao signatures: Flow methods stream, and suspend methods return
 * once.
 */
package com.jaldara.emea.cards_kmm.data

import com.jaldara.emea.base_kmm.data.vo.AutoReloadChallengePossibilityDTO
import com.jaldara.emea.base_kmm.data.vo.AutoReloadProfileDTO
import com.jaldara.emea.base_kmm.data.vo.AutoReloadResult
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.data.vo.CardBalanceDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.ReloadChallengePossibilityDTO
import com.jaldara.emea.base_kmm.data.vo.ReloadPaymentDTO
import kotlinx.coroutines.flow.Flow

interface CardsRepository {
    suspend fun registerPhysicalCard(cardNumber: String, passCode: String): Card

    suspend fun registerDigitalCard(): Card

    suspend fun fetchUserCards(): List<Card>

    suspend fun fetchCardBalance(cardId: String): CardBalanceDTO

    suspend fun storeUserCards(cards: List<Card>)

    suspend fun storeDigitalCard(card: Card)

    suspend fun storePhysicalCard(card: Card)

    suspend fun updateCardNickname(cardId: String, nickname: String)

    /**
     * Takes a CardBalanceDTO keyed by cardId, while the DAO's balance update takes a
     * CardBalanceEntity.
     */
    suspend fun updateCardBalance(cardId: String, cardBalanceVO: CardBalanceDTO)

    /**
     * deleteCard takes the whole Card, and deleteCardById needs only the ID, which matches the
     * DAO's deleteCard signature.
     */
    suspend fun deleteCard(card: Card)

    suspend fun deleteCardById(cardId: String)

    suspend fun setPrimaryCard(card: Card)

    suspend fun getStoredCardIds(): List<String>

    fun getCardById(cardId: String): Flow<Card?>

    fun getCardsOrderedByHighestBalance(): Flow<List<Card>>

    suspend fun getPrimaryCard(): Card?

    suspend fun reloadCard(
        cardId: String,
        cardReloadPaymentVO: ReloadPaymentDTO
    ): ReloadChallengePossibilityDTO

    /**
     * The href arrives as a plain String and is paired with device data. Its result has the same
     * type as reloadCard, so the challenge check can repeat.
     */
    suspend fun putReloadSessionId(
        hrefUrl: String,
        data: DeviceDataSessionIdRequestDTO
    ): ReloadChallengePossibilityDTO

    suspend fun confirmReloadChallenge(confirmationDTO: ChallengeConfirmationDTO): CardBalanceDTO

    suspend fun confirmTorbeTixAutoReloadChallenge(
        confirmation: ChallengeConfirmationDTO
    ): AutoReloadResult

    suspend fun enableAutoReload(
        card: Card,
        cardAutoReloadProfileVO: AutoReloadProfileDTO
    ): AutoReloadChallengePossibilityDTO

    suspend fun disableAutoReload(card: Card): AutoReloadResult

    suspend fun putAutoReloadSessionId(
        hrefUrl: String,
        data: DeviceDataSessionIdRequestDTO,
        card: Card
    ): AutoReloadChallengePossibilityDTO

    /**
     * Returns a list of CardBalanceDTO rather than a single balance, since a transfer involves two
     * cards.
     */
    suspend fun transferCardBalance(
        cardFrom: Card,
        cardTo: Card,
        amountToTransfer: Double
    ): List<CardBalanceDTO>

    /**
     * Not a suspend function, so the call returns without suspending the caller.
     * cancelRefreshAllCardsBalance is its counterpart.
     */
    fun refreshAllCardsBalance()

    fun cancelRefreshAllCardsBalance()

    fun getHasCardsStream(): Flow<Boolean>
}
