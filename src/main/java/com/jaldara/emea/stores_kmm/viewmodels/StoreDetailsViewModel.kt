/*
 * Loads one store by number into a state flow and exposes it, along with loading and error state,
 * as KotlinLiveData. fetchStoreDetails must run before favouriteStore has a store to act on. Until
 * then the held value is null and favouriteStore does nothing. favouriteStore reads that same held
 * store and, on success, writes back a copy with the favourite flag flipped, so observers of
 * storeDetails see the change.
 */
package com.jaldara.emea.stores_kmm.viewmodels

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.common.usecases.GetStoreByNumberUseCase
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.usecases.GetUserLocationUseCase
import com.jaldara.emea.stores_kmm.usecases.FavouriteStoreUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class StoreDetailsViewModel constructor(
    private val getStoreByNumberUseCase: GetStoreByNumberUseCase,
    private val getUserLocationUseCase: GetUserLocationUseCase,
    private val favouriteStoreUseCase: FavouriteStoreUseCase,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseViewModel(analyticsHelper = analyticsHelper, checkAppFeatureFlagConfigUseCase = checkAppFeatureFlagConfigUseCase) {

    /**
     * Kept so that a second call made while a request is still active is ignored.
     */
    private var favouriteJob: Job? = null

    override val viewState: KotlinLiveData<BaseViewState> = asKotlinLiveData(
        isLoading.combine(errors) { isLoading, error ->
            BaseViewState(isLoading, error)
        })

    private val _storeDetails = MutableStateFlow<NearbyStore?>(null)
    /**
     * Each read of this getter wraps the flow anew, and nulls are dropped, so observers receive
     * nothing until a fetch has returned.
     */
    val storeDetails: KotlinLiveData<NearbyStore>
        get() = asKotlinLiveData(_storeDetails.filterNotNull())

    fun fetchStoreDetails(storeNumber: String) = launch {
        _storeDetails.value = getStoreByNumberUseCase(Pair(storeNumber, true))
    }

    override fun onClearedKmm() {
        super.onClearedKmm()
        getStoreByNumberUseCase.dispose()
    }

    fun getUserLocation(result: (LatLngDTO) -> Unit) = launch {
        result.invoke(getUserLocationUseCase(Unit))
    }

    fun favouriteStore() {
        if (favouriteJob?.isActive == true) return
        favouriteJob = launch {
            val store = _storeDetails.value ?: return@launch
            val outcome = runCatching { favouriteStoreUseCase(store) }
            if (outcome.isSuccess) {
                // If the use case throws, the flag stays as it was. A store with isFavourite false
                // turns true only after success.
                _storeDetails.value = store.copy(isFavourite = !store.isFavourite)
            }
        }
    }
}
