/*
 * Sends analytics events to Firebase and adds extra parameters drawn from the rewards, profile,
 * cards and stores repositories, chosen by each event's dimensions. logEvent starts from the
 * caller's params, sets a user property, then adds values per dimension through overloaded
 * Bundle.add helpers that route every write through put, which holds back GDPR-flagged keys. When
 * the debugAnalytics tweak is on, addToLoggedEvents keeps a recent-event queue bounded by age and
 * size. It then passes a snapshot of that queue on the main dispatcher to the listener registered
 * through onRecentEventsLogged.
 */
package com.jaldara.emea

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaldara.emea.base_kmm.Tweaks
import com.jaldara.emea.base_kmm.common.AnalyticsLogger
import com.jaldara.emea.base_kmm.common.AnalyticsLogger.LoggedEvent
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsDimension
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.cards_kmm.data.CardsRepository
import com.jaldara.emea.profile_kmm.data.ProfileRepository
import com.jaldara.emea.rewards_kmm.data.RewardsRepository
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository
import com.jaldara.emea.utils.DateUtils
import com.jaldara.emea.utils.LocationUtils
import com.jaldara.emea.utils.extensions.sendAnalytics
import com.jaldara.es.R
import io.github.aakira.napier.Napier
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.Locale
import java.util.Queue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.until
import timber.log.Timber

/**
 * The repositories are wrapped in Lazy, so each one is resolved only when logEvent first reads its
 * value.
 */
class AnalyticsLoggerImpl(
    private val context: Context,
    private val rewardsRepository: Lazy<RewardsRepository>,
    private val profileRepository: Lazy<ProfileRepository>,
    private val cardRepository: Lazy<CardsRepository>,
    private val storesRepository: Lazy<StoresRepository>,
    private val tweaks: Tweaks,
) : AnalyticsLogger {
    /**
     * Stays null until onRecentEventsLogged is called; until then, debug snapshots are built but
     * not delivered.
     */
    private var onEventsLogged: ((List<LoggedEvent>) -> Unit)? = null
    /**
     * Star price of a free drink, read from a string resource, with 150 used when the text does
     * not parse as a number; it divides and takes the remainder of point totals below.
     */
    private val freeDrinkPrice = context.getString(R.string.Rewards_FreeDrink_Price).toFloatOrNull() ?: 150f
    /**
     * Constant true, so put currently writes keys flagged as requiring GDPR compliance as well.
     */
    private val logGDPREvents = true
    /**
     * Shared by all logEvent calls and changed only inside the synchronized block in
     * addToLoggedEvents.
     */
    private val loggedEvents: Queue<LoggedEvent> = LinkedList()

    override suspend fun logEvent(
        event: AnalyticsEvent,
        params: List<Pair<String, Any?>>?
    ) {
        // A null params list gives an empty bundle; bundleOf throws on an unsupported value type,
        // and this runs outside the try below, so such a call fails before anything is sent.
        val bundle: Bundle =
            bundleOf(*(params ?: emptyList<Pair<String, Any>>()).toTypedArray())
        // These are fetched once per event and shared by every dimension branch, even when no
        // branch uses them.
        val rewardsStatus = rewardsRepository.value.getRewardsStatus()
        val user = profileRepository.value.getUser()
        val store = storesRepository.value.getCurrentlySelectedStore()

        val userProperties = mapOf(
            "starLoyaltyLevel" to rewardsStatus?.currentLevel
        )

        for ((name, value) in userProperties) {
            // A null level clears the Firebase user property instead of keeping an old value.
            FirebaseAnalytics.getInstance(context).setUserProperty(name, value)
            Timber.d("AnalyticsHelper - userProperty: $name=$value")
        }

        // Errors while collecting dimensions are ignored; the event is still sent.
        try {
            // Keys added here replace caller params with the same name; an exception in any branch
            // stops the remaining dimensions but keeps keys already added.
            event.dimensions.forEach {
                when (it) {
                    is AnalyticsDimension.Order -> {
                        bundle.add("orderPaymentMethod", it.parameters?.orderPaymentMethod)
                        bundle.add("cartProductIdList", it.parameters?.cartProductList)
                        bundle.add("estimatedWaitTime", "")
                        bundle.add("totalAmount", it.parameters?.totalAmount)
                        bundle.add("subTotalAmount", it.parameters?.subTotalAmount)
                        bundle.add("discountAmount", it.parameters?.discountAmount)
                        bundle.add("taxAmount", it.parameters?.taxAmount)
                        bundle.add("stars", it.parameters?.stars)
                    }
                    AnalyticsDimension.Canonical -> {
                        val starsTotal = rewardsStatus?.pointsTotal
                        bundle.add("starAmountHit", starsTotal)
                        // For example, 320 points with a price of 150 gives 320 % 150 = 20, sent
                        // as a double.
                        bundle.add("starsToNextReward", starsTotal.orZero() % freeDrinkPrice)
                        bundle.add("starLoyaltyLevel", rewardsStatus?.currentLevel)
                    }
                    is AnalyticsDimension.Card -> {
                        // The primary card is only looked up for this dimension; in each elvis
                        // below, an explicit parameter takes precedence over the card's value.
                        val primaryCard = cardRepository.value.getPrimaryCard()
                        bundle.add(
                            "autoReloadAmount",
                            it.parameters?.autoReloadAmount ?: primaryCard?.autoReloadAmount
                        )
                        bundle.add(
                            "autoReloadCurrencyCode",
                            it.parameters?.autoReloadCurrencyCode ?: primaryCard?.balanceCurrencyCode
                        )
                        bundle.add(
                            "autoReloadEnabledHit",
                            it.parameters?.autoReloadEnabledHit ?: primaryCard?.isAutoReloadEnabled().orFalse()
                        )
                        bundle.add(
                            "cardValue",
                            it.parameters?.cardValue ?: primaryCard?.balance,
                            requiresGdprCompliance = true
                        )
                        bundle.add(
                            "isDefaultPaymentMethod",
                            it.parameters?.isDefaultPaymentMethod ?: primaryCard?.isPrimary.orFalse()
                        )
                        bundle.add("manualReloadAmount", it.parameters?.manualReloadAmount)
                        bundle.add(
                            "autoReloadThresholdAmount",
                            primaryCard?.autoReloadTriggerAmount
                        )
                    }
                    AnalyticsDimension.Reward -> {
                        // reevaluationDate is parsed as an ISO instant; a malformed value throws
                        // and ends dimension processing through the catch.
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        val rewardExpiration = rewardsStatus?.reevaluationDate?.let { isoStr ->
                            DateUtils.run { Instant.parse(isoStr).toDate() }.let { dateFormat.format(it) }
                        }
                        bundle.add(
                            "rewardExpiration",
                            rewardExpiration
                        )
                        bundle.add(
                            "rewardId",
                            "",
                            requiresGdprCompliance = true
                        )
                        bundle.add("rewardType", "")
                        // Truncated to an integer, so the default price gives 150.
                        bundle.add("rewardValue", freeDrinkPrice.toInt())
                    }
                    AnalyticsDimension.Store -> {
                        val nearbyStore = store.nearbyStore
                        // Sent as the string "TRUE" or "FALSE"; no nearby store counts as false.
                        val mopAvailable = (nearbyStore?.isOpenForOrdering == true).toString()
                            .uppercase(Locale.getDefault())
                        bundle.add("mopAvailable", mopAvailable)
                        bundle.add("locationCity", nearbyStore?.address?.city)
                        bundle.add("locationCountry", nearbyStore?.address?.countryCode)
                        bundle.add("locationPostalCode", nearbyStore?.address?.postalCode)
                        bundle.add("locationStoreNumber", nearbyStore?.storeNumber)
                    }
                    is AnalyticsDimension.UserInterface -> {
                        bundle.add("screen_name", it.screenName)
                        bundle.add("errorDescription", it.parameters?.errorDescription)
                        bundle.add("linkText", it.parameters?.linkText)
                    }
                    AnalyticsDimension.User -> {
                        bundle.add(
                            "rewardQuantityAvailable",
                            (rewardsStatus?.pointsTotal.orZero() / freeDrinkPrice).toInt()
                        )
                        // True whenever getUser returned a non-null user.
                        bundle.add("userAuthenticationSession", user != null)
                    }
                    is AnalyticsDimension.CrossSell -> {
                        // Only the first three recommendations are sent; a list that is shorter
                        // leaves the later slots null.
                        bundle.add("recommendation_product1", it.parameters?.recommendedProducts?.getOrNull(0))
                        bundle.add("recommendation_product2", it.parameters?.recommendedProducts?.getOrNull(1))
                        bundle.add("recommendation_product3", it.parameters?.recommendedProducts?.getOrNull(2))
                        bundle.add("recommendation_product_clicked", it.parameters?.recommendedProductClicked)
                    }
                    is AnalyticsDimension.MOP -> {
                        bundle.add(
                            "selectedTransitMode",
                            it.parameters?.selectedTransitMode?.key
                        )
                        bundle.add(
                            "storeSelectionType",
                            it.parameters?.storeSelectionType?.key
                        )
                        bundle.add(
                            "selectedPickupOption",
                            it.parameters?.selectedPickupOption?.key
                        )
                        // A missing distance becomes 0f, so the key is written whenever
                        // GDPR-flagged keys are allowed.
                        val distanceToStore =
                            it.parameters?.distanceToStore?.let { covertedMilesToKM ->
                                LocationUtils.milesToKm(covertedMilesToKM)
                            } ?: 0f // convert miles to KM
                        bundle.add("distanceToStore", distanceToStore, requiresGdprCompliance = true)
                        bundle.add("storeNearbyCount", it.parameters?.storeNearbyCount)
                    }
                    is AnalyticsDimension.Product -> {
                        bundle.add("productName", it.parameters?.productName)
                        bundle.add("productNumber", it.parameters?.productNumber)
                        bundle.add("productSizeCode", it.parameters?.productSizeCode)
                        bundle.add("productAddSource", it.productAddSource)
                        // freeDrinkPrice is a Float, so the default reads "150.0 stars".
                        bundle.add("redemptionTier", "$freeDrinkPrice stars")
                        bundle.add("productPrice", it.parameters?.productPrice)
                    }
                    is AnalyticsDimension.RewardInBasket -> {
                        // Each reward id is added only when present, so absent ids leave no key.
                        it.parameters?.rewardDisplayId?.let {
                            bundle.add("reward_display", it)
                        }
                        it.parameters?.rewardAddId?.let {
                            bundle.add("reward_apply", it)
                        }
                        it.parameters?.rewardRemoveId?.let {
                            bundle.add("reward_remove", it)
                        }
                    }
                    AnalyticsDimension.AccountCreate -> {
                        // No extra parameters for this dimension.
                    }
                }
            }
        } catch (e: Throwable) {
        }
        Napier.v("logEvent - event: ${event.name}, bundle: $bundle")
        context.sendAnalytics(event, bundle)
        // The queue work runs off the caller's dispatcher and only after the event has already
        // been sent.
        if (tweaks.debugAnalytics) {
            withContext(Dispatchers.Default) {
                addToLoggedEvents(event, bundle)
            }
        }
    }

    /**
     * Only one listener is kept; a new registration replaces the previous one.
     */
    override fun onRecentEventsLogged(listener: (List<LoggedEvent>) -> Unit) {
        onEventsLogged = listener
    }

    private suspend fun addToLoggedEvents(event: AnalyticsEvent, bundle: Bundle) {
        // With parameter display on, entries become sorted "key: value" strings, and keys holding
        // null are left out.
        val bundleStrings = when {
            tweaks.debugAnalyticsShowEventParams -> {
                bundle.keySet().sorted().mapNotNull { key ->
                    bundle.get(key)?.let { value ->
                        "$key: $value"
                    }
                }
            }
            else -> emptyList()
        }
        val loggedEvent = LoggedEvent(name = event.name, params = bundleStrings, Clock.System.now())
        val queue = loggedEvents
        // The copy is taken under the lock, so the listener receives a list that later calls
        // cannot change.
        val copy = synchronized(queue) {
            // Drop events older than 60 seconds.
            queue.removeAll { it.timestamp.until(Clock.System.now(), DateTimeUnit.SECOND) > 60 }
            // Evicts the oldest entries until there is room; for example, with a maximum of 5 and
            // 5 queued, one is polled before the offer. A maximum of zero or less empties the
            // queue, leaving only the new event.
            while (queue.isNotEmpty() && queue.size >= tweaks.debugAnalyticsMaxRecentEvents) {
                queue.poll()
            }
            queue.offer(loggedEvent)
            queue.toList()
        }
        // The listener is read after the 200 ms delay, so a listener registered during the wait
        // receives this snapshot.
        withContext(Dispatchers.Main) {
            delay(200)
            onEventsLogged?.invoke(copy)
        }
    }

    /**
     * Unlike the other overloads, a null string is still written, which overwrites any earlier
     * value under the same key.
     */
    private fun Bundle.add(key: String, value: String?, requiresGdprCompliance: Boolean = false) =
        put(requiresGdprCompliance) { putString(key, value) }

    /**
     * Floats are widened to doubles; null values are skipped.
     */
    private fun Bundle.add(key: String, value: Float?, requiresGdprCompliance: Boolean = false) {
        value?.let { add(key, it.toDouble(), requiresGdprCompliance) }
    }

    private fun Bundle.add(key: String, value: Double?, requiresGdprCompliance: Boolean = false) {
        value?.let { put(requiresGdprCompliance) { putDouble(key, it) } }
    }

    private fun Bundle.add(key: String, value: Int?, requiresGdprCompliance: Boolean = false) {
        value?.let { put(requiresGdprCompliance) { putInt(key, it) } }
    }

    /**
     * Booleans are sent as the strings "1" and "0" instead of as Bundle booleans.
     */
    private fun Bundle.add(key: String, value: Boolean?, requiresGdprCompliance: Boolean = false) {
        value?.let { add(key, if (it) "1" else "0", requiresGdprCompliance) }
    }

    /**
     * The condition reduces to not flagged or logGDPREvents; it decides whether block runs at all.
     */
    private fun Bundle.put(requiresGdprCompliance: Boolean, block: Bundle.() -> Unit) {
        if (!requiresGdprCompliance || requiresGdprCompliance && logGDPREvents) {
            block()
        }
    }
}
