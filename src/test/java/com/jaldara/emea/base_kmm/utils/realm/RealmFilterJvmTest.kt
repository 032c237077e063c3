/*
 * Checks that RealmFilter queries built through where() give the expected rows, order and count,
 * and that StarbucksDaoImpl stores and reads back market settings. Each test gets a fresh Realm in
 * a new temporary directory, opened in @Before from the listed entity classes. The filter test
 * seeds four AppReviewEntity rows and maps every result to its consecutiveSuccessfulOrderCount, so
 * each assertion compares counts in result order. The DAO test writes settings three times and
 * checks that each write replaces the one stored row.
 */
package com.jaldara.emea.base_kmm.utils.realm

import com.jaldara.emea.base_kmm.data.StarbucksDaoImpl
import com.jaldara.emea.base_kmm.data.appreview.AppReviewEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.AppSettingsMarketEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.AppUpgradeContainerDTO
import com.jaldara.emea.base_kmm.data.vo.appsettings.AppUpgradeContainerEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.AppUpgradeDTO
import com.jaldara.emea.base_kmm.data.vo.appsettings.AppUpgradeEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.CredentialsEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.FeatureEnabledDTO
import com.jaldara.emea.base_kmm.data.vo.appsettings.FeaturePayDTO
import com.jaldara.emea.base_kmm.data.vo.appsettings.FeaturePayEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.FeatureScanEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.FeaturesListDTO
import com.jaldara.emea.base_kmm.data.vo.appsettings.InMobileRelayEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.MarketAppSettingsDTO
import com.jaldara.emea.base_kmm.data.vo.appsettings.RumConfigurationEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.RumSessionEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.RumTraceEntity
import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.base_kmm.utils.errors.report.NonFatalErrorReporter
import io.realm.kotlin.Realm
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assume
import org.junit.Before
import org.junit.Test

/** Queries built with RealmFilter and where<T>{}, and the settings Realm's round trip through StarbucksDaoImpl. */
class RealmFilterJvmTest {
    private lateinit var realm: Realm

    @Before
    fun open() {
        // On an ARM os.arch the assumption fails, so JUnit marks the class's tests as skipped
        // rather than failed, and realm is left unassigned.
        Assume.assumeFalse(System.getProperty("os.arch").let { it == "aarch64" || it.startsWith("arm") })
        realm = createRealm(
            NonFatalErrorReporter(),
            RealmDatabaseConfig(
                "test.realm", 4L,
                setOf(AppSettingsMarketEntity::class, AppUpgradeContainerEntity::class, AppUpgradeEntity::class, CredentialsEntity::class,
                    FeaturePayEntity::class, FeatureScanEntity::class, RumConfigurationEntity::class, RumTraceEntity::class,
                    RumSessionEntity::class, InMobileRelayEntity::class, AppReviewEntity::class),
                ByteArray(64) { it.toByte() },
                directory = Files.createTempDirectory("realm").toString()
            )
        )
    }

    @After
    fun close() {
        // JUnit still runs @After when @Before stops on the failed assumption, so the guard keeps
        // close() from touching an uninitialized lateinit.
        if (::realm.isInitialized) realm.close()
    }

    private fun review(count: Int, version: String, asked: Long) = AppReviewEntity().apply {
        consecutiveSuccessfulOrderCount = count
        versionWhenSuccessfullyReviewed = version
        timestampWhenLastAsked = asked
    }

    /**
     * The mapped counts keep the query's order, so a sort or limit inside init shows directly in
     * the compared list.
     */
    private fun counts(init: RealmFilter<AppReviewEntity>.() -> Unit) =
        realm.where(AppReviewEntity::class, init).find().map { it.consecutiveSuccessfulOrderCount }

    @Test
    fun conditionsGroupsSortAndLimit() {
        realm.writeBlocking {
            // The seed is: count 1 "8.7-a" at 10, count 2 "8.7-B" at 20, count 3 "9.0-b" at 30,
            // count 4 "8.7-b" at 40; the expectations below are traced against these rows.
            listOf(review(1, "8.7-a", 10), review(2, "8.7-B", 20), review(3, "9.0-b", 30), review(4, "8.7-b", 40)).forEach { copyToRealm(it) }
        }
        // Two conditions in a row are joined with AND; the group keeps the OR inside
        assertEquals(listOf(4, 2), counts {
            // The group keeps counts 2 and 4, both versions contain "8.7-b" ignoring case, and
            // descending timestamps 40 then 20 give [4, 2].
            group { it.equalTo("consecutiveSuccessfulOrderCount", 2); it.or(); it.equalTo("consecutiveSuccessfulOrderCount", 4) }
            contains("versionWhenSuccessfullyReviewed", "8.7-b", Case.INSENSITIVE)
            sort("timestampWhenLastAsked", Sort.DESC)
        })
        // The default comparison is case-sensitive, so count 2's "8.7-B" is left out.
        assertEquals(listOf(4), counts { equalTo("versionWhenSuccessfullyReviewed", "8.7-b") })
        assertEquals(listOf(4, 2), counts { equalTo("versionWhenSuccessfullyReviewed", "8.7-B", Case.INSENSITIVE); sort("timestampWhenLastAsked", Sort.DESC) })
        // A raw query's $0 follows the arguments added before it
        assertEquals(listOf(3), counts { greaterThan("timestampWhenLastAsked", 15L); query("versionWhenSuccessfullyReviewed BEGINSWITH $0", "9") })
        // A sort with no order given returns [1, 3], ascending.
        assertEquals(listOf(1, 3), counts { inList("consecutiveSuccessfulOrderCount", listOf(1, 3)); sort("consecutiveSuccessfulOrderCount") })
        // An empty list matches no row, rather than every row.
        assertEquals(emptyList<Int>(), counts { inList("consecutiveSuccessfulOrderCount", emptyList()) })
        // Counts 2, 3 and 4 remain, descending by timestamp they run 4, 3, 2, and the limit then
        // keeps only the first.
        assertEquals(listOf(4), counts { notEqualTo("consecutiveSuccessfulOrderCount", 1); sort("timestampWhenLastAsked", Sort.DESC); limit(1) })
    }

    @Test
    fun storedSettingsReadBackThroughTheDao() = runBlocking {
        val dao = StarbucksDaoImpl(realm)
        // Nothing has been written yet, so the DAO returns null and not an empty entity.
        assertEquals(null, dao.getSettings())
        dao.createSettings(
            MarketAppSettingsDTO(
                upgrade = AppUpgradeContainerDTO(AppUpgradeDTO(true, "9.0.0", "https://example.org/upgrade")),
                features = FeaturesListDTO(starsInOrderJourney = true),
                pay = FeaturePayDTO(null, FeatureEnabledDTO(false), FeatureEnabledDTO(true), null)
            )
        )
        // The userId is captured so the next assertions can show it survives a later write.
        val userId = dao.getSettings()!!.userId
        dao.createSettings(MarketAppSettingsDTO(features = FeaturesListDTO(favouriteStores = true)))

        val settings = dao.getSettingsFlow().first()!!
        assertEquals(userId, settings.userId)
        assertTrue(settings.checkFeature(FeatureFlags.FAVOURITE_STORES))
        assertFalse(settings.checkFeature(FeatureFlags.STARS_IN_ORDER_JOURNEY))
        // One row after two writes: createSettings replaces the stored entity, and the flags of
        // the first DTO are not merged into the second.
        assertEquals(1, realm.where<AppSettingsMarketEntity>().find().size)

        dao.createSettings(
            MarketAppSettingsDTO(
                upgrade = AppUpgradeContainerDTO(AppUpgradeDTO(true, "9.0.0", "https://example.org/upgrade")),
                pay = FeaturePayDTO(null, FeatureEnabledDTO(false), FeatureEnabledDTO(true), null)
            )
        )
        val stored = dao.getSettingsBlocking()!!
        assertEquals("9.0.0", stored.upgrade?.requiredUpgrade?.minimumAppVersion)
        assertEquals(true, stored.upgrade?.requiredUpgrade?.enabled)
        // By these assertions, the third FeaturePayDTO argument drives MOP_GPay and the second
        // drives MOP_Card.
        assertTrue(stored.checkFeature(FeatureFlags.MOP_GPay))
        assertFalse(stored.checkFeature(FeatureFlags.MOP_Card))
    }
}
