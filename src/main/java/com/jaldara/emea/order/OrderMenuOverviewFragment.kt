/*
 * Shows one tab of the ordering screen, picked by a MenuType name that newInstance stores in the
 * arguments: favourites, previous orders, or a menu or featured list. onViewCreated reads the
 * arguments and builds the previous-order adapter. It then wires the adapter and RecyclerView for
 * that type and registers observers on the activity-scoped OrderViewModel and this fragment's
 * MenuViewModel. These push lists into the matching adapter and switch the empty layouts, progress
 * bar and sign-in buttons. Adapter clicks come back through the listener interfaces and go to the
 * view model or to the OrderContainerCallback. onResume refreshes login state, and previous orders
 * on that tab, each time the fragment resumes.
 */
package com.jaldara.emea.order

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.common.util.startIntentWithActionCatching
import com.jaldara.emea.databinding.FragmentOrderMenuListBinding
import com.jaldara.emea.domain.models.account.AccountScreen
import com.jaldara.emea.order.adapters.OrderFavouriteProductAdapter
import com.jaldara.emea.order.adapters.OrderListAdapter
import com.jaldara.emea.order.adapters.OrderProductAdapter
import com.jaldara.emea.order.previous.OrderReceiptActivity
import com.jaldara.emea.order.previous.PreviousOrderAdapter
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductViewData
import com.jaldara.emea.order_kmm.data.vo.MenuType
import com.jaldara.emea.order_kmm.data.vo.OrderMenuProduct
import com.jaldara.emea.order_kmm.data.vo.OrderMenuViewData
import com.jaldara.emea.order_kmm.data.vo.PreviousOrderViewData
import com.jaldara.emea.order_kmm.viewmodels.MenuViewModel
import com.jaldara.emea.order_kmm.viewmodels.OrderViewModel
import com.jaldara.emea.ui.ActivityContractFactory
import com.jaldara.emea.ui.fragments.BaseFragment
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.showIf
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class OrderMenuOverviewFragment : BaseFragment(),
    OrderListAdapter.OnClickListener,
    OrderFavouriteProductAdapter.OnClickListener,
    OrderProductAdapter.OnClickListener,
    PreviousOrderAdapter.OnClickListener {

    /**
     * Set in onAttach. It stays null when the grandparent fragment does not implement
     * OrderContainerCallback, and then every navigation click here does nothing.
     */
    private var orderContainerCallback: OrderContainerCallback? = null
    /**
     * Registered in onViewCreated. The result callback is empty, so a finished login is picked up
     * by the isLoggedIn() call in onResume.
     */
    private var accountScreenLauncher: ActivityResultLauncher<AccountScreen>? = null
    /**
     * Built per view in onViewCreated because its constructor flags come from the arguments.
     */
    private var previousAdapter: PreviousOrderAdapter? = null
    private val marketConfiguration: MarketConfiguration by inject()


    /**
     * These lazy adapters belong to the fragment instance, not the view, so they keep their
     * listeners and items across view recreation.
     */
    private val adapter: OrderListAdapter by lazy {
        OrderListAdapter()
    }
    private val favouriteAdapter: OrderFavouriteProductAdapter by lazy {
        OrderFavouriteProductAdapter(this)
    }

    override val viewModel: OrderViewModel by activityViewModel()
    private val menuViewModel: MenuViewModel by viewModel()
    val binding: FragmentOrderMenuListBinding by viewBindingFragment { FragmentOrderMenuListBinding.bind(it.requireView()) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is the parent's parent. The safe cast leaves the field null instead of
        // throwing when that fragment is missing or of another type.
        orderContainerCallback = parentFragment?.parentFragment as? OrderContainerCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_order_menu_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        accountScreenLauncher = registerForActivityResult(ActivityContractFactory.accountActivityContract()) { _ -> }
        // A missing argument gives null, which falls into the else branches. A stored string that
        // is not a MenuType name makes valueOf throw IllegalArgumentException.
        val model = arguments?.getString(Model)?.let { MenuType.valueOf(it) }
        val disablePrevOrder = arguments?.getBoolean(DisablePrevOrder, false)?:false

        // The second flag is the negation: disablePrevOrder true passes false.
        val adapter = PreviousOrderAdapter(
            marketConfiguration.supportsFavoriteProducts,
            !disablePrevOrder
        )
        adapter.listener = this
        previousAdapter = adapter

        // Listeners and viewType are set before the adapter is attached, and observers come last,
        // so the first data reaches a configured adapter.
        setupAdapter(model)
        setupRecycler(model)
        binding.previousSignIn.setOnSingleClickListener { showAccountScreen(AccountScreen.LOGIN) }
        binding.previousSignUp.setOnSingleClickListener { showAccountScreen(AccountScreen.SIGN_UP) }
        binding.menuSelectStore.setOnSingleClickListener {
            orderContainerCallback?.showStoreList()
        }
        setupObserver(model, disablePrevOrder)
    }

    override fun onResume() {
        super.onResume()

        val model = arguments?.getString(Model)?.let { MenuType.valueOf(it) }
        // Only the previous-orders tab refetches on resume.
        if (model == MenuType.PREVIOUS) {
            viewModel.fetchPreviousOrders()
        }
        viewModel.isLoggedIn()
    }

    /**
     * With a null model no menu is requested, so the recycler keeps the general adapter with no
     * items.
     */
    private fun setupObserver(model: MenuType?, disablePrevOrder: Boolean) {
        when (model) {
            MenuType.FAVORITES -> {
                binding.previousDisclaimer.hide()
                setupFavouriteObservers()
            }
            MenuType.PREVIOUS -> {
                binding.previousDisclaimer.showIf { disablePrevOrder }
                setupPreviousObservers()
            }
            else -> {
                binding.previousDisclaimer.hide()
                model?.let {
                    menuViewModel.getMenu(
                        it
                    ).observe(viewLifecycleOwner, { setupList(it) })
                }
            }
        }
        // This re-reads the model from the arguments. Only MENU and FEATURED hide the list while
        // loading, but the progress bar follows the loading state on every tab.
        menuViewModel.getLoadingMenuState().observe(viewLifecycleOwner, { isLoading ->
            val model = arguments?.getString(Model)?.let { MenuType.valueOf(it) }
            if (listOf(MenuType.MENU, MenuType.FEATURED).contains(model)) {
                binding.orderRecycler.showIf { !isLoading }
            }
            binding.orderProgressBar.showIf { isLoading }
        })
        viewModel.isLoggedIn.observe(viewLifecycleOwner, { isLoggedIn ->
            binding.previousSignIn.showIf { !isLoggedIn }
            binding.previousSignUp.showIf { !isLoggedIn }
        })
    }

    private fun setupPreviousObservers() {
        // The empty layout shows before the first emission and stays until setupPreviousOrder gets
        // a non-empty list.
        binding.orderPreviousEmptyLayout.visibility = View.VISIBLE
        viewModel.previousOrders.observe(viewLifecycleOwner, { setupPreviousOrder(it) })
        // repeatOnLifecycle restarts each flow whenever the view reaches RESUMED and cancels it
        // when the view drops below that state. collect() with no action runs the flow only for
        // its side effects.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.refreshPreviousOrdersIfLocalExists()
                    .collect()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.refreshPreviousOrdersIfNoticeExists()
                    .collect()
            }
        }

    }

    private fun setupFavouriteObservers() {
        viewModel.favourites.observe(viewLifecycleOwner, { list ->
            setupProducts(list)
        })
    }

    private fun setupRecycler(model: MenuType?) {
        binding.orderRecycler.run {
            layoutManager = LinearLayoutManager(context)
            // previousAdapter is already non-null here because onViewCreated assigns it before
            // calling setupRecycler.
            adapter = when (model) {
                MenuType.FAVORITES -> favouriteAdapter
                MenuType.PREVIOUS -> previousAdapter
                else -> this@OrderMenuOverviewFragment.adapter
            }
        }
    }

    private fun setupAdapter(model: MenuType?) {
        when (model) {
            MenuType.FAVORITES -> {
                favouriteAdapter.listener = this
                // The divider is added only on the favourites tab. The !! throws if the drawable
                // cannot be loaded.
                val divider = DividerItemDecoration(binding.orderRecycler.context, DividerItemDecoration.VERTICAL)
                divider.setDrawable(
                    ContextCompat.getDrawable(binding.orderRecycler.context, R.drawable.shape_order_product_separator)!!
                )
                binding.orderRecycler.addItemDecoration(divider)
            }
            MenuType.PREVIOUS -> {}
            else -> {
                adapter.listener = this
                adapter.productListener = this
                // 3 = featured layout, 1 = regular menu layout
                val viewType =
                    if (model == MenuType.FEATURED) 3
                    else 1
                adapter.viewType = viewType
            }
        }
    }

    private fun setupList(items: List<OrderMenuViewData>) {
        // The empty layout tracks each emission, so an empty menu shows it and a later non-empty
        // list hides it.
        binding.menuEmptyLayout.showIf { items.isEmpty() }
        adapter.setItems(items)
    }

    private fun setupProducts(items: List<FavouriteProductViewData>) {
        binding.orderFavouritesEmptyLayout.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        favouriteAdapter.setItems(items)
    }

    private fun setupPreviousOrder(items: List<PreviousOrderViewData>) {
        binding.orderPreviousEmptyLayout.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        // The Boolean from setItems decides whether the list jumps back to the top. A false or
        // null result leaves the scroll position alone.
        if (previousAdapter?.setItems(items) == true) {
            binding.orderRecycler.scrollToPosition(0)
        }
    }

    override fun seeAll(data: OrderMenuViewData) {
        viewModel.logAnalyticsEvent(AnalyticsEvent.MOP.Menu.TapSeeAllProductsLink)

        orderContainerCallback?.openInnerMenu(data)
    }

    override fun goToCategory(data: OrderMenuViewData) {
        orderContainerCallback?.openInnerMenu(data)
    }

    override fun goToProduct(productForm: FavouriteProductViewData) {
        // A favourite without an id is ignored with no log.
        productForm.favouriteId?.let { orderContainerCallback?.goToProductDetails(it) }
    }

    override fun addProduct(data: FavouriteProductViewData) {
        // A missing id is only logged, and nothing is added to the cart.
        if (data.favouriteId == null) Timber.e("favourite id null")
        else viewModel.addFavouriteToCart(data.favouriteId!!)
    }

    override fun unFavourite(data: FavouriteProductViewData) {
        viewModel.unFavourite(data)
    }

    override fun goToProduct(productForm: OrderMenuProduct) {
        orderContainerCallback?.goToProductDetails(productForm.id)
    }

    override fun upload(data: FavouriteProductViewData) {
        Toast.makeText(
                context,
                "Upload Product!",
                Toast.LENGTH_LONG
        ).show()
    }

    fun showAccountScreen(screen: AccountScreen) {
        accountScreenLauncher?.launch(screen)
    }

    override fun getDirections(store: PreviousOrderViewData.ReceiptStoreViewData) {
        // Builds a navigation URI from the store's coordinates, for example latitude 51.5 and
        // longitude -0.12 give google.navigation:q=51.5,-0.12.
        val gmmIntentUri = Uri.parse("google.navigation:q=${store.latitude},${store.longitude}")

        // setPackage limits the VIEW intent to the Google Maps app instead of offering a chooser.
        startIntentWithActionCatching(Intent.ACTION_VIEW) { it.data = gmmIntentUri; it.setPackage("com.google.android.apps.maps") }
    }

    override fun viewReceipt(orderToken: String) {
        // The order token goes to OrderReceiptActivity under the "data" extra key.
        val intent = Intent(context, OrderReceiptActivity::class.java)
        intent.putExtra("data", orderToken)
        startActivity(intent)
    }

    override fun addToOrder(data: PreviousOrderViewData.ReceiptProductViewData) {
        viewModel.addProductToCart(data)
    }

    override fun goToProduct(data: PreviousOrderViewData.ReceiptProductViewData) {
        // This runs in the fragment's lifecycleScope, not the view's, because the base-product
        // lookup suspends. A null result opens nothing.
        lifecycleScope.launch {
            val baseProduct = viewModel.getBaseCustomisedProduct(data)
            baseProduct?.let { orderContainerCallback?.goToProductDetails(it) }
        }
    }

    override fun makeFavourite(data: PreviousOrderViewData.ReceiptProductViewData) {
        viewModel.makeFavourite(data)
    }

    companion object {

        /**
         * These keys are shared by newInstance and the three readers: onViewCreated, onResume and
         * the loading observer.
         */
        private const val Model = "Model"
        private const val DisablePrevOrder = "DisablePrevOrder"

        /**
         * The values go into the arguments Bundle, so the fragment gets them back when it is
         * recreated.
         */
        fun newInstance(model: MenuType, disablePrevOrder: Boolean) =
                OrderMenuOverviewFragment().apply {
                    arguments = Bundle().apply {
                        putString(Model, model.toString())
                        putBoolean(DisablePrevOrder, disablePrevOrder)
                    }
                }
    }
}
