package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.OrderRepositoryImpl
import com.jaldara.emea.stores_kmm.usecases.GetSelectedStoreUseCase

import org.koin.dsl.module

val orderKmmModule = module {

    // As a single, GetSelectedStoreUseCase is invoked once and the repository keeps that one flow,
    // which yields the confirmed store number's prefix, e.g. "1234-5" gives "1234".
    single<OrderRepository> {
        OrderRepositoryImpl(
            mopApiService = get(),
            orderDao = get(),
            confirmedStoreFlow = StoreNumberFlow(
                ConfirmedStoreFlow(
                    get<GetSelectedStoreUseCase>().invoke(Unit)
                )
            ),
            analyticsHelper = get(),
            riskProvider = get(),
            authManager = get(),
            marketConfiguration = get(),
            storesRepository = get(),
            telemetryClient = get(qualifier = KMMDiConstants.TELEMETRY_CLIENT),
        )
    }

    factory(definition = productDetailViewModelDefinition)

    factory { pickStoreViewModelProvider() }
}
