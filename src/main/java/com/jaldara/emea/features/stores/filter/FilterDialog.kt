/*
 * Full-screen dialog where the user picks store filters and sends the chosen feature codes back to
 * the view model. When the view is created, it asks for store features. When the view model emits
 * its current filters paired with the available features, the dialog builds a store-hours adapter
 * and, if features are present, an amenities adapter. Every button's data is also collected in
 * allFilters, so apply can read selections from both lists in one pass and then dismiss. Reset
 * only clears the on-screen selections.
 */
package com.jaldara.emea.features.stores.filter

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.vo.StoreFilter
import com.jaldara.emea.databinding.DialogStoreFiltersBinding
import com.jaldara.emea.features.stores.StoreFeatureViewData
import com.jaldara.emea.stores_kmm.viewmodels.StoreFilterViewModel
import com.jaldara.emea.ui.OnSingleClickListener.Companion.setOnSingleClickListener
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.ui.fragments.BaseFullScreenDialogFragment
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilterDialog : BaseFullScreenDialogFragment() {

    private var amenitiesFilterAdapter: FilterAdapter? = null
    private var storeHoursFilterAdapter: FilterAdapter? = null

    private val allFilters = mutableListOf<FilterButtonData>()

    private val viewModel: StoreFilterViewModel by viewModel()
    private val binding by viewBindingFragment<DialogStoreFiltersBinding>()

    override fun getLayoutRes(): Int =
        R.layout.dialog_store_filters

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonReset.setOnSingleClickListener {
            resetFilters()
        }
        binding.buttonApply.setOnSingleClickListener {
            applyFilter()
        }
        viewModel.fetchStoreFeatures()
        viewModel.storeFeatures.observe(viewLifecycleOwner) {
            onStoreFeaturesReceived()
        }
        viewModel.storeFilters.observe(viewLifecycleOwner) { filtersToFeatures ->
            createFilters(filtersToFeatures.first, filtersToFeatures.second)
        }
    }

    private fun createFilters(currentFilters: List<String>, availableFeatures: List<StoreFilter>?) {
        // Open 24/7 and Open now are always available
        val storeHoursButtonData = listOf(
            createFilterButtonData(StoreFeatureViewData.OPEN_247, currentFilters),
            createFilterButtonData(StoreFeatureViewData.OPEN_NOW, currentFilters)
        )
        storeHoursFilterAdapter = createAdapter(storeHoursButtonData)
        initializeRecyclerView(binding.filtersStoreHoursContent, storeHoursFilterAdapter)

        // Amenity buttons are built only when the view model supplies a feature list; when it is
        // null, the amenities list gets no adapter.
        availableFeatures?.run {
            val amenitiesButtonData = map { createFilterButtonData(StoreFeatureViewData.fromFeatureVO(it), currentFilters) }
            amenitiesFilterAdapter = createAdapter(amenitiesButtonData)
            initializeRecyclerView(binding.filtersAmenitiesContent, amenitiesFilterAdapter)
        }
    }

    /**
     * A labelId of -1 marks a feature without a string resource, so its labelString is shown
     * instead. A button starts selected when its feature code is in currentFilters; for example,
     * currentFilters ["X"] preselects the button whose code is "X".
     */
    private fun createFilterButtonData(storeFeature: StoreFeatureViewData, currentFilters: List<String>): FilterButtonData {
        val featureCode = storeFeature.featureCode
        val isSelected = currentFilters.contains(featureCode)
        val label = if  (storeFeature.labelId != -1) getString(storeFeature.labelId) else storeFeature.labelString
        return FilterButtonData.create(label, featureCode, isSelected)
    }

    /**
     * Adding the data to allFilters here is what lets applyFilter see buttons from both adapters.
     * The adapter receives the same objects, so its toggles show up in allFilters.
     */
    private fun createAdapter(filterButtonData: List<FilterButtonData>): FilterAdapter {
        allFilters.addAll(filterButtonData)
        return FilterAdapter(requireContext(), filterButtonData)
    }

    private fun onStoreFeaturesReceived() {
    }

    /**
     * A wrapping row flexbox lays the buttons out left to right and starts a new line when a row
     * is full; a null RecyclerView is skipped.
     */
    private fun initializeRecyclerView(recyclerView: RecyclerView?, filterAdapter: FilterAdapter?) {
        val layoutManager = FlexboxLayoutManager(context).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.STRETCH
        }
        recyclerView?.apply {
            adapter = filterAdapter
            this.layoutManager = layoutManager
        }
    }

    /**
     * Clearing the selections here does not reach the view model; the change only takes effect if
     * the user then presses apply.
     */
    private fun resetFilters() {
        storeHoursFilterAdapter?.reset()
        amenitiesFilterAdapter?.reset()
    }

    private fun applyFilter() {
        // Example: store-hours buttons A (selected) and B (not selected), followed by amenity
        // button C (selected), give [A, C], in the order the data was added to allFilters.
        val selectedFilters = allFilters
                .map { if (it.isSelected) it.featureCode else null }
                .filterNotNull()

        viewModel.setStoreFilters(selectedFilters)
        dismiss()
    }

    companion object {
        const val TAG = "FilterDialog"

        @JvmStatic
        fun newInstance() = FilterDialog()
    }
}
