/*
 * Builds HistoryAttributeSet display models for point-related history entries: bonus and regular
 * purchases, manual adds, grocery purchases, promotions, redemptions, expirations, cancellations
 * and tier changes. Each method starts a HistoryAttributeSet.Builder from the HistoryItem and
 * fills its text lines from string resources and formatted point figures. It then sets the star
 * outline icon, hides the dollar amount and calls build(). The class holds no state, so the
 * methods can be called in any order. Every method except the tier change reads the first points
 * entry, so each of them needs a non-empty points list.
 */
package com.jaldara.emea.features.profile.history.builders

import android.content.Context

import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.history_kmm.data.vo.HistoryItem

import java.util.Locale

/**
 * Stateless, so one instance can serve every history row; each call returns a new set built from
 * the item passed in.
 */
class HistoryAttributePointSetBuilder {
    /**
     * The supplemental line shows only the earned title with no number, and the star count goes to
     * withStarsAmount instead. promotionName is read with points[0], so an empty points list
     * throws before the getOrNull(0) fallback on the stars line is reached.
     */
    fun createBonusPurchase(context: Context, history: HistoryItem) =
        HistoryAttributeSet.Builder(history)
            .withSupplemental(context.getString(R.string.Activity_List_Stars_Earned_Title))
            .withSupplemental2(history.points[0].promotionName)
            .withItemDescription(context.getString(R.string.Activity_Receipt_Stars_BonusPurchase_24hDisclaimer_Description))
            .withDrawableResource(R.drawable.ic_star_outline_dark_android)
            .withTransactionAmount(history.getAmountNotNull())
            .withStarsAmount(history.points.getOrNull(0)?.pointsEarned.orZero())
            .hideDollarAmount()
            .build()

    /**
     * The earned count appears as text in the supplemental line, and no stars amount is set. For
     * example, 3.0 points renders as "3.00" followed by the earned title. Locale.US keeps the dot
     * separator on any device locale, so a German device still shows 3.00, not 3,00.
     */
    fun createPurchase(context: Context, history: HistoryItem) =
        HistoryAttributeSet.Builder(history)
            .withSupplemental(
                "${
                    String.format(
                        Locale.US,
                        "%.2f",
                        history.points[0].pointsEarned
                    )
                } ${context.getString(R.string.Activity_List_Stars_Earned_Title)}"
            )
            .withSupplemental2(history.points[0].promotionName)
            .withItemDescription(context.getString(R.string.Activity_Receipt_Stars_Purchase_24hDisclaimer_Description))
            .withDrawableResource(R.drawable.ic_star_outline_dark_android)
            .withTransactionAmount(history.getAmountNotNull())
            .hideDollarAmount()
            .build()

    /**
     * The caller's totalPoints fills the item description, while the supplemental line shows this
     * item's first entry. With totalPoints 10.0 and pointsEarned 2.5, the lines read "10.00" and
     * "2.50", each followed by the earned title.
     */
    fun createManualAdd(
        context: Context,
        history: HistoryItem,
        totalPoints: Double
    ) =
        HistoryAttributeSet.Builder(history)
            .withItemDescription(
                "${
                    String.format(
                        Locale.US,
                        "%.2f",
                        totalPoints
                    )
                } ${context.getString(R.string.Activity_List_Stars_Earned_Title)}"
            )
            .withSupplemental(
                when {
                    else -> "${
                        String.format(
                            Locale.US,
                            "%.2f",
                            history.points[0].pointsEarned
                        )
                    } ${context.getString(R.string.Activity_List_Stars_Earned_Title)}"
                }
            )
            .hideDollarAmount()
            .withDrawableResource(R.drawable.ic_star_outline_dark_android)
            .hideDollarAmount()
            .build()

    /**
     * Same layout as createManualAdd: the caller-supplied total goes in the description and the
     * first entry's pointsEarned in the supplemental line, both followed by the earned title.
     */
    fun createGroceryPurchase(
        context: Context,
        history: HistoryItem,
        totalPoints: Double
    ) =
        HistoryAttributeSet.Builder(history)
            .withItemDescription(
                "${
                    String.format(
                        Locale.US,
                        "%.2f",
                        totalPoints
                    )
                } ${context.getString(R.string.Activity_List_Stars_Earned_Title)}"
            )
            .withSupplemental(
                when {
                    else -> "${
                        String.format(
                            Locale.US,
                            "%.2f",
                            history.points[0].pointsEarned
                        )
                    } ${context.getString(R.string.Activity_List_Stars_Earned_Title)}"
                }
            )
            .withDrawableResource(R.drawable.ic_star_outline_dark_android)
            .hideDollarAmount()
            .build()

    /**
     * Produces the same text, icon and hidden amount as createGroceryPurchase, so a promotion row
     * differs from a grocery row only by the HistoryItem passed in.
     */
    fun createPromotion(
        context: Context,
        history: HistoryItem,
        totalPoints: Double
    ) = HistoryAttributeSet.Builder(history)
        .withItemDescription(
            "${
                String.format(
                    Locale.US,
                    "%.2f",
                    totalPoints
                )
            } ${context.getString(R.string.Activity_List_Stars_Earned_Title)}"
        )
        .withSupplemental(
            when {
                else -> "${
                    String.format(
                        Locale.US,
                        "%.2f",
                        history.points[0].pointsEarned
                    )
                } ${context.getString(R.string.Activity_List_Stars_Earned_Title)}"
            }
        )
        .withDrawableResource(R.drawable.ic_star_outline_dark_android)
        .hideDollarAmount()
        .build()

    /**
     * Uses the redeemed title on both lines. Numbers are formatted as given, so any sign carries
     * through; for example, -5.0 becomes "-5.00".
     */
    fun createPointRedemption(
        context: Context,
        history: HistoryItem,
        totalPoints: Double
    ) = HistoryAttributeSet.Builder(history)
        .withItemDescription(
            "${
                String.format(
                    Locale.US,
                    "%.2f",
                    totalPoints
                )
            } ${context.getString(R.string.Activity_List_Stars_Redeemed_Title)}"
        )
        .withSupplemental(
            when {
                else -> "${
                    String.format(
                        Locale.US,
                        "%.2f",
                        history.points[0].pointsEarned
                    )
                } ${context.getString(R.string.Activity_List_Stars_Redeemed_Title)}"
            }
        )
        .withDrawableResource(R.drawable.ic_star_outline_dark_android)
        .hideDollarAmount()
        .build()

    /**
     * Expired-title variant of the two-line layout, with the caller's total in the description and
     * the first entry's points in the supplemental line.
     */
    fun createExpiration(
        context: Context,
        history: HistoryItem,
        totalPoints: Double
    ) = HistoryAttributeSet.Builder(history)
        .withItemDescription(
            "${
                String.format(
                    Locale.US,
                    "%.2f",
                    totalPoints
                )
            } ${context.getString(R.string.Activity_List_Stars_Expired_Title)}"
        )
        .withSupplemental(
            when {
                else -> "${
                    String.format(
                        Locale.US,
                        "%.2f",
                        history.points[0].pointsEarned
                    )
                } ${context.getString(R.string.Activity_List_Stars_Expired_Title)}"
            }
        )
        .withDrawableResource(R.drawable.ic_star_outline_dark_android)
        .hideDollarAmount()
        .build()

    /**
     * Canceled-title variant of the same layout. It reads points[0] like the others, so an empty
     * points list throws here too.
     */
    fun createCancellation(
        context: Context,
        history: HistoryItem,
        totalPoints: Double
    ) = HistoryAttributeSet.Builder(history)
        .withItemDescription(
            "${
                String.format(
                    Locale.US,
                    "%.2f",
                    totalPoints
                )
            } ${context.getString(R.string.Activity_List_Stars_Canceled_title)}"
        )
        .withSupplemental(
            when {
                else -> "${
                    String.format(
                        Locale.US,
                        "%.2f",
                        history.points[0].pointsEarned
                    )
                } ${context.getString(R.string.Activity_List_Stars_Canceled_title)}"
            }
        )
        .withDrawableResource(R.drawable.ic_star_outline_dark_android)
        .hideDollarAmount()
        .build()

    /**
     * The only builder here that reads no points entry, so it works with an empty points list. The
     * description is a literal string, so it reads the same in every locale, and the supplemental
     * line reuses the earned title.
     */
    fun createTierChange(
        context: Context,
        history: HistoryItem
    ) = HistoryAttributeSet.Builder(history)
        .withItemDescription("Star balance reset")
        .withSupplemental(context.getString(R.string.Activity_List_Stars_Earned_Title))
        .withDrawableResource(R.drawable.ic_star_outline_dark_android)
        .hideDollarAmount()
        .build()
}
