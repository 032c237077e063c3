/*
 * Turns a HistoryItem into the HistoryAttributeSet for one activity-history row, or null when the
 * item cannot be shown. getHistoryAttributeSet switches on the item's type string and passes it to
 * a private parser for that kind. Point and stored-value entries are switched again on a sub-type
 * and handed to HistoryAttributePointSetBuilder or HistoryAttributeSVCTransactionBuilder. Payments
 * and coupons are assembled here through HistoryAttributeSet.Builder. Strings, drawables and
 * expiry text come from the passed Context, and no state is kept between calls.
 */
package com.jaldara.emea.features.profile.history.builders

import android.content.Context

import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.common.consts.TransactionDetailsStatus
import com.jaldara.emea.history_kmm.data.vo.HistoryItem
import com.jaldara.emea.utils.DateUtils
import com.jaldara.emea.utils.FormatUtils

import java.util.Date

import kotlinx.datetime.Instant

import timber.log.Timber

class HistoryAttributeSetBuilder {

    /**
     * The type match is exact and case-sensitive, so only "Points" and "Point" reach parsePoint
     * and any other spelling returns null. "SvcTransactionWithPoints" skips parseSVCTransaction
     * and calls the redemption builder directly with true, where the plain SVC redemption and
     * purchase cases pass false.
     */
    fun getHistoryAttributeSet(item: HistoryItem, context: Context, showPurchaseChannel: Boolean): HistoryAttributeSet? {
        return when (item.type) {
            "Points",
            "Point" -> parsePoint(context, item)
            "SvcTransaction" -> parseSVCTransaction(context, item, showPurchaseChannel)
            "Payment" -> parsePayment(context, item)
            "Coupon" -> parseCoupon(context, item)
            "SvcTransactionWithPoints" -> HistoryAttributeSVCTransactionBuilder().createRedemptionSVCTransaction(context, item, true, showPurchaseChannel)
            else -> null
        }
    }

    private fun parsePoint(context: Context, item: HistoryItem): HistoryAttributeSet? {
        // Only the first entry of points drives the result, and an empty list yields null rather
        // than failing on index 0.
        if(item.points.isEmpty()) {
            return null
        }
        val point = item.points[0]

        val total = point.pointsEarned.toDouble()

        return when (point.pointType) {
            "Tier Change" -> HistoryAttributePointSetBuilder().createTierChange(context, item)
            "Promotion" -> HistoryAttributePointSetBuilder().createPromotion(context, item, total)
            "BonusPurchases" -> HistoryAttributePointSetBuilder().createBonusPurchase(context, item)
            "Purchases" -> HistoryAttributePointSetBuilder().createPurchase(context, item)
            "Cancellation" -> HistoryAttributePointSetBuilder().createCancellation(context, item, point.pointsEarned.toDouble())
            "Grocery" -> HistoryAttributePointSetBuilder().createGroceryPurchase(context, item, total)
            "GroceryPurchase" -> HistoryAttributePointSetBuilder().createGroceryPurchase(context, item, total)
            "Redemption" -> HistoryAttributePointSetBuilder().createPointRedemption(context, item, point.pointsEarned.toDouble())
            "Expiration" -> HistoryAttributePointSetBuilder().createExpiration(context, item, point.pointsEarned.toDouble())
            "ManualAdd" -> HistoryAttributePointSetBuilder().createManualAdd(context, item, total)
            else -> null
        }
    }

    private fun parsePayment(context: Context, item: HistoryItem): HistoryAttributeSet? {
        // With no payment details the item gives no row. Any status other than SUCCESSFUL, unknown
        // ones included, gets the failed title, which serves as both description and supplemental
        // text.
        val paymentDetails = item.paymentDetails ?: return null

        val paymentTitle = when (paymentDetails.status)  {
            TransactionDetailsStatus.SUCCESSFUL -> context.getString(R.string.Activity_List_Payment_Successful_Title)
            else -> context.getString(R.string.Activity_List_Payment_Failed_Title)
        }

        return HistoryAttributeSet.Builder(item)
                .withItemDescription(paymentTitle)
                .withSupplemental(paymentTitle)
                .withSupplemental2(item.getStoreName())
                .withDrawableResource(R.drawable.history_item_purchase)
                .withTransactionAmount(item.getAmountNotNull())
                .withPaymentDetails(paymentDetails).build()
    }

    private fun parseSVCTransaction(context: Context, item: HistoryItem, showPurchaseChannel: Boolean): HistoryAttributeSet? {
        val transactionType = item.transaction?.transactionType
        // A missing transaction gives a null type, which falls to the else branch, so unrecognised
        // SVC entries still produce a set instead of null. Redemption and Purchase use the same
        // builder call.
        return when (transactionType) {
            "Reload" -> HistoryAttributeSVCTransactionBuilder().createReloadSVCTransaction(context, item)
            "Redemption" -> HistoryAttributeSVCTransactionBuilder().createRedemptionSVCTransaction(context, item, false, showPurchaseChannel)
            "BalanceTransferFrom" -> HistoryAttributeSVCTransactionBuilder().createBalanceTransferFromSVCTransaction(context, item)
            "BalanceTransferTo" -> HistoryAttributeSVCTransactionBuilder().createBalanceTransferToSVCTransaction(context, item)
            "CashOut" -> HistoryAttributeSVCTransactionBuilder().createCashoutSVCTransaction(context, item)
            "Purchase" -> HistoryAttributeSVCTransactionBuilder().createRedemptionSVCTransaction(context, item, false, showPurchaseChannel)
            "VoidReload" -> HistoryAttributeSVCTransactionBuilder().createVoidReloadSVCTransaction(context, item)
            "VoidRedemption" -> HistoryAttributeSVCTransactionBuilder().createVoidRedemptionSVCTransaction(context, item)
            "Activation" -> HistoryAttributeSVCTransactionBuilder().createActivationSVCTransaction(context, item)
            else -> { HistoryAttributeSVCTransactionBuilder().createUnknownTransferFromSVCTransaction(item) }
        }
    }

    private fun parseCoupon(context: Context, item: HistoryItem): HistoryAttributeSet? {
        val coupon = item.coupon
        // The expiration string is parsed as an ISO-8601 instant and turned into a Date, and the
        // resulting status label becomes the first supplemental text.
        val status = getStatusText(context, coupon!!.status, DateUtils.run { Instant.parse(coupon.expirationDate).toDate() })
        // Coupons carry no money, so the amount is fixed at 0.0 and the dollar figure is hidden.
        val builder = HistoryAttributeSet.Builder(item)
                .withSupplemental(status)
                .withSupplemental2(item.coupon!!.name)
                .withTransactionAmount(0.0)
                .hideDollarAmount()

        val couponCode = coupon.couponCode

        when(couponCode) {
            "BFD" -> {
                builder.withItemDescription(context.getString(R.string.Activity_List_Coupon_Type_Birthday_Description))
                builder.withDrawableResource(R.drawable.rewards_birthday_cake)
                // This check ignores case, while getStatusText matches "Redeemed" exactly. A
                // status of "redeemed" is logged there as unknown and gives an empty label, and
                // this call then supplies the redeemed title.
                if("Redeemed".equals(coupon.status, true)){
                    builder.withSupplemental(context.getString(R.string.Activity_List_Coupon_Status_Redeemed_Title))
                }
            }
            "EFD" -> {
                builder.withItemDescription(context.getString(R.string.Activity_List_Coupon_Type_FreeDrink_Description))
                builder.withDrawableResource(R.drawable.rewards_coupon_drink)
            }
            else -> {
                builder.withItemDescription(context.getString(R.string.Activity_List_Coupon_Type_Default_Description))
                // For any other code the coupon name is passed to withSupplemental again, after
                // the status text set at construction.
                builder.withSupplemental(coupon.name)
                builder.withDrawableResource(R.drawable.rewards_coupon_drink)
            }
        }
        return builder.build()
    }

    companion object {

        /**
         * Redeemed and expired statuses get fixed strings, and active or available ones get an
         * expiry line with date and time formatted separately. Null or unknown statuses are logged
         * and return an empty string.
         */
        private fun getStatusText (context: Context, couponStatus: String?, expirationDate: Date?): String {
            return when (couponStatus) {
                "Redeemed" -> context.getString(R.string.Activity_List_Coupon_Status_Redeemed_Title)
                "Active", "Available" -> {
                    var expirationDateString = ""
                    expirationDate?.let{
                        expirationDateString = context
                                .getString(R.string.Rewards_ExpireOnDateTime,
                                        FormatUtils.formatDate(expirationDate, FormatUtils.DateTimeFormat.DATE),
                                        FormatUtils.formatDate(expirationDate, FormatUtils.DateTimeFormat.TIME))
                    }
                    expirationDateString
                }
                "Expired" -> context.getString(R.string.Activity_List_Coupon_Status_Expired_TItle)
                else -> {
                    Timber.w("Unknown couponstatus: %s",  couponStatus)
                    ""
                }
            }
        }
    }
}
