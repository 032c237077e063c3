/*
 * Shows one store's details. onCreate reads the store view data from saved state or arguments and
 * asks the activity-scoped view model to fetch details by store number. observeData reacts to the
 * loading state and to each fetched store. Each store emission rebuilds the recycler list of
 * address, phone, hours and amenity rows, sets an "open until" subtitle in the host appbar, and
 * then installs a favourite menu whose icon matches the store. Row clicks become intents, with a
 * share intent for the store link, and the favourite menu item calls the view model.
 */
package com.jaldara.emea.features.stores.storedetails

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.databinding.FragmentStoreDetailsBinding
import com.jaldara.emea.features.stores.StoreFeatureViewData
import com.jaldara.emea.features.stores.storedetails.data.ClickableStoreDetail
import com.jaldara.emea.features.stores.storedetails.data.StoreDetailsTypeFactory
import com.jaldara.emea.features.stores.storedetails.data.viewmodels.StoreDetailData
import com.jaldara.emea.features.stores.storedetails.data.viewmodels.StoreLink
import com.jaldara.emea.features.stores.storedetails.viewholders.StoreDetailsTypeFactoryImpl
import com.jaldara.emea.stores_kmm.data.vo.NearbyStoreViewData
import com.jaldara.emea.stores_kmm.viewmodels.StoreDetailsViewModel
import com.jaldara.emea.ui.fragments.GuestFragment
import com.jaldara.emea.utils.BundleUtil
import com.jaldara.emea.utils.StoreUtil
import com.jaldara.emea.utils.extensions.dp2px
import com.jaldara.emea.utils.extensions.showIf
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class StoreDetailFragment :
    GuestFragment<StoreDetailHost>(), Toolbar.OnMenuItemClickListener {
    /**
     * activityViewModel scopes this instance to the hosting activity, so it outlives the
     * fragment's own recreation and is shared with other fragments in that activity.
     */
    override val viewModel: StoreDetailsViewModel by activityViewModel()

    override val layoutRes = R.layout.fragment_store_details

    val binding by viewBindingFragment { FragmentStoreDetailsBinding.bind(requireView()) }

    companion object {
        private const val KEY_STORE_VIEW_DATA = "key_store_view_data"

        /**
         * The store data goes into the arguments bundle so it survives recreation; onCreate and
         * toolbarTitle both read it back under KEY_STORE_VIEW_DATA.
         */
        fun newInstance(storeVO: NearbyStoreViewData) = StoreDetailFragment().apply {
            arguments = bundleOf(KEY_STORE_VIEW_DATA to storeVO)
        }
    }

    /**
     * Falls back to an empty title when there are no arguments or the store data has no name.
     */
    override val toolbarTitle: String get() = arguments?.getParcelable<NearbyStoreViewData>(
        KEY_STORE_VIEW_DATA
    )?.name.orEmpty()

    override fun observeData() {
        super.observeData()
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            binding.progressBar.showIf { state.loading }
        }

        viewModel.storeDetails.observe(viewLifecycleOwner) { store ->
            fragmentHost?.clearToolbarMenu()
            initDetails(store)
            binding.recyclerView.post {
                fragmentHost?.setToolbarMenu(
                    if (store.isFavourite) R.menu.favourite_menu_selected
                    else R.menu.favourite_menu_unselected
                )
                fragmentHost?.setToolbarLister(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if neither the saved state nor the arguments hold the store data.
        val viewData =
            BundleUtil.getArg<NearbyStoreViewData>(savedInstanceState, arguments, KEY_STORE_VIEW_DATA) as NearbyStoreViewData
        viewModel.fetchStoreDetails(viewData.storeNumber)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Runs on every store emission and builds a fresh list, adapter and layout listener each time.
     * The address row always comes first. Phone, hours and amenities are added only when non-null
     * and non-empty, so a store without them shows just the address row.
     */
    private fun initDetails(store: NearbyStore) {
        addCustomAppbarSubtitle(store)
        val storeDetailList = ArrayList<StoreDetailData>()

        storeDetailList.add(
            StoreDetailData.StoreAddressViewData(
                store.name,
                store.address?.streetAddressLine1.orEmpty(),
                store.address?.streetAddressLine2.orEmpty(),
                store.address?.streetAddressLine3.orEmpty(),
                store.address?.city.orEmpty(),
                store.coordinates,
                store.address?.postalCode.orEmpty(),
                StoreLink(store.id.toString())
            )
        )

        store.phoneNumber?.let {
            if (it.isNotEmpty()) {
                val storePhone = StoreDetailData.StorePhoneNumber(it)
                storeDetailList.add(storePhone)
            }
        }

        store.hoursNext7Days?.let {
            if (it.isNotEmpty()) storeDetailList.add(StoreDetailData.StoreHours(it))
        }

        if (store.getFeaturesForStoreDetails().isNotEmpty()) {
            storeDetailList.add(
                StoreDetailData.StoreAmenities(store.getFeaturesForStoreDetails().map {
                    StoreFeatureViewData.fromFeatureVO(it).getString(requireContext())
                })
            )
        }

        // The factory receives the view model so the row view holders it creates can call it
        // directly.
        val typeFactory: StoreDetailsTypeFactory =
            StoreDetailsTypeFactoryImpl(viewModel)

        val detailsAdapter = StoreDetailsAdapter(
            storeDetailList,
            typeFactory,
            StoreDetailsAdapter.OnStoreItemClickListener { onStoreDetailItemClicked(it) }
        )

        val layoutManager = LinearLayoutManager(context)

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = detailsAdapter

        // Scroll to the top once after the first layout, then stop listening
        _onLayoutChangeListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            layoutManager.scrollToPosition(0)
            // The lambda reads the field, which is already assigned when the first layout fires,
            // so the listener removes itself after one scroll.
            binding.recyclerView.removeOnLayoutChangeListener(_onLayoutChangeListener)
        }

        binding.recyclerView.addOnLayoutChangeListener(_onLayoutChangeListener)
    }

    private fun onStoreDetailItemClicked(storeItem: ClickableStoreDetail?) {
        if (storeItem is StoreLink) {

            // For store id 42 the shared text is the domain_url string followed by "/store/42",
            // sent as a plain-text extra with the app name as subject.
            val text = getString(R.string.domain_url) + "/store/" + storeItem.intentData

            val newIntent = Intent(storeItem.intentAction)
            newIntent.apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                putExtra(Intent.EXTRA_TEXT, text)
            }
            return startIntent(newIntent)
        }
        // Any other clickable row opens its own action with its data string parsed as a URI.
        startIntent(Intent(storeItem?.intentAction, Uri.parse(storeItem?.intentData)))
    }

    private fun startIntent(intent: Intent) {
        // Checking resolveActivity first avoids the exception startActivity throws when no app
        // handles the intent; in that case the intent is only logged.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        } else {
            // Handle when no activity can receive the intent
            Timber.w("No activity found to handle this Intent: $intent")
        }
    }

    private fun addCustomAppbarSubtitle(store: NearbyStore) {

        // Inflated without a parent, so it gets no layout params from inflation; they are set
        // explicitly, with a 12dp bottom margin converted to pixels.
        val textView =
            LayoutInflater.from(context)
                .inflate(R.layout.appbar_subtitle_textview, null) as TextView
        val topContainer = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        topContainer.bottomMargin = dp2px(12)
        textView.layoutParams = topContainer

        StoreUtil.setOpenUntilText(requireContext(), store.today, textView)

        fragmentHost?.setCustomAppbarView(textView, false)
    }

    /**
     * Returns true only for the favourite item, which marks the click as consumed; every other
     * item is passed on.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.favourite) {
            viewModel.favouriteStore()
            return true
        }
        return false
    }

    private var _onLayoutChangeListener: View.OnLayoutChangeListener? = null

}
