/*
 * Moves money from one card to another, limited so the target card stays within the market's
 * maximum balance. init loads the cards once, takes the card with the given id as the source and
 * the others as recipients, selects the first recipient and emits an Initial state.
 * updateTargetCard recalculates the amount for a newly chosen recipient, and
 * transferUserCardBalance sends it through the transfer use case. calculateAmountToTransfer stores
 * the amount and the partial flag in shared fields, and the transfer later sends whatever the most
 * recent calculation stored. init must finish before the other calls, since they read the source
 * card and recipients it sets.
 */
package com.jaldara.emea.cards.transfer

import android.content.Context

import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseDialogViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.base_kmm.utils.extensions.safeLet
import com.jaldara.emea.base_kmm.utils.extensions.suspendSafeLet
import com.jaldara.emea.cards_kmm.usecases.GetCardsOrderedByHighestBalanceRefreshingUseCase
import com.jaldara.emea.cards_kmm.usecases.TransferUserCardBalanceUseCase
import com.jaldara.emea.ui.widgets.spinner.CardsSpinnerTransformer
import com.jaldara.emea.ui.widgets.spinner.TransferBalanceRecipientItemTransformer
import com.jaldara.emea.utils.FormatUtils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class TransferBalanceViewModel(
    private val context: Context,
    private val marketConfiguration: MarketConfiguration,
    private val transferUserCardBalanceUseCase: TransferUserCardBalanceUseCase,
    private val getCardsOrderedByHighestBalanceRefreshingUseCase: GetCardsOrderedByHighestBalanceRefreshingUseCase,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseDialogViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {
    /**
     * Assigned only in init; reading it before init has run throws.
     */
    private lateinit var cardFrom: Card
    private var cardTo: Card? = null
    /**
     * Spinner positions index directly into this list, in the order the use case returned the
     * cards.
     */
    private val cardsTo: MutableList<Card> = ArrayList()

    /**
     * Null when the target card has no room left, or before any calculation.
     */
    private var _partialTransfer: Boolean? = null

    private var _amountToTransfer: Double = 0.0

    override val viewState: KotlinLiveData<BaseViewState> = combine(
        isLoading(),
        getErrors(),
        ::BaseViewState
    ).asKotlinLiveData()

    private val _transferBalanceState = MutableStateFlow<TransferBalanceState?>(null)
    /**
     * filterNotNull keeps observers silent until init emits the first state.
     */
    val transferBalanceState = _transferBalanceState.filterNotNull().asKotlinLiveData()

    fun init(cardId: String) {
        launch {
            // first() takes a single emission, so later refreshes of the card list do not rerun
            // this block.
            getCardsOrderedByHighestBalanceRefreshingUseCase(Unit)
                .first()
                .also { cards ->
                    cardFrom = cards.firstOrNull { it.cardId == cardId }!!
                    cardsTo.addAll(cards.filter { it.cardId != cardId })
                    cardTo = cardsTo.firstOrNull()
                    // With no other card, the screen shows zero as a full transfer, and the amount
                    // fields keep their defaults.
                    val transferAmountState = cardTo?.let { calculateAmountToTransfer(cardFrom, it) }
                        ?: TransferAmountState(
                            amountToTransfer = FormatUtils.formatCurrency(context, 0.0),
                            partial = false
                        )
                    // Selected index 0 matches cardTo, which is the first recipient.
                    _transferBalanceState.value = TransferBalanceState.Initial(
                        CardsSpinnerTransformer(context).transformCard(cardFrom),
                        CardsToState(
                            TransferBalanceRecipientItemTransformer(context).transformCards(cardsTo),
                            cardsTo.firstOrNull()?.thumbImageUrl,
                            0
                        ),
                        transferAmountState
                    )
                }
        }
    }

    fun updateTargetCard(position: Int) {
        // position must be a valid index into cardsTo; cardTo is set before the amount is
        // recalculated from it.
        cardTo = cardsTo[position]

        // The state is re-emitted only while it is still Initial.
        safeLet(
            _transferBalanceState.value as? TransferBalanceState.Initial,
            cardTo
        ) { currentTransferState, toCard ->
            _transferBalanceState.value =
                currentTransferState.copy(
                    toCards = currentTransferState.toCards.copy(selectedIndex = position),
                    transferAmount = calculateAmountToTransfer(cardFrom, toCard)
                )
        }
    }

    fun transferUserCardBalance(
        balanceZero: Boolean
    ) = launchWithProgress(
        errorCall = {
            _transferBalanceState.value = TransferBalanceState.Error
            it
        }
    ) {
        // Sends the amount and flag from the last calculation for the current cardTo.
        suspendSafeLet(cardTo, _partialTransfer) { cardTo, partialTransfer ->
            transferUserCardBalanceUseCase(
                TransferUserCardBalanceUseCase.Param(cardFrom, cardTo, _amountToTransfer, partialTransfer)
            )

            // The nickname falls back to an empty string when the recipient has none.
            _transferBalanceState.value = TransferBalanceState.Success(
                partialTransfer,
                _amountToTransfer,
                cardTo.nickname.orEmpty()
            )
        }
    }

    // The amount is capped by the room left on the target card up to the market's maximum balance.
    private fun calculateAmountToTransfer(
        cardFrom: Card,
        cardTo: Card,
    ) = marketConfiguration.maxCardBalance.minus(cardTo.balance.orZero()).let { emptyBalance ->

        when {
            // Example: max 1000, target 400, so emptyBalance is 600; a source of 900 gives a
            // partial transfer of 600, and a source of 500 gives a full transfer of 500.
            emptyBalance > 0.0 -> {

                when {
                    // An equal balance, such as a source of exactly 600, is not greater than zero,
                    // so it counts as a full transfer of 600.
                    cardFrom.balance.orZero().minus(emptyBalance) > 0.0 -> {
                        _partialTransfer = true
                        _amountToTransfer = emptyBalance
                    }
                    else -> {
                        _partialTransfer = false
                        _amountToTransfer = cardFrom.balance.orZero()
                    }
                }
            }
            else -> {
                // A target at or above the maximum gets an amount of zero and a null flag.
                _amountToTransfer = 0.0
                _partialTransfer = null
            }
        }

        // Comparing with true shows a null flag as not partial.
        TransferAmountState(
            amountToTransfer = FormatUtils.formatCurrency(context, _amountToTransfer),
            partial = _partialTransfer == true
        )
    }
}
