/*
 * A full-screen dialog that searches the order menu as the user types and shows either matching
 * products or the saved search history. Typed text is trimmed and debounced before
 * OrderViewModel.getSuggestions is called. Results arrive through searchResponse and switch the
 * list to menuSearchAdapter. An empty result instead shows emptySearchAdapter, which is fed by
 * searchHistory. Both adapters share one RecyclerView, so whichever view-setting method ran last
 * decides what the list shows. Product taps go to the parent fragment's callback.
 */
package com.jaldara.emea.order.search

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldara.emea.R
import com.jaldara.emea.databinding.DialogMapSearchBinding
import com.jaldara.emea.order.OrderContainerCallback
import com.jaldara.emea.order_kmm.data.vo.OrderMenuProduct
import com.jaldara.emea.order_kmm.viewmodels.OrderViewModel
import com.jaldara.emea.ui.fragments.BaseFullScreenDialogFragment
import com.jaldara.emea.ui.form.TextWatcherAdapter
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.extensions.showIf
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class MenuSearchFragment : BaseFullScreenDialogFragment() {

    /**
     * Stays null when the parent fragment does not implement OrderContainerCallback, in which case
     * product taps do nothing.
     */
    private var callback: OrderContainerCallback? = null
    private val menuSearchAdapter = MenuSearchAdapter(R.layout.item_menu_order_category_simple)
    /**
     * Holds search history rather than live results, and is shown when a search finds nothing.
     */
    private val emptySearchAdapter = MenuSearchAdapter(R.layout.item_menu_order_category_simple)
    /**
     * Scoped to the host activity, so its search state is shared with anything else using the same
     * activity view model.
     */
    internal val viewModel: OrderViewModel by activityViewModel()
    private val binding by viewBindingFragment(DialogMapSearchBinding::bind)

    override fun getLayoutRes(): Int {
        return R.layout.dialog_map_search
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null instead of throwing when there is no parent or it is of
        // another type.
        callback = parentFragment as? OrderContainerCallback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<EditText>(R.id.searchTermInput).hint =
            getString(R.string.Order_Search_SearchField_Placeholder_Label)

        viewModel.searchResponse.observe(viewLifecycleOwner) { it?.let(::onMenuSearchResponse) }
        viewModel.clearSearch()
        viewModel.searchHistory.observe(viewLifecycleOwner) {
            emptySearchAdapter.setOrderMenuProductForms(it, view.findViewById<EditText>(R.id.searchTermInput).text.toString())
            // Each history update also switches the list to the history adapter, even while a
            // result list is showing.
            setNoSuggestionsFoundView()
        }

        menuSearchAdapter.setProductSelectionListener {
            // Only taps on live results are saved to history, while taps on history entries just
            // navigate.
            viewModel.saveSearchProduct(it.id)
            callback?.goToProductDetails(it.id)
        }

        emptySearchAdapter.setProductSelectionListener {
            callback?.goToProductDetails(it.id)
        }

        binding.suggestedPlacesList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = menuSearchAdapter
        }

        // Searches only once the trimmed input has stayed unchanged for a short moment
        binding.searchTermInput.addTextChangedListener(object : TextWatcherAdapter() {
            // The last trimmed text seen, shared by the watcher and the delayed coroutines it
            // starts.
            var searchFor = ""

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                fun onChanged(searchText: String) {
                    if (searchText.isEmpty()) {
                        viewModel.clearSearch()
                    } else {
                        showLoadingSuggestions()
                        viewModel.getSuggestions(searchText)
                        view.findViewById<View>(R.id.clearSearchButton).show()
                    }
                }

                val searchText = charSequence.toString().trim()
                // Edits that only add or remove surrounding whitespace leave the trimmed text
                // unchanged, so no new search starts.
                if (searchText == searchFor) return
                searchFor = searchText
                lifecycleScope.launch {
                    delay(300L)
                    // For example, if "pi" then "piz" is typed within 300 ms, the "pi" coroutine
                    // wakes, sees that searchFor is now "piz" and exits, so only "piz" is
                    // searched.
                    if (searchText != searchFor) return@launch
                    onChanged(searchFor)
                }
            }
        })
        binding.clearSearchButton.setOnSingleClickListener {
            // Setting empty text fires the watcher, which clears again after the delay unless the
            // trimmed input was already empty.
            binding.searchTermInput.setText("")
            viewModel.clearSearch()
        }
    }

    private fun setNoSuggestionsFoundView() {
        // Emptiness is judged on the history adapter, not on the result list.
        val isEmpty = emptySearchAdapter.itemCount == 0
        binding.noSuggestionsFoundText.showIf { isEmpty }
        binding.noSuggestionsFoundImage.showIf { isEmpty }

        binding.suggestedPlacesList.showIf { !isEmpty }
        binding.suggestionsHeader.show()
        binding.clearSearchButton.show()
        binding.headerDivider.root.show()
        // Swapping the adapter here is what replaces any result list with history.
        binding.suggestedPlacesList.adapter = emptySearchAdapter
        binding.suggestionsHeader.text = getString(R.string.Order_Search_Suggestions_Title)
    }

    private fun setSuggestionsFoundView(predictedPlaces: List<OrderMenuProduct>) {
        binding.suggestedPlacesList.show()
        binding.suggestionsHeader.show()
        binding.clearSearchButton.show()
        binding.suggestedPlacesList.adapter = menuSearchAdapter
        menuSearchAdapter.setOrderMenuProductForms(predictedPlaces, view?.findViewById<EditText>(R.id.searchTermInput)?.text.toString())
        binding.suggestionsHeader.text = getString(R.string.Stores_Search_Result_Label)
        binding.noSuggestionsFoundText.hide()
        binding.noSuggestionsFoundImage.hide()
        binding.headerDivider.root.show()
    }

    private fun onMenuSearchResponse(response: List<OrderMenuProduct>) {
        hideLoadingSuggestions()

        // An empty result shows the history view and then calls updateSearchHistory. Any new
        // history then arrives through the searchHistory observer.
        if (response.isNullOrEmpty())
            setNoSuggestionsFoundView()
            .run { viewModel.updateSearchHistory() }
        else
            setSuggestionsFoundView(response)
    }

    internal fun showLoadingSuggestions() {
        binding.progressSpinner.show()
    }

    private fun hideLoadingSuggestions() {
        binding.progressSpinner.hide()
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested first, because showSoftInput targets the input view that the keyboard
        // should type into.
        binding.searchTermInput.requestFocus()
        lifecycleScope.launch {
            delay(200L)
            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(binding.searchTermInput, 0)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): MenuSearchFragment =
            MenuSearchFragment()
    }
}
