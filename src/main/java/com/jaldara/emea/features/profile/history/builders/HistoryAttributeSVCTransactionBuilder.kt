/*
 * Builds HistoryAttributeSet display models for stored-value-card transactions: reloads,
 * activations, voids, cash-outs, balance transfers, unknown transfers and purchases. Each method
 * seeds HistoryAttributeSet.Builder with the item, puts a resource title or description in the
 * supplemental line and the store name in the second supplemental line, then picks an icon and how
 * the amount is shown. Only the purchase builder can return null, which it does for some store
 * types. Only that builder adds stars, payment details, a purchase-channel suffix and a tappable
 * condition. The class holds no state.
 */
package com.jaldara.emea.features.profile.history.builders

import android.content.Context

import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.history_kmm.data.vo.HistoryItem
import com.jaldara.emea.history_kmm.data.vo.PurchaseChannel

/**
 * Every method except createRedemptionSVCTransaction always returns a non-null set.
 */
class HistoryAttributeSVCTransactionBuilder {
    /**
     * Reload rows show the amount with showPlus and share the transfer icon with the
     * balance-transfer builders.
     */
    fun createReloadSVCTransaction(
        context: Context,
        history: HistoryItem
    ) = HistoryAttributeSet.Builder(history)
        .withItemDescription(history.getCardNickname())
        .withSupplemental(context.getString(R.string.Activity_List_SVCTransaction_Reload_Title))
        .withSupplemental2(history.getStoreName())
        .withDrawableResource(R.drawable.ic_icon_transfer_balance)
        .withTransactionAmount(history.getAmountNotNull())
        .showPlus()
        .build()

    /**
     * Activation sets a fixed 0.00 amount and then hides it, so the row carries only the nickname,
     * title and store.
     */
    fun createActivationSVCTransaction(
        context: Context,
        item: HistoryItem,
    ) = HistoryAttributeSet.Builder(item)
        .withItemDescription(item.getCardNickname())
        .withSupplemental(context.getString(R.string.Activity_List_SVCTransaction_CardAdded_Title))
        .withSupplemental2(item.getStoreName())
        .withDrawableResource(R.drawable.ic_credit_card_dark_android)
        .withTransactionAmount(0.00)
        .hideDollarAmount()
        .build()

    /**
     * A voided purchase shows a plus sign and uses the same icon as
     * createVoidReloadSVCTransaction; the reload void has no showPlus call.
     */
    fun createVoidRedemptionSVCTransaction(
        context: Context,
        item: HistoryItem,
    ) = HistoryAttributeSet.Builder(item)
        .withItemDescription(item.getCardNickname())
        .withSupplemental(context.getString(R.string.Activity_List_SVCTransaction_PurchaseVoided_Title))
        .withSupplemental2(item.getStoreName())
        .withDrawableResource(R.drawable.ic_actung_dark_android)
        .withTransactionAmount(item.getAmountNotNull())
        .showPlus()
        .build()

    /**
     * Without showPlus, the amount renders with no plus sign, unlike the purchase void above.
     */
    fun createVoidReloadSVCTransaction(
        context: Context,
        item: HistoryItem,
    ) = HistoryAttributeSet.Builder(item)
        .withItemDescription(item.getCardNickname())
        .withSupplemental(context.getString(R.string.Activity_List_SVCTransaction_ReloadVoided_Title))
        .withSupplemental2(item.getStoreName())
        .withDrawableResource(R.drawable.ic_actung_dark_android)
        .withTransactionAmount(item.getAmountNotNull())
        .build()

    /**
     * Cash-out uses the card icon and no plus sign.
     */
    fun createCashoutSVCTransaction(
        context: Context,
        item: HistoryItem,
    ) = HistoryAttributeSet.Builder(item)
        .withItemDescription(item.getCardNickname())
        .withSupplemental(context.getString(R.string.Activity_List_SVCTransaction_CashOut_Title))
        .withSupplemental2(item.getStoreName())
        .withDrawableResource(R.drawable.ic_credit_card_dark_android)
        .withTransactionAmount(item.getAmountNotNull())
        .build()

    /**
     * Transfers to the card get showPlus; transfers from it, built below with the same icon, do
     * not. Otherwise the direction shows only through the title resource.
     */
    fun createBalanceTransferToSVCTransaction(
        context: Context,
        item: HistoryItem,
    ) = HistoryAttributeSet.Builder(item)
        .withItemDescription(item.getCardNickname())
        .withSupplemental(context.getString(R.string.Activity_List_SVCTransaction_TransferTo_Title))
        .withSupplemental2(item.getStoreName())
        .withDrawableResource(R.drawable.ic_icon_transfer_balance)
        .withTransactionAmount(item.getAmountNotNull())
        .showPlus()
        .build()

    fun createBalanceTransferFromSVCTransaction(
        context: Context,
        item: HistoryItem,
    ) = HistoryAttributeSet.Builder(item)
        .withItemDescription(item.getCardNickname())
        .withSupplemental(context.getString(R.string.Activity_List_SVCTransaction_TransferFrom_Title))
        .withSupplemental2(item.getStoreName())
        .withDrawableResource(R.drawable.ic_icon_transfer_balance)
        .withTransactionAmount(item.getAmountNotNull())
        .build()

    /**
     * Takes no Context, so both text lines come from transaction.description. A null transaction
     * or description yields empty strings on both lines.
     */
    fun createUnknownTransferFromSVCTransaction(
        item: HistoryItem,
    ) = HistoryAttributeSet.Builder(item)
        .withItemDescription(item.transaction?.description ?: "")
        .withSupplemental(item.transaction?.description ?: "")
        .withSupplemental2(item.getStoreName())
        .withDrawableResource(R.drawable.ic_icon_transfer_balance)
        .withTransactionAmount(item.getAmountNotNull())
        .build()


    /**
     * Returns null for the skipped store types. Otherwise withPoints switches between the star and
     * purchase icons, and showPurchaseChannel decides whether the channel label is added to the
     * supplemental title.
     */
    fun createRedemptionSVCTransaction(
        context: Context,
        item: HistoryItem,
        withPoints: Boolean,
        showPurchaseChannel: Boolean
    ): HistoryAttributeSet? {

        // A null transaction throws a NullPointerException here, whereas
        // createUnknownTransferFromSVCTransaction accepts one.
        val transaction = item.transaction!!
        val storeType = transaction.storeType
        // Empty and eGift store types get no entry
        if (storeType != null && storeType == "" || "eGift" == storeType)
            return null
        // Default title, replaced below for the two online store-type strings. Those rows are
        // never tappable, since only a Physical store type is.
        var activityTitle: String =
            context.getString(R.string.Activity_List_SVCTransaction_Purchase_Title)

        if (storeType == "Starbucks.com" || storeType == "StarbucksStore.com")
            activityTitle =
                context.getString(R.string.Activity_Receipt_SVCTransaction_Purchase_OnlinePurchase_Description)

        // Channel text is added only when requested and known. For example, MOP with
        // showPurchaseChannel true fills the template with activityTitle and the MOP label, while
        // UNKNOWN falls back to the bare title.
        val supplementalTitle = if (showPurchaseChannel && (item.purchaseChannel != PurchaseChannel.UNKNOWN)) {
            context.getString(
                R.string.Activity_List_SVCTransaction_PurchaseChannel_Template,
                activityTitle,
                getStringFor(item.purchaseChannel, context)
            )
        } else {
            activityTitle
        }

        // The description and supplemental lines are equal when no channel is shown. Stars come
        // from the first points entry through firstOrNull, so an empty points list is accepted
        // here.
        return HistoryAttributeSet.Builder(item)
            .withItemDescription(activityTitle)
            .withSupplemental(supplementalTitle)
            .withSupplemental2(item.getStoreName())
            .withDrawableResource(if (withPoints) R.drawable.history_item_star else R.drawable.history_item_purchase)
            .withTransactionAmount(item.getAmountNotNull())
            .withStarsAmount(item.points.firstOrNull()?.pointsEarned.orZero())
            .withPaymentDetails(item.paymentDetails)
            .tappableIf {
                // A null storeType, or any value other than Physical, leaves the row not tappable.
                storeType == "Physical"
            }
            .build()
    }

    /**
     * Maps every PurchaseChannel to its label. As an expression-bodied when with no else, it stops
     * compiling if a new enum constant is added until that constant is mapped here.
     */
    private fun getStringFor(purchaseChannel: PurchaseChannel, context: Context) =
        when (purchaseChannel) {
            // UNKNOWN maps to an empty string, but createRedemptionSVCTransaction skips this
            // lookup for UNKNOWN.
            PurchaseChannel.UNKNOWN -> ""
            PurchaseChannel.MOP -> context.getString(R.string.Activity_List_SVCTransaction_PurchaseChannel_MOP)
            PurchaseChannel.POS_BARCODE_SCAN -> context.getString(R.string.Activity_List_SVCTransaction_PurchaseChannel_Barcode)
            PurchaseChannel.POS_MANUAL_TYPED_SEARCH -> context.getString(R.string.Activity_List_SVCTransaction_PurchaseChannel_Search)
            PurchaseChannel.POS_MSR_SWIPE -> context.getString(R.string.Activity_List_SVCTransaction_PurchaseChannel_Swipe)
            PurchaseChannel.POS_NON_INTEGRATED -> context.getString(R.string.Activity_List_SVCTransaction_PurchaseChannel_NotIntegrated)
        }
}
