/*
 * Runs a full-screen place search. The user's text drives debounced suggestion requests to
 * PlaceSuggestionViewModel, and the chosen place's location goes to a listener. Each text change
 * first updates the spinner and clear button, then asks for suggestions after a 300 ms pause.
 * Results come back on three LiveData streams observed in onViewCreated: viewMode picks which
 * list, header, empty-state views and clear button are visible; mapSearchResponse drives the
 * spinner and error toasts; placeLocationResponse forwards a resolved location.
 */
package com.jaldara.emea.features.stores.mapsearch.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.domain.models.search.SuggestedPlace
import com.jaldara.emea.features.stores.mapsearch.ui.viewmodel.PlaceSuggestionViewModel
import com.jaldara.emea.features.stores.mapsearch.ui.viewmodel.PlaceSuggestionViewModel.MapSearchResponse
import com.jaldara.emea.features.stores.mapsearch.ui.viewmodel.PlaceSuggestionViewModel.MapSearchViewMode
import com.jaldara.emea.features.stores.mapsearch.ui.viewmodel.PlaceSuggestionViewModel.PlaceLocationResponse
import com.jaldara.emea.features.stores.mapsearch.ui.widgets.SuggestedPlacesAdapter
import com.jaldara.emea.databinding.DialogMapSearchBinding
import com.jaldara.emea.ui.fragments.BaseFullScreenDialogFragment
import com.jaldara.emea.ui.form.TextWatcherAdapter
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.utils.LocationUtils
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.hideInvisible
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.view_binding.viewBindingFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MapSearchDialog : BaseFullScreenDialogFragment() {

    companion object {
        val TAG = "MapSearchDialog"
        fun newInstance() = MapSearchDialog()
    }

    override fun getLayoutRes(): Int =
        R.layout.dialog_map_search

    val binding by viewBindingFragment<DialogMapSearchBinding>()

    private val viewModel: PlaceSuggestionViewModel by viewModel()

    /**
     * Nullable, so a resolved location is silently dropped when setMapSearchResultListener has not
     * been called.
     */
    private var mapSearchResultListener: MapSearchResultListener? = null
    private lateinit var suggestedPlacesAdapter: SuggestedPlacesAdapter

    /**
     * Only assigned by setUserLocation, so onViewCreated checks isInitialized before reading it.
     */
    private lateinit var userLocation: LatLngDTO

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.mapSearchResponse.observe(viewLifecycleOwner, ::onMapSearchResponse)
        viewModel.placeLocationResponse.observe(viewLifecycleOwner, ::onPlaceLocationResponse)
        viewModel.viewMode.observe(viewLifecycleOwner, ::onViewModeChanged)

        // Called on every view creation, before the stored user location is sent again below.
        viewModel.clearSearch()

        // setUserLocation also forwards the location directly; this resends it after clearSearch
        // for a view created later.
        if (::userLocation.isInitialized) {
            viewModel.updateUserLocation(LocationUtils.toAndroidForm(userLocation))
        }

        suggestedPlacesAdapter = SuggestedPlacesAdapter(R.layout.item_search_store)
        // A tapped suggestion is only resolved here; its location arrives asynchronously through
        // onPlaceLocationResponse.
        suggestedPlacesAdapter.setPlaceSelectionListener { place ->
            viewModel.getPlaceLocation(place)
        }

        binding.suggestedPlacesList.apply {
            layoutManager = LinearLayoutManager(this@MapSearchDialog.context)
            adapter = suggestedPlacesAdapter
        }

        binding.searchTermInput.addTextChangedListener(object : TextWatcherAdapter() {
            // The last trimmed text handled, shared by this watcher and the coroutines it launches
            // so each coroutine can tell whether newer text arrived while it waited.
            var searchFor = ""
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val search = s.toString().trim()

                // Edits that trim to the same text, such as adding a trailing space, cause no new
                // request.
                if (search == searchFor) {
                    return
                }
                searchFor = search
                immediateInput(search)
                // Debounce: only query if the text is unchanged after the delay
                lifecycleScope.launch {
                    delay(300)
                    // Typing "Pa" then "Par" 100 ms apart launches two coroutines; when the first
                    // wakes, searchFor is "Par", so only the second one queries.
                    if (search != searchFor) return@launch

                    viewModel.getSuggestions(searchFor)
                }
            }
        })

        // setText("") normally re-enters the watcher, which clears through immediateInput; the
        // explicit clearSearch covers input of only spaces, where the trimmed text was already ""
        // and the watcher returns early.
        binding.clearSearchButton.setOnSingleClickListener {
            binding.searchTermInput.setText("")
            viewModel.clearSearch()
        }
    }

    /**
     * An empty query clears right away; any other query shows the spinner and clear button before
     * the debounced request is sent.
     */
    private fun immediateInput(searchQuery: String?) {
        if (searchQuery.isNullOrEmpty()) {
            viewModel.clearSearch()
        } else {
            showLoadingSuggestions()
            binding.clearSearchButton.show()
        }
    }

    private fun onViewModeChanged(viewMode: MapSearchViewMode) {
        when (viewMode) {
            is MapSearchViewMode.NoRecentSearchesFound -> setNoRecentSearchesView()
            is MapSearchViewMode.RecentSearchesFound -> setRecentSearchesFoundView(viewMode.recentSearches)
            is MapSearchViewMode.NoSuggestionsFound -> setNoSuggestionsFoundView()
            is MapSearchViewMode.SuggestionsFound -> setSuggestionsFoundView(viewMode.suggestions)
        }
    }

    /**
     * Both recent-search states stop the spinner and hide the clear button, since no query is
     * active.
     */
    private fun setNoRecentSearchesView() {
        binding.suggestedPlacesList.hide()
        binding.suggestionsHeader.hide()
        binding.headerDivider.root.hide()
        binding.noSuggestionsFoundText.show()
        binding.noSuggestionsFoundImage.show()
        binding.clearSearchButton.hideInvisible()
        hideLoadingSuggestions()
    }

    private fun setRecentSearchesFoundView(predictedPlaces: List<SuggestedPlace>) {
        binding.suggestedPlacesList.show()
        binding.suggestionsHeader.show()
        binding.headerDivider.root.show()
        suggestedPlacesAdapter.setSuggestedPlaces(predictedPlaces)
        binding.suggestionsHeader.text = getString(R.string.Stores_Search_RecentSearches_Title)
        binding.noSuggestionsFoundText.hide()
        binding.noSuggestionsFoundImage.hide()
        binding.clearSearchButton.hideInvisible()
        hideLoadingSuggestions()
    }

    /**
     * Unlike the recent-search states, the two suggestion states leave the spinner to
     * onMapSearchResponse and keep the clear button visible.
     */
    private fun setNoSuggestionsFoundView() {
        binding.noSuggestionsFoundText.show()
        binding.noSuggestionsFoundImage.show()
        binding.suggestionsHeader.show()
        binding.headerDivider.root.show()
        binding.clearSearchButton.show()
        binding.suggestionsHeader.text = getString(R.string.Stores_Search_Suggestions_Title)
        binding.suggestedPlacesList.hide()
    }

    private fun setSuggestionsFoundView(predictedPlaces: List<SuggestedPlace>) {
        binding.suggestedPlacesList.show()
        binding.suggestionsHeader.show()
        binding.headerDivider.root.show()
        binding.clearSearchButton.show()
        suggestedPlacesAdapter.setSuggestedPlaces(predictedPlaces)
        binding.suggestionsHeader.text = getString(R.string.Stores_Search_Suggestions_Title)
        binding.noSuggestionsFoundText.hide()
        binding.noSuggestionsFoundImage.hide()
    }

    private fun onPlaceLocationResponse(placeResponse: PlaceLocationResponse) {
        if (placeResponse is PlaceLocationResponse.Success) {
            onPlaceLocationFound(placeResponse.place)
        } else if (placeResponse is PlaceLocationResponse.Error) {
            showToast(placeResponse.message)
        }
    }

    /**
     * A place whose location is null produces no callback.
     */
    private fun onPlaceLocationFound(place: SuggestedPlace) {
        place.location?.let {
            mapSearchResultListener?.onMapSearchResult(it)
        }
    }

    /**
     * Only Loading shows the spinner; every other response hides it, and only Error shows a toast.
     */
    private fun onMapSearchResponse(mapSearchResponse: MapSearchResponse) {
        if (mapSearchResponse is MapSearchResponse.Error) {
            hideLoadingSuggestions()
            showToast(mapSearchResponse.message)
        } else if (mapSearchResponse is MapSearchResponse.Loading) {
            showLoadingSuggestions()
        } else if (mapSearchResponse is MapSearchResponse.Success) {
            hideLoadingSuggestions()
        } else {
            hideLoadingSuggestions()
        }
    }

    private fun showLoadingSuggestions() {
        binding.progressSpinner.show()
    }

    private fun hideLoadingSuggestions() {
        binding.progressSpinner.hideInvisible()
    }

    /**
     * Nothing is shown for a null message or when the fragment has no context.
     */
    private fun showToast(message: String?) {
        if (message != null && context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun setMapSearchResultListener(listener: MapSearchResultListener) {
        mapSearchResultListener = listener
    }

    /**
     * Also stored so onViewCreated can send it again to the view model.
     */
    fun setUserLocation(location: LatLngDTO) {
        this.userLocation = location
        viewModel.updateUserLocation(LocationUtils.toAndroidForm(location))
    }

    override fun onResume() {
        super.onResume()

        // The keyboard is requested 200 ms later on the main looper. Context and view are looked
        // up when the runnable runs, so if either is gone by then, nothing happens.
        binding.searchTermInput.requestFocus()
        Handler(Looper.getMainLooper()).postDelayed({
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            view?.findViewById<EditText>(R.id.searchTermInput)?.let { imm?.showSoftInput(it, 0) }
        }, 200)
    }
}
