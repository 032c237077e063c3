/*
 * Supplies menu screens with observable data: a view state combined from loading, errors and the
 * selected store, a loading flag, top-level menus by type, and an inner menu for one category.
 * Each use-case flow is wrapped with catchError, moved onto Dispatchers.Default and exposed as
 * KotlinLiveData. The inner menu is request-driven: getInnerMenu writes a param into a
 * MutableStateFlow, flatMapConcat turns it into a use-case flow, and the results reach callers of
 * getInnerMenuViewData.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.utils.extensions.combineStates
import com.jaldara.emea.order_kmm.data.vo.MenuType
import com.jaldara.emea.order_kmm.data.vo.OrderMenuViewData
import com.jaldara.emea.order_kmm.usecases.GetInnerMenuUseCase
import com.jaldara.emea.order_kmm.usecases.GetInnerMenuUseCaseParam
import com.jaldara.emea.order_kmm.usecases.GetLoadingMenuStateFlow
import com.jaldara.emea.order_kmm.usecases.GetMenuUseCase
import com.jaldara.emea.stores_kmm.data.vo.SelectedStore
import com.jaldara.emea.stores_kmm.usecases.GetSelectedStoreUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

class MenuViewModel internal constructor(
    private val getMenuUseCase: GetMenuUseCase,
    private val getInnerMenuUseCase: GetInnerMenuUseCase,
    getLoadingMenuStateFlow: GetLoadingMenuStateFlow,
    selectedStoreUseCase: GetSelectedStoreUseCase,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {
    private val selectedStore: StateFlow<SelectedStore> = selectedStoreUseCase(Unit)
    /**
     * Recomputed whenever any of the three sources emits, so the state always pairs the latest
     * loading flag, error and store.
     */
    override val viewState = combineStates(
        isLoading(),
        getErrors(),
        selectedStore,
    ) { loading, error, store ->
        MenuViewState(loading, error, store)
    }.asKotlinLiveData()

    /**
     * Built once at construction, so every getLoadingMenuState call returns this same instance.
     */
    private val loadingMenuState = getLoadingMenuStateFlow.invoke(Unit)
        .catchError()
        .flowOn(Dispatchers.Default)
        .asKotlinLiveData()

    private val innerMenu = MutableStateFlow<GetInnerMenuUseCaseParam?>(null)

    // Stays empty until a category has been requested
    private val _innerMenuViewData = innerMenu.flatMapConcat {
        // The initial null param maps to emptyFlow, and stateIn with WhileSubscribed runs this
        // chain only while something is collecting.
        it?.let {
            getInnerMenuUseCase(it)
        } ?: emptyFlow()
    }.catchError().flowOn(Dispatchers.Default).stateIn(
        kmmViewModelScope,
        SharingStarted.WhileSubscribed(),
        listOf()
    )

    private val innerMenuViewData = _innerMenuViewData.asKotlinLiveData()

    /**
     * Each call builds a new flow and LiveData. Only MENU and FEATURED pass; any other type throws
     * IllegalStateException right away, before catchError is attached.
     */
    fun getMenu(menuType: MenuType): KotlinLiveData<List<OrderMenuViewData>> {
        return when (menuType) {
            MenuType.MENU -> getMenuUseCase(MenuType.MENU)
            MenuType.FEATURED -> getMenuUseCase(MenuType.FEATURED)
            else -> throw IllegalStateException("MenuType is not supported")
        }
            .catchError()
            .flowOn(Dispatchers.Default)
            .asKotlinLiveData()
    }

    fun getLoadingMenuState(): KotlinLiveData<Boolean> {
        return loadingMenuState
    }

    fun getInnerMenuViewData(): KotlinLiveData<List<OrderMenuViewData>> {
        return innerMenuViewData
    }

    /**
     * StateFlow drops a value equal to its current one, so repeating the same request emits
     * nothing. flatMapConcat handles a new param only after the previous inner flow completes.
     */
    fun getInnerMenu(categoryId: Long, menuType: MenuType) {
        innerMenu.value = GetInnerMenuUseCaseParam(categoryId, menuType)
    }

}
