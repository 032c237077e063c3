/*
 * Opens the order module's Realm database through the shared createRealm helper. The helper
 * receives the qualified non-fatal error reporter and a RealmDatabaseConfig that names the
 * order.realm file and lists the persisted classes. Those classes cover the product catalogue with
 * its customisation hierarchy, translations and nutrition, as well as menus, favourites, receipts,
 * onboarding data, order preferences and searched products. Repositories that take a Realm from
 * this scope read and write these entities.
 */
package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.utils.errors.report.NonFatalErrorReporter
import com.jaldara.emea.base_kmm.utils.realm.RealmDatabaseConfig
import com.jaldara.emea.base_kmm.utils.realm.createRealm
import com.jaldara.emea.order_kmm.data.vo.AppliedCustomisationEntity
import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity
import com.jaldara.emea.order_kmm.data.vo.MenuBeanProduct
import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import com.jaldara.emea.order_kmm.data.vo.MenuProduct
import com.jaldara.emea.order_kmm.data.vo.MenuTranslationEntity
import com.jaldara.emea.order_kmm.data.vo.OnboardingMetadataEntity
import com.jaldara.emea.order_kmm.data.vo.OnboardingOptionEntity
import com.jaldara.emea.order_kmm.data.vo.OnboardingSizeEntity
import com.jaldara.emea.order_kmm.data.vo.OrderPreferencesEntity
import com.jaldara.emea.order_kmm.data.vo.ProductCustomisationEntity
import com.jaldara.emea.order_kmm.data.vo.ProductCustomisationGroupEntity
import com.jaldara.emea.order_kmm.data.vo.ProductCustomisationOptionEntity
import com.jaldara.emea.order_kmm.data.vo.ProductCustomisationSubGroupEntity
import com.jaldara.emea.order_kmm.data.vo.ProductEntity
import com.jaldara.emea.order_kmm.data.vo.ProductNutritionEntity
import com.jaldara.emea.order_kmm.data.vo.ProductTranslationEntity
import com.jaldara.emea.order_kmm.data.vo.ReceiptAddressEntity
import com.jaldara.emea.order_kmm.data.vo.ReceiptEntity
import com.jaldara.emea.order_kmm.data.vo.ReceiptPricingEntity
import com.jaldara.emea.order_kmm.data.vo.ReceiptProductEntity
import com.jaldara.emea.order_kmm.data.vo.ReceiptStoreEntity
import com.jaldara.emea.order_kmm.data.vo.ReceiptTaxesEntity
import com.jaldara.emea.order_kmm.data.vo.SearchedProduct
import io.realm.kotlin.Realm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The reporter is requested with the NON_FATAL_ERROR_REPORTER qualifier, so an unqualified
 * NonFatalErrorReporter binding does not satisfy it, and resolution throws if the qualified one is
 * missing. Every entity class the order module persists through this Realm needs an entry in the
 * class set. Realm only manages classes in the schema it was opened with, so a new entity left out
 * of the set cannot be stored in or queried from this database.
 */
internal val OrderRealmProvider: Scope.(ParametersHolder) -> Realm = {
    createRealm(
        get<NonFatalErrorReporter>(KMMDiConstants.NON_FATAL_ERROR_REPORTER),
        RealmDatabaseConfig(
            "order.realm",
            0L,
            setOf(
                SearchedProduct::class,
                ProductEntity::class,
                ProductCustomisationGroupEntity::class,
                ProductCustomisationSubGroupEntity::class,
                ProductCustomisationEntity::class,
                ProductCustomisationOptionEntity::class,
                ProductTranslationEntity::class,
                ProductNutritionEntity::class,
                MenuEntity::class,
                MenuTranslationEntity::class,
                MenuProduct::class,
                MenuBeanProduct::class,
                FavoriteProductEntity::class,
                AppliedCustomisationEntity::class,
                ReceiptEntity::class,
                ReceiptStoreEntity::class,
                ReceiptAddressEntity::class,
                ReceiptProductEntity::class,
                ReceiptPricingEntity::class,
                ReceiptTaxesEntity::class,
                OnboardingMetadataEntity::class,
                OnboardingOptionEntity::class,
                OnboardingSizeEntity::class,
                OrderPreferencesEntity::class,
            ),
            null
        )
    )
}
