/*
 * Builds and holds the state of a paged onboarding flow. One list joins the app's user pages with
 * order pages, and a second list holds only the order-preference pages used for reconfiguration.
 * Both lists load in separate coroutines at construction and stay null, so nothing is emitted,
 * until each load finishes. The select and permission methods rewrite the matching pages in place,
 * and savePreference or skipPreferences then stores one list and signals that the flow is passed.
 */
package com.jaldara.emea.account.onboarding

import com.jaldara.emea.account.usecases.GetUserOnboardingPagesUseCase
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.api.errors.model.ApiError
import com.jaldara.emea.base_kmm.data.api.errors.model.HttpError
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksError
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.utils.errors.RepositoryException
import com.jaldara.emea.base_kmm.utils.errors.TryAgainException
import com.jaldara.emea.order_kmm.data.vo.OnboardingViewData
import com.jaldara.emea.order_kmm.usecases.GetOnboardingMetadataUseCase
import com.jaldara.emea.order_kmm.usecases.SetOnboardingPreferencesUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update

/**
 * The three use cases load pages, load order metadata and store preferences. The last two
 * parameters are passed only to the base class.
 */
class OnboardingViewModel(
    private val getUserOnboardingPagesUseCase: GetUserOnboardingPagesUseCase,
    private val getOnboardingMetadataUseCase: GetOnboardingMetadataUseCase,
    private val setOnboardingPreferencesUseCase: SetOnboardingPreferencesUseCase,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * combine emits only after both the loading flow and the error flow have produced a value, and
     * then again each time either one changes.
     */
    override val viewState: KotlinLiveData<BaseViewState> = combine(
        isLoading(),
        getErrors(),
    ) { isLoading, errors ->
        BaseViewState(loading = isLoading, error = errors)
    }.asKotlinLiveData()

    /**
     * Null means the pages have not loaded yet. filterNotNull keeps observers from seeing that
     * empty state.
     */
    private val _onboardingPages = MutableStateFlow<List<OnboardingViewData>?>(null)
    val onboardingPages = _onboardingPages.filterNotNull().asKotlinLiveData()

    private val _mopPreferences = MutableStateFlow<List<OnboardingViewData>?>(null)
    val mopPreferences = _mopPreferences.filterNotNull().asKotlinLiveData()

    /**
     * Unit works as a one-shot signal. A StateFlow skips a value equal to the current one, so
     * setting Unit again after the first time emits nothing new.
     */
    private val _onboardingPassed = MutableStateFlow<Unit?>(null)
    val onboardingPassed = _onboardingPassed.filterNotNull().asKotlinLiveData()

    /**
     * The two launches run on their own, so either list may arrive first. Each of them also reads
     * the order metadata separately.
     */
    init {
        launch {
            val appOnboardingPages = getUserOnboardingPagesUseCase(Unit)
            val orderOnboardingPages = getOnboardingMetadataUseCase(false)
            // The closing page is added only when there is at least one real page. For example, 2
            // app pages and 3 order pages give 6 items with positions 0 to 5, the done page last
            // at 5, while no pages at all give an empty list.
            val containerIfEmpty = if (appOnboardingPages.isEmpty() && orderOnboardingPages.isEmpty()) {
                emptyList()
            } else {
                listOf(OnboardingViewData.OnboardingDone())
            }

            _onboardingPages.value = (appOnboardingPages + orderOnboardingPages + containerIfEmpty)
                .mapIndexed { index, onboardingViewData -> onboardingViewData.setPosition(index) }
        }

        // Passing true to the metadata use case loads only the preference pages. They get
        // positions again from 0, apart from the combined list.
        launch {
            val orderOnboardingPages = getOnboardingMetadataUseCase(true)
            val containerIfEmpty = if (orderOnboardingPages.isEmpty()) {
                emptyList()
            } else {
                listOf(OnboardingViewData.OnboardingDone())
            }

            _mopPreferences.value = (orderOnboardingPages + containerIfEmpty)
                .mapIndexed { index, onboardingViewData -> onboardingViewData.setPosition(index) }
        }
    }

    /**
     * Marks exactly one milk option whose id equals selectedMilk as selected and clears all the
     * others. An unknown id clears every option. A null list stays null.
     */
    private fun updateMilk(
        selectedMilk: String,
        list: List<OnboardingViewData>?
    ): List<OnboardingViewData>? = list?.map { item ->
        when (item) {
            is OnboardingViewData.MOP.OnboardingMilkViewData -> {
                item.copy(
                    options = item.options.map {
                        it.copy(selected = it.id == selectedMilk)
                    }
                )
            }
            else -> item
        }
    }

    /**
     * Both lists are updated, so a choice holds whichever flow is later saved. Calling this before
     * loading has no effect, because update maps null to null.
     */
    fun selectMilk(selectedMilk: String) {
        _onboardingPages.update { list ->
            updateMilk(selectedMilk, list)
        }
        _mopPreferences.update { list ->
            updateMilk(selectedMilk, list)
        }
    }

    private fun updateSize(
        selectedSize: String,
        list: List<OnboardingViewData>?
    ): List<OnboardingViewData>? = list?.map { item ->
        when (item) {
            is OnboardingViewData.MOP.OnboardingSizeViewData -> {
                item.copy(
                    options = item.options.map {
                        it.copy(selected = it.id == selectedSize)
                    }
                )
            }
            is OnboardingViewData.MOP.OnboardingShotsViewData -> {
                // The shots page keeps the chosen size option from the size page
                val sizeOption =
                    list.firstOrNull { it is OnboardingViewData.MOP.OnboardingSizeViewData }
                        ?.let { it as? OnboardingViewData.MOP.OnboardingSizeViewData }
                        ?.options
                        ?.firstOrNull {
                            it.id == selectedSize
                        }

                if (sizeOption != null) {
                    item.copy(selectedSize = sizeOption)
                } else {
                    item
                }
            }
            else -> item
        }
    }

    fun selectSize(selectedSize: String) {
        _onboardingPages.update { list ->
            updateSize(selectedSize, list)
        }
        _mopPreferences.update { list ->
            updateSize(selectedSize, list)
        }
    }

    /**
     * The shots id is an Int, so it is compared by number, not as a string as for milk and size.
     */
    private fun updateShot(
        selectedShots: Int,
        list: List<OnboardingViewData>?
    ): List<OnboardingViewData>? = list?.map { item ->
        when (item) {
            is OnboardingViewData.MOP.OnboardingShotsViewData -> {
                item.copy(
                    options = item.options.map {
                        it.copy(selected = it.id == selectedShots)
                    }
                )
            }
            else -> item
        }
    }

    fun selectShot(selectedShots: Int) {
        _onboardingPages.update { list ->
            updateShot(selectedShots, list)
        }
        _mopPreferences.update { list ->
            updateShot(selectedShots, list)
        }
    }

    private fun updateLocationSettings(
        granted: Boolean,
        list: List<OnboardingViewData>?
    ): List<OnboardingViewData>? = list?.map { item ->
        when (item) {
            is OnboardingViewData.User.OnboardingLocation -> {
                item.copy(permissionGranted = granted)
            }
            else -> item
        }
    }

    /**
     * Only the combined list holds the location decision. The preference-only list is not changed.
     */
    fun setLocationPermissionDecision(granted: Boolean) {
        _onboardingPages.update { list ->
            updateLocationSettings(granted, list)
        }
    }

    /**
     * Picks the list that matches the mode and stores an empty list if that list never loaded. The
     * passed signal is set only after the use case returns, so an exception from it skips the
     * signal.
     */
    private suspend fun savePreferenceOnSuccess(isReconfiguration: Boolean) {
        if (isReconfiguration) {
            val pages = _mopPreferences.value ?: emptyList()
            setOnboardingPreferencesUseCase(pages)
        } else {
            val pages = _onboardingPages.value ?: emptyList()
            setOnboardingPreferencesUseCase(pages)
        }

        _onboardingPassed.value = Unit
    }

    /**
     * Each retry calls this method again with retryCount plus one. Calls at 0, 1 and 2 give the
     * retry exception, and a call at 3 sets the passed signal and returns null.
     */
    fun savePreference(isReconfiguration: Boolean, retryCount: Int = 0) {
        launchWithProgress(
            // Offers a retry up to three times, then proceeds as if saving had succeeded
            errorCall = {
                if (retryCount >= 3) {
                    _onboardingPassed.value = Unit
                    null
                } else {
                    // The error wrapped here is built locally with fixed 500 values. It does not
                    // come from the failure that actually happened.
                    TryAgainException(
                        RepositoryException(
                            ApiError(StarbucksError("500", "500"), HttpError(500, "500"))
                        )
                    ) {
                        savePreference(isReconfiguration, retryCount.inc())
                    }
                }
            },
        ) {
            savePreferenceOnSuccess(isReconfiguration)
        }
    }

    /**
     * Stores the lists just as a save does, but any error also sets the passed signal, so skipping
     * always finishes the flow whether the store succeeds or fails.
     */
    fun skipPreferences(isReconfiguration: Boolean) {
        launchWithProgress(
            onError = {
                _onboardingPassed.value = Unit
            },
            remoteCall = {
                if (isReconfiguration) {
                    val pages = _mopPreferences.value ?: emptyList()
                    setOnboardingPreferencesUseCase(pages)
                } else {
                    val pages = _onboardingPages.value ?: emptyList()
                    setOnboardingPreferencesUseCase(pages)
                }

                _onboardingPassed.value = Unit
            },
        )
    }
}
