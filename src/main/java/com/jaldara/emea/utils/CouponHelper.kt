/*
 * Maps coupon codes and statuses to icon resources, localized titles and expiry captions. Each
 * method stands alone and keeps no state. Unknown or null codes fall back to a default icon or
 * title. Unknown statuses produce an empty string after a warning log.
 */
package com.jaldara.emea.utils

import android.content.Context
import com.jaldara.emea.R
import timber.log.Timber
import java.util.Date

class CouponHelper {
    /**
     * Only the exact strings "593" and "1000" get their own icons; null or any other value gets
     * the general coupon icon.
     */
    fun getCouponIconId(posCouponCode: String?): Int {
        return if (posCouponCode == "593") {
            R.drawable.ic_birthday
        } else if (posCouponCode == "1000") {
            R.drawable.ic_reward
        } else {
            R.drawable.ic_general_coupon
        }
    }

    fun getTitle(context: Context, couponCode: String?): String {
        // A null couponCode matches no branch and yields the default title.
        val textId = when (couponCode) {
            "BFD" -> R.string.RewardsDetails_RewardsList_Type_Birthday_Title
            "EFD" -> R.string.RewardsDetails_RewardsList_Type_FreeDrink_Title
            "FSPOD001" -> R.string.RewardsDetails_RewardsList_Type_FSPOD001_Title
            "BURN001" -> R.string.RewardsDetails_RewardsList_Type_FreeFoodDrink_Title
            "FAF002" -> R.string.RewardsDetails_RewardsList_Type_FreeFood_Title
            else -> R.string.RewardsDetails_RewardsList_Type_Default_Title
        }
        return context.getString(textId)
    }

    fun getOrderTitle(
        context: Context,
        couponCode: String?,
        title: String?
    ): String {
        // The same five codes as getTitle map to order-review titles. For any other code, or null,
        // the caller's title is used, and if that is also null the generic reward title is used.
        couponCode?.let {
            when (it) {
                "BFD" -> {
                    return context.getString(R.string.Order_ReviewOrder_Reward_Title_Birthday)
                }
                "EFD" -> {
                    return context.getString(R.string.Order_ReviewOrder_Reward_Title_Free_Drink)
                }
                "FSPOD001" -> {
                    return context.getString(R.string.Order_ReviewOrder_Reward_Title_Reward)
                }
                "BURN001" -> {
                    return context.getString(R.string.Order_ReviewOrder_Reward_Title_Free_Food_Drink)
                }
                "FAF002" -> {
                    return context.getString(R.string.Order_ReviewOrder_Reward_Title_Free_Food)
                }
                else -> {}
            }
        }
        return title ?: context.getString(R.string.Order_ReviewOrder_Reward_Title_Reward)
    }

    fun getStatusText(
        context: Context,
        couponStatus: String?,
        expirationDate: Date?
    ): String {
        // Matching is exact and case-sensitive. Available and Active build the same caption from
        // the expiration date's date and time parts, formatted separately; without a date they
        // return an empty string.
        when (couponStatus) {
            "Available" -> {
                return if (expirationDate != null)  {
                    val date = FormatUtils.formatDate(expirationDate, FormatUtils.DateTimeFormat.DATE)
                    val time = FormatUtils.formatDate(expirationDate, FormatUtils.DateTimeFormat.TIME)
                    context.getString(R.string.Rewards_ExpireOnDateTime, date, time)
                } else {
                    ""
                }
            }
            "Redeemed" -> {
                return context.getString(R.string.RewardsDetails_RewardsList_StatusCaption_Redeemed_Description)
            }
            "Expired" -> {
                return context.getString(R.string.RewardsDetails_RewardsList_StatusCaption_Expired_Description)
            }
            "Active" -> {
                return if (expirationDate != null) {
                    val date = FormatUtils.formatDate(expirationDate, FormatUtils.DateTimeFormat.DATE)
                    val time = FormatUtils.formatDate(expirationDate, FormatUtils.DateTimeFormat.TIME)
                    context.getString(R.string.Rewards_ExpireOnDateTime, date, time)
                } else {
                    ""
                }
            }
            else -> {
                // Null or unrecognised statuses, including ones that differ only in case, are
                // logged and shown as empty text.
                Timber.w("Unknown couponstatus: %s", couponStatus)
                return ""
            }
        }
    }
}
