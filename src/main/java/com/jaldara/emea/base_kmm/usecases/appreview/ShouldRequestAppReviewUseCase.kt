/*
 * Maps each stored app-review record to whether the user should be asked for a review now,
 * recomputing on every emission of the repository flow. Each emission also hands the tweaks info
 * use case a lazily built debug text about the same record. The thresholds come from the companion
 * object, and the system clock is read once per emission, so the elapsed days are only rechecked
 * when the record is emitted again.
 */
package com.jaldara.emea.base_kmm.usecases.appreview

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.base_kmm.common.usecases.TweaksInfoUseCase
import com.jaldara.emea.base_kmm.data.appreview.AppReview
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

class ShouldRequestAppReviewUseCase(
    private val repository: PreferencesRepository,
    private val tweaksInfoUseCase: TweaksInfoUseCase
) : SynchronousUseCase<Unit, Flow<Boolean>> {

    companion object {
        const val MAX_CHANCE_COUNT: Int = 3
        const val DAYS_BETWEEN_ASKS: Long = 7
    }

    override operator fun invoke(param: Unit): Flow<Boolean> {
        return repository.appReviewFlow.map { appReview ->
            logAppReviewStatsOnDebug(appReview)
            val hasAlreadyBeenReviewed = appReview.versionWhenSuccessfullyReviewed.isNotEmpty()
            // A timestamp of 0 means no ask was ever recorded; it yields the days since the epoch,
            // which passes the seven-day gap.
            val daysSinceLastAsked = Instant.fromEpochMilliseconds(appReview.timestampWhenLastAsked).let {
                Clock.System.now().minus(it).inWholeDays
            }

            // All three conditions must hold; for example, not yet reviewed, 8 days since the last
            // ask and 3 consecutive successful orders gives true, while exactly 7 days gives false
            // because the comparison is strict.
            hasAlreadyBeenReviewed.not() &&
                    daysSinceLastAsked > DAYS_BETWEEN_ASKS &&
                    appReview.consecutiveSuccessfulOrderCount >= MAX_CHANCE_COUNT
        }
    }

    private fun logAppReviewStatsOnDebug(appReview: AppReview) {
        tweaksInfoUseCase(
            "In-app review stats" to {
                // A zero timestamp means no ask has been recorded, so each statistic that depends
                // on it shows "--" instead.
                val daysSinceLastAsked = if (appReview.timestampWhenLastAsked != 0L) {
                    Clock.System.now().minus(Instant.fromEpochMilliseconds(appReview.timestampWhenLastAsked)).inWholeDays.toString()
                } else {
                    "--"
                }
                val wasAppReviewed = if (appReview.timestampWhenLastAsked != 0L) {
                    (appReview.versionWhenSuccessfullyReviewed.isNotEmpty()).toString()
                } else "--"
                val versionWhenReviewed = if (appReview.timestampWhenLastAsked != 0L && appReview.versionWhenSuccessfullyReviewed.isNotEmpty()) {
                    appReview.versionWhenSuccessfullyReviewed
                } else "--"

                "- consecutive successful orders: ${appReview.consecutiveSuccessfulOrderCount}\n" +
                        "- last review successful: $wasAppReviewed\n" +
                        "- days since last asked: $daysSinceLastAsked\n" +
                        "- version when successfully reviewed: $versionWhenReviewed"
            }
        )
    }
}
