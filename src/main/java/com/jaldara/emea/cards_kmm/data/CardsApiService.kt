package com.jaldara.emea.cards_kmm.data

import com.jaldara.emea.base_kmm.data.vo.AccertifyRiskContainerDTO
import com.jaldara.emea.base_kmm.data.vo.AutoReloadChallengePossibilityDTO
import com.jaldara.emea.base_kmm.data.vo.AutoReloadProfileDTO
import com.jaldara.emea.base_kmm.data.vo.CardBalanceDTO
import com.jaldara.emea.base_kmm.data.vo.CardDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.RegisterCardDTO
import com.jaldara.emea.base_kmm.data.vo.ReloadChallengePossibilityDTO
import com.jaldara.emea.base_kmm.data.vo.ReloadPaymentDTO
import com.jaldara.emea.base_kmm.data.vo.TransferCardBalanceDTO
import com.jaldara.emea.base_kmm.data.vo.UpdateCardDTO

/**
 * Every call is a suspend function, so it must be called from a coroutine or another suspend
 * function. Two call families take a full url instead of a card id: confirmReloadChallenge and
 * putReloadSessionId, and their auto reload counterparts. Reload and auto reload setup, and both
 * session id calls, return a ChallengePossibility DTO rather than a final result. Only the two
 * confirm calls return a CardBalanceDTO or an AutoReloadProfileDTO. Digital registration, deletion
 * and auto reload disabling all send an AccertifyRiskContainerDTO body. Update, set primary,
 * delete and disable return Unit, so callers get no response data from them.
 */
interface CardsApiService {

    /**
     * Create a digital card.
     * @return New Card.
     */
    suspend fun registerDigitalCard(body: AccertifyRiskContainerDTO): CardDTO

    /**
     * Register an existing physical card.
     * @return The registered Card.
     */
    suspend fun registerPhysicalCard(body: RegisterCardDTO): CardDTO

    /**
     * Returns all cards for a user.
     * @return List of cards.
     */
    suspend fun getCards(): List<CardDTO>

    /**
     * Updates the details of a card.
     */
    suspend fun updateCardDetails(
        cardId: String,
        body: UpdateCardDTO,
    )

    /**
     * Set a primary card.
     */
    suspend fun setPrimaryCard(
        cardId: String,
    )

    /**
     * Deletes a card.
     */
    suspend fun deleteCard(
        cardId: String,
        body: AccertifyRiskContainerDTO,
    )

    /**
     * Makes a balance transfer between two cards.
     */
    suspend fun transferCardBalance(
        body: TransferCardBalanceDTO
    ): List<CardBalanceDTO>

    /**
     * Finalizes the reload challenge process.
     */
    suspend fun confirmReloadChallenge(
        url: String,
        body: ChallengeConfirmationDTO,
    ): CardBalanceDTO

    /**
     * Gets the balance for a card on user action.
     */
    suspend fun getCardBalanceOnUserAction(
        cardId: String
    ): CardBalanceDTO

    /**
     * Reloads card balance using the provided payment.
     */
    suspend fun reloadCardBalance(
        cardId: String,
        body: ReloadPaymentDTO,
    ): ReloadChallengePossibilityDTO

    /**
     * Disable auto reload for a card id.
     */
    suspend fun autoReloadDisable(
        cardId: String,
        body: AccertifyRiskContainerDTO,
    )

    /**
     * Sets up auto reload for a card id.
     */
    suspend fun autoReload(
        cardId: String,
        body: AutoReloadProfileDTO,
    ): AutoReloadChallengePossibilityDTO

    /**
     * Finalizes the auto reload challenge process.
     */
    suspend fun confirmAutoReloadChallenge(
        url: String,
        body: ChallengeConfirmationDTO
    ): AutoReloadProfileDTO

    /**
     * Sends the device data session id for an auto reload.
     */
    suspend fun putAutoReloadSessionId(
        url: String,
        body: DeviceDataSessionIdRequestDTO,
    ): AutoReloadChallengePossibilityDTO

    /**
     * Sends the device data session id for a reload.
     */
    suspend fun putReloadSessionId(
        url: String,
        body: DeviceDataSessionIdRequestDTO,
    ): ReloadChallengePossibilityDTO
}
