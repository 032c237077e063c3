/*
 * Shows the contents of one menu category: onCreate reads the category from the fragment arguments
 * and asks MenuViewModel to load its inner menu, and the observers then render the result in a
 * single RecyclerView. Depending on the shape of the result, the list switches between a
 * two-column product grid and a linear category list, and it reuses an adapter that is already
 * attached when the type matches. Back, product, see-all and search taps are passed to the parent
 * fragment through OrderContainerCallback, which is captured in onAttach. The search menu item
 * appears only while the view state holds a confirmed store.
 */
package com.jaldara.emea.order.innermenu

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.databinding.FragmentInnerMenuBinding
import com.jaldara.emea.features.main.MainHost
import com.jaldara.emea.order.OrderContainerCallback
import com.jaldara.emea.order.adapters.OrderListAdapter
import com.jaldara.emea.order.adapters.OrderProductAdapter
import com.jaldara.emea.order_kmm.data.vo.OrderMenuProduct
import com.jaldara.emea.order_kmm.data.vo.OrderMenuViewData
import com.jaldara.emea.order_kmm.viewmodels.MenuViewModel
import com.jaldara.emea.ui.fragments.GuestFragment
import com.jaldara.emea.utils.BundleUtil
import com.jaldara.emea.utils.extensions.showIf
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class InnerMenuListFragment : GuestFragment<MainHost>(),
        OrderProductAdapter.OnClickListener,
        OrderListAdapter.OnClickListener, Toolbar.OnMenuItemClickListener {
    override val viewModel: MenuViewModel by viewModel()
    override val layoutRes: Int = R.layout.fragment_inner_menu
    /**
     * requireView is used here, so the binding may only be touched between onViewCreated and the
     * view's destruction.
     */
    val binding: FragmentInnerMenuBinding by viewBindingFragment { FragmentInnerMenuBinding.bind(requireView()) }

    override val needToSetupToolbarOnCreate: Boolean = false

    private lateinit var _menuCategory: OrderMenuViewData
    /**
     * Computed once, on first access, which happens in onViewCreated after onCreate has set
     * _menuCategory; for example, a translation "Drinks" and a quantity of 12 give "Drinks (12)".
     */
    private val _categoryTitle: String by lazy {
        "${_menuCategory.name.translation} (${_menuCategory.quantity})"
    }

    private var callback: OrderContainerCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the argument is missing or is not an OrderMenuViewData, so the
        // fragment should be created through newInstance.
        _menuCategory = BundleUtil.getBundleValue<Any?>(arguments, ARG_INNER_MENU) as OrderMenuViewData
        viewModel.getInnerMenu(_menuCategory.seqNumber, _menuCategory.menuType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without item animations, repeated setItems calls replace the rows without animating
        // them.
        binding.featuredList.itemAnimator = null
        binding.toolbar.title = _categoryTitle

        binding.toolbar.setOnMenuItemClickListener(this)
        binding.toolbar.navigationIcon =
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_left_dark_android) }
        binding.toolbar.setNavigationOnClickListener {
            callback?.onBackPressed()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null when the parent does not implement the callback, and every
        // navigation call below then does nothing.
        callback = parentFragment as? OrderContainerCallback
    }

    override fun observeData() {
        super.observeData()
        with(viewModel) {
            getInnerMenuViewData().observe(viewLifecycleOwner, Observer {
                setMenuCategory(it)
            })
            getLoadingMenuState().observe(viewLifecycleOwner, Observer { isLoading ->
                binding.featuredList.showIf { !isLoading }
                binding.orderProgressBar.showIf { isLoading }
            })
            viewState.observe(viewLifecycleOwner, Observer { state ->
                binding.toolbar.menu.clear()
                if (state.selectedStore.confirmedStore != null) {
                    binding.toolbar.inflateMenu(R.menu.search_menu)
                }
            })
        }
    }

    /**
     * A null or empty list leaves the current adapter untouched. Exactly one entry with non-empty
     * products gives a grid of those products, so [A with 3 products] shows 3 tiles, while [A, B]
     * or [A without products] shows the category list.
     */
    private fun setMenuCategory(menuCategory: List<OrderMenuViewData>?) {
        menuCategory
            ?.takeIf { it.isNotEmpty() }
            ?.let { menuData ->
                if (menuData.size == 1 && menuData.first().products?.isNotEmpty().orFalse()) {
                    // The attached adapter is kept if it has the right type; otherwise a new one
                    // is attached together with its layout manager and listener, which replaces
                    // the other mode's adapter.
                    val adapter = binding.featuredList.adapter as? OrderProductAdapter ?: OrderProductAdapter().also {
                        binding.featuredList.adapter = it
                        binding.featuredList.layoutManager = GridLayoutManager(context, 2)
                        (binding.featuredList.adapter as? OrderProductAdapter)?.listener = this
                    }
                    menuData[0].products?.let { adapter.setItems(it) }

                } else {
                    // On creation this adapter gets this fragment both as its category listener
                    // and as its product listener.
                    val adapter = binding.featuredList.adapter as? OrderListAdapter ?: OrderListAdapter().also {
                        binding.featuredList.adapter = it
                        binding.featuredList.layoutManager = LinearLayoutManager(context)
                        (binding.featuredList.adapter as? OrderListAdapter)?.listener = this
                        (binding.featuredList.adapter as? OrderListAdapter)?.viewType = 3
                        (binding.featuredList.adapter as? OrderListAdapter)?.productListener = this
                    }
                    adapter.setItems(menuData)
                }
            }
    }


    override fun goToProduct(productForm: OrderMenuProduct) {
        callback?.goToProductDetails(productForm.id)
    }

    override fun goToCategory(data: OrderMenuViewData) {
        // Category clicks are ignored in the inner menu.
    }

    override fun seeAll(data: OrderMenuViewData) {
        // The event is logged before navigation is delegated, even when no callback is set.
        viewModel.logAnalyticsEvent(AnalyticsEvent.MOP.Menu.TapSeeAllProductsLink)
        callback?.openInnerMenu(data)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the search item is consumed; returning false lets other handlers process the
        // remaining items.
        return when (item.itemId) {
            R.id.search -> {
                callback?.openMenuSearch()
                true
            }
            else -> false
        }
    }

    companion object {
        private const val ARG_INNER_MENU = "arg_inner_menu"

        @JvmStatic
        fun newInstance(category: OrderMenuViewData): InnerMenuListFragment {
            val bundle = Bundle()
            // The key must match the one read in onCreate.
            bundle.putParcelable(ARG_INNER_MENU, category)
            val fragment = InnerMenuListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}

const val TAG_MENU_SEARCH_FRAGMENT = "tag_menu_search_fragment"
