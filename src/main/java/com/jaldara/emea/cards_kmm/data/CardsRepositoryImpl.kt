/*
 * Manages the user's cards by combining a remote card API service with a local DAO store. Reads
 * that callers observe come as Flows straight from the DAO. Mutations call the API first and write
 * to the DAO only after that call returns, so an API exception leaves local data unchanged. Most
 * server calls get a fresh risk value from riskProvider just before the request. Balance refresh
 * for all cards runs in its own coroutine scope, and its Job is kept so it can be cancelled later.
 */
package com.jaldara.emea.cards_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.RiskProvider
import com.jaldara.emea.base_kmm.data.vo.AccertifyRiskContainerDTO
import com.jaldara.emea.base_kmm.data.vo.AutoReloadChallengePossibilityDTO
import com.jaldara.emea.base_kmm.data.vo.AutoReloadProfileDTO
import com.jaldara.emea.base_kmm.data.vo.AutoReloadResult
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.data.vo.CardBalanceDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.RegisterCardDTO
import com.jaldara.emea.base_kmm.data.vo.ReloadChallengePossibilityDTO
import com.jaldara.emea.base_kmm.data.vo.ReloadPaymentDTO
import com.jaldara.emea.base_kmm.data.vo.TransferCardBalanceDTO
import com.jaldara.emea.base_kmm.data.vo.UpdateCardDTO
import com.jaldara.emea.cards_kmm.data.vo.toEntity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

/**
 * The default scope pairs a SupervisorJob with the Main dispatcher, so one failed child coroutine
 * does not cancel the scope. Passing a different scope lets a caller control where the refresh
 * runs.
 */
class CardsRepositoryImpl(
    private val cardsApiService: CardsApiService,
    private val cardDao: CardsDao,
    private val riskProvider: RiskProvider,
    private val cardScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
) : CardsRepository {

    /**
     * Holds only the most recent refresh. Each call to refreshAllCardsBalance overwrites it
     * without touching an earlier job, so cancelRefreshAllCardsBalance can reach only the latest
     * run.
     */
    var refreshBalanceJob: Job? = null

    override fun getCardsOrderedByHighestBalance(): Flow<List<Card>> {
        return cardDao.getCardsOrderedByHighestBalance()
    }

    override fun getCardById(cardId: String): Flow<Card?> {
        return cardDao.getCardById(cardId)
    }

    override fun getHasCardsStream(): Flow<Boolean> {
        return cardDao.getHasCardsStream()
    }

    override suspend fun reloadCard(cardId: String, cardReloadPaymentVO: ReloadPaymentDTO): ReloadChallengePossibilityDTO {
        val accertifyRisk = riskProvider.getRisk()
        // copy replaces any risk already set on the DTO with the freshly fetched one; the caller's
        // object is not changed.
        val cardToReload = cardReloadPaymentVO.copy(risk = accertifyRisk)
        return cardsApiService.reloadCardBalance(cardId, cardToReload)
    }

    override suspend fun confirmReloadChallenge(confirmationDTO: ChallengeConfirmationDTO): CardBalanceDTO {
        // If there is no intent or href, an empty string is passed as the target URL.
        val href = confirmationDTO.intent?.href ?: ""
        val accertifyRisk = riskProvider.getRisk()
        return cardsApiService.confirmReloadChallenge(href, confirmationDTO.copy(risk = accertifyRisk))
    }

    override suspend fun confirmTorbeTixAutoReloadChallenge(confirmation: ChallengeConfirmationDTO): AutoReloadResult {
        // Throws a NullPointerException when the confirmation carries no card, before any risk
        // fetch or network call.
        val cardWithNoGuarding = confirmation.card!!
        val href = confirmation.intent?.href ?: ""
        val accertifyRisk = riskProvider.getRisk()
        val updatedAutoReloadProfile =
            cardsApiService.confirmAutoReloadChallenge(href, confirmation.copy(risk = accertifyRisk))
        // The card is changed in place and then saved, so the caller's Card instance also shows
        // the new auto-reload profile.
        cardWithNoGuarding.setAutoReload(updatedAutoReloadProfile)
        cardDao.storeUserCard(cardWithNoGuarding)
        return AutoReloadResult(cardWithNoGuarding, null)
    }

    override suspend fun fetchUserCards(): List<Card> {
        return cardsApiService.getCards().map { it.toDomainModel() }
    }

    override suspend fun storeUserCards(cards: List<Card>) {
        cardDao.storeUserCards(cards)
    }

    override suspend fun setPrimaryCard(card: Card) {
        // A card without an id sends an empty string as the id.
        cardsApiService.setPrimaryCard(cardId = card.cardId ?: "")
    }

    override suspend fun registerDigitalCard(): Card {
        // These register and delete endpoints take the risk wrapped in a container DTO rather than
        // as a field on a request body.
        val accertifyRisk = AccertifyRiskContainerDTO(riskProvider.getRisk())
        return cardsApiService.registerDigitalCard(accertifyRisk).toDomainModel()
    }

    override suspend fun registerPhysicalCard(cardNumber: String, passCode: String): Card {
        val accertifyRisk = riskProvider.getRisk()
        return cardsApiService.registerPhysicalCard(RegisterCardDTO(cardNumber, passCode, accertifyRisk))
            .toDomainModel()
    }

    override suspend fun enableAutoReload(card: Card, cardAutoReloadProfileVO: AutoReloadProfileDTO): AutoReloadChallengePossibilityDTO {
        val cardId = card.cardId ?: ""
        val accertifyRisk = riskProvider.getRisk()
        // attempts is reset to 0 on every enable request, whatever value the incoming profile
        // held.
        val cardToReload = cardAutoReloadProfileVO.copy(risk = accertifyRisk, attempts = 0)
        val autoReloadResult = cardsApiService.autoReload(cardId, cardToReload)
        val updatedAutoReloadProfile = autoReloadResult.autoReloadProfileVO
        // The local card is updated only when the server returns a profile. The card is attached
        // to the result either way.
        if (updatedAutoReloadProfile != null) {
            card.setAutoReload(updatedAutoReloadProfile)
            cardDao.storeUserCard(card)
        }
        return autoReloadResult.copy(card = card)
    }

    override suspend fun deleteCard(card: Card) {
        val cardId = card.cardId ?: ""
        val accertifyRisk = riskProvider.getRisk()
        cardsApiService.deleteCard(cardId, AccertifyRiskContainerDTO(accertifyRisk))
        // The local row is deleted only if the API delete returned without throwing.
        return cardDao.deleteCard(card.cardId ?: "")
    }

    override suspend fun disableAutoReload(card: Card): AutoReloadResult {
        val cardId = card.cardId ?: ""
        val accertifyRisk = riskProvider.getRisk()
        cardsApiService.autoReloadDisable(cardId, AccertifyRiskContainerDTO(accertifyRisk))
        // The local status is set to "disabled" right after the call returns, without reading any
        // server response.
        card.autoReloadStatus = "disabled"
        cardDao.storeUserCard(card)
        return AutoReloadResult(card, null)
    }

    override suspend fun updateCardBalance(cardId: String, cardBalanceVO: CardBalanceDTO) {
        // Two DAO writes keep the separate balance record and the card's own balance columns in
        // step. balanceDate must be an ISO-8601 instant; if parsing fails, Instant.parse throws
        // after the first write has already run.
        cardDao.updateCardBalance(cardBalanceVO.toEntity(cardId))
        cardDao.updateSingleCardBalance(
            cardId = cardId,
            balance = cardBalanceVO.balance,
            balanceDate = Instant.parse(cardBalanceVO.balanceDate).toEpochMilliseconds()
        )
    }

    override suspend fun getPrimaryCard(): Card? {
        return cardDao.getPrimaryCard()
    }

    override suspend fun fetchCardBalance(cardId: String): CardBalanceDTO {
        return cardsApiService.getCardBalanceOnUserAction(cardId)
    }

    override suspend fun storePhysicalCard(card: Card) {
        storeCard(card)
    }

    override suspend fun storeDigitalCard(card: Card) {
        storeCard(card)
    }

    private suspend fun storeCard(card: Card) {
        cardDao.storeUserCard(card)
    }

    /**
     * The server is updated first, so a failed request leaves the stored nickname as it was.
     */
    override suspend fun updateCardNickname(cardId: String, nickname: String) {
        cardsApiService.updateCardDetails(cardId = cardId, body = UpdateCardDTO(nickname = nickname))
        cardDao.updateCardNickname(cardId, nickname)
    }

    override suspend fun transferCardBalance(
        cardFrom: Card,
        cardTo: Card,
        amountToTransfer: Double
    ): List<CardBalanceDTO> {
        val transferBalance = TransferCardBalanceDTO(
            sourceCardId = cardFrom.cardId,
            targetCardId = cardTo.cardId,
            amount = amountToTransfer.takeIf { it > 0 },
            risk = riskProvider.getRisk()
        )
        return cardsApiService.transferCardBalance(transferBalance)
    }

    override fun cancelRefreshAllCardsBalance() {
        // Cancels only a job that is still running; a finished or never-started job is left alone.
        if (refreshBalanceJob?.isActive == true) {
            refreshBalanceJob?.cancel()
        }
    }

    override fun refreshAllCardsBalance() {
        // Failures while refreshing are ignored
        refreshBalanceJob = cardScope.launch(
            CoroutineExceptionHandler { _, _ -> }
        ) {
            // A card whose fetch or parse fails keeps its stored balance, and the loop goes on
            // to the remaining cards.
            cardDao.getCardIds().forEach {
                try {
                    // Cards are refreshed one at a time, in the order getCardIds returns them.
                    val updatedCardBalance = fetchCardBalance(it)
                    updateCardBalance(it, updatedCardBalance)
                } catch (e: CancellationException) {
                    // Rethrowing cancellation lets cancelRefreshAllCardsBalance stop the loop.
                    // Without it, the general Exception catch would absorb the cancellation and go
                    // on to the next card.
                    throw e
                } catch (e: Exception) {
                    // Ignored for this card
                }
            }
        }
    }

    override suspend fun getStoredCardIds(): List<String> {
        return cardDao.getCardIds()
    }

    override suspend fun deleteCardById(cardId: String) {
        // Removes only the local row; no API call is made.
        return cardDao.deleteCard(cardId)
    }

    override suspend fun putReloadSessionId(
        hrefUrl: String,
        data: DeviceDataSessionIdRequestDTO
    ): ReloadChallengePossibilityDTO {
        val risk = riskProvider.getRisk()
        return cardsApiService.putReloadSessionId(hrefUrl, data.copy(risk = risk))
    }

    override suspend fun putAutoReloadSessionId(
        hrefUrl: String,
        data: DeviceDataSessionIdRequestDTO,
        card: Card
    ): AutoReloadChallengePossibilityDTO {
        val risk = riskProvider.getRisk()
        val reloadChallengePossibilityDTO =
            cardsApiService.putAutoReloadSessionId(hrefUrl, data.copy(risk = risk))
        // Mirrors enableAutoReload: the card is stored only when a profile comes back, and it is
        // attached to the returned copy in every case.
        reloadChallengePossibilityDTO.autoReloadProfileVO?.let {
            card.setAutoReload(it)
            cardDao.storeUserCard(card)
        }
        return reloadChallengePossibilityDTO.copy(card = card)
    }
}
