/*
 * Shows one product and lets the user customise it, favourite it and put it into the basket.
 * onCreate asks the activity-scoped view model to load the product from whichever argument is
 * present. observeData then binds the view model's streams to render methods for the product with
 * nutrition, the proceed button, the favourite button, basket results and availability. The
 * adapter and CustomisationDialog send edits back to the view model, which answers with a new
 * product state. addedToCart and the adapter together tell the host whether back must confirm
 * discarding.
 */
package com.jaldara.emea.order.productdetail.presentation

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.Tweaks
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.order.ProductDetailHost
import com.jaldara.emea.order.databinding.FragmentProductDetailBinding
import com.jaldara.emea.order.productdetail.presentation.ProductDetailActivity.Companion.ARG_CART_PRODUCT_ID
import com.jaldara.emea.order.productdetail.presentation.ProductDetailActivity.Companion.ARG_CUSTOMISED_PRODUCT
import com.jaldara.emea.order.productdetail.presentation.ProductDetailActivity.Companion.ARG_FAVOURITE_PRODUCT_ID
import com.jaldara.emea.order.productdetail.presentation.ProductDetailActivity.Companion.ARG_MENU_ID
import com.jaldara.emea.order.productdetail.presentation.ProductDetailActivity.Companion.ARG_PRODUCT_ID
import com.jaldara.emea.order.productdetail.presentation.adapters.ProductCustomisationAdapter
import com.jaldara.emea.order.productdetail.presentation.adapters.isCustomised
import com.jaldara.emea.order.revieworder.PickStoreFragment
import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductId
import com.jaldara.emea.order_kmm.data.vo.MenuId
import com.jaldara.emea.order_kmm.data.vo.ProductId
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData
import com.jaldara.emea.order_kmm.usecases.ModifyProductInCartUseCaseResult
import com.jaldara.emea.order_kmm.viewmodels.FavouriteButton
import com.jaldara.emea.order_kmm.viewmodels.NutritionState
import com.jaldara.emea.order_kmm.viewmodels.ProceedButtonType
import com.jaldara.emea.order_kmm.viewmodels.ProductDetailViewDataAndNutritionState
import com.jaldara.emea.order_kmm.viewmodels.ProductDetailViewModel
import com.jaldara.emea.order_kmm.viewmodels.ProductDetailViewModel.ProductAvailabilityState
import com.jaldara.emea.order_kmm.viewmodels.ResetType
import com.jaldara.emea.ui.GlideApp
import com.jaldara.emea.ui.activities.BaseActivity
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialogModel
import com.jaldara.emea.utils.extensions.enableIf
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.extensions.showIf
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Tag under which ProductDetailActivity adds this fragment.
 */
const val TAG_PRODUCT_DETAIL_FRAGMENT = "product_detail_fragment_tag"

/**
 * Stored in the favourite button's tag by showFavouriteButton and read by its click listener, so a
 * click always does the opposite of the current state. SAVE_ACTION is set for an empty heart and
 * DELETE_ACTION for a filled one.
 */
private const val SAVE_ACTION = "save"
private const val DELETE_ACTION = "delete"

/**
 * One product with its sizes, beans and customisations, its nutrition and allergens, the
 * favourite button and the add (or update) button. The store bar of [PickStoreFragment] sits in
 * the host's footer, so a product can be added before a store is picked.
 */
class ProductDetailFragment : PickStoreFragment<ProductDetailHost>() {

    /**
     * Shared with [CustomisationDialog], which edits one category and hands it back here.
     */
    override val viewModel: ProductDetailViewModel by activityViewModel()

    override val layoutRes: Int = R.layout.fragment_product_detail

    override val needToSetupToolbarOnCreate: Boolean = false

    private val binding by viewBindingFragment { FragmentProductDetailBinding.bind(it.requireView()) }

    /**
     * The tweaks supply the adapter's accessibility id override, and the market configuration
     * decides whether favourites are offered at all.
     */
    private val tweaks: Tweaks by inject()
    private val marketConfiguration: MarketConfiguration by inject()

    /**
     * Set once the product went into the basket, so leaving no longer asks to discard changes.
     */
    private var addedToCart = false

    /**
     * Empty until the first product with a selected bean is rendered. They keep the last rendered
     * choice for the reset link and for the customisation dialog.
     */
    private var selectedSize = ""
    private var selectedBean = ""

    /**
     * Created lazily once per fragment instance. It outlives view recreation and still answers
     * isCustomisedAndNotAdded. The view model's replies to these callbacks arrive through
     * productAndNutrition and are rendered by showProduct.
     */
    private val customisationAdapter by lazy {
        ProductCustomisationAdapter(
            onResetButtonClicked = {
                viewModel.sendAnalyticsWithProductInfo(AnalyticsEvent.MOP.ProductDetails.TapResetCustomisationLink)
                // Size and bean stay as chosen; only their customisations go back to the recipe.
                viewModel.resetCustomisations(ResetType.Bean(selectedBean))
            },
            onSizeChanged = { viewModel.resetCustomisations(ResetType.Size(it)) },
            onBeanChanged = { viewModel.resetCustomisations(ResetType.Bean(it)) },
            onCategoryClicked = { category, _ -> openCustomisation(category) },
            onProductOptionUpdated = { option, _ -> viewModel.notifyCategoryUpdated(option) },
            overrideAccessibilityId = tweaks.overrideAccessibilityId
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model lives with the activity, so a recreated fragment keeps the loaded product
        // and its edits instead of loading it again.
        if (savedInstanceState == null) {
            val args = arguments
            // Checked in the same order as the activity. The first argument present is loaded, and
            // with none nothing is requested.
            when {
                args?.getParcelable<MenuId>(ARG_MENU_ID) != null -> viewModel.getProductDetails(args.getParcelable<MenuId>(ARG_MENU_ID)!!)
                args?.getParcelable<ProductId>(ARG_PRODUCT_ID) != null -> viewModel.getProductDetails(args.getParcelable<ProductId>(ARG_PRODUCT_ID)!!)
                args?.getParcelable<FavouriteProductId>(ARG_FAVOURITE_PRODUCT_ID) != null ->
                    viewModel.getProductDetails(args.getParcelable<FavouriteProductId>(ARG_FAVOURITE_PRODUCT_ID)!!)
                args?.getParcelable<CartProductId>(ARG_CART_PRODUCT_ID) != null -> viewModel.getProductDetails(args.getParcelable<CartProductId>(ARG_CART_PRODUCT_ID)!!)
                args?.getParcelable<CustomisedProduct>(ARG_CUSTOMISED_PRODUCT) != null ->
                    viewModel.getProductDetails(args.getParcelable<CustomisedProduct>(ARG_CUSTOMISED_PRODUCT)!!)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.navigationIcon = context?.let { ContextCompat.getDrawable(it, R.drawable.ic_close) }
        // The close icon goes through the activity's back handling, so the discard alert applies
        // here too.
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        binding.productDetailCustomisationRecyclerView.adapter = customisationAdapter
        // Without an animator, each resubmitted list is applied without change animations.
        binding.productDetailCustomisationRecyclerView.itemAnimator = null
        binding.productDetailAllergensMoreInfo.hide()
        binding.productDetailNutritionTable.retryClickListener = View.OnClickListener { viewModel.requestNutritions() }
        binding.productDetailFavouriteButton.setOnClickListener {
            if (it.tag == SAVE_ACTION) viewModel.saveFavourite() else viewModel.deleteFavourite()
        }
    }

    override fun observeData() {
        super.observeData()
        // These observers are bound to the view's lifecycle. Because the view model outlives the
        // view, a recreated view receives the latest values again.
        viewModel.productAndNutrition.observe(viewLifecycleOwner) { showProduct(it) }
        viewModel.proceedButtonType.observe(viewLifecycleOwner) { showProceedButton(it) }
        viewModel.favouriteButton.observe(viewLifecycleOwner) { showFavouriteButton(it) }
        // Only an Added result marks the product as added. Every result is still passed to the
        // inherited onCartModified.
        viewModel.modifyProductInCart.observe(viewLifecycleOwner) { result ->
            if (result is ModifyProductInCartUseCaseResult.Added) addedToCart = true
            onCartModified(result)
        }
        // An edited basket line goes back to the screen that opened it.
        viewModel.updateProductInCart.observe(viewLifecycleOwner) {
            addedToCart = true
            activity?.finish()
        }
        // Collection lasts until the view is destroyed, and a new view starts a new collector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.productAvailabilityState.collect { onProductAvailability(it) }
        }
    }

    /**
     * True only while the product has not gone into the basket and the adapter reports
     * customisations.
     */
    fun isCustomisedAndNotAdded(): Boolean = !addedToCart && customisationAdapter.isCustomised(false)

    private fun showProduct(state: ProductDetailViewDataAndNutritionState) {
        val product = state.product
        // Without a selected bean nothing is drawn, and the cached size and bean keep their
        // previous values.
        val bean = product.selectedBeanViewData() ?: return
        selectedSize = product.selectedSize
        selectedBean = product.selectedBean

        binding.productDetailCollapsingToolbarLayout.title = bean.name.translation
        binding.titleHeightTester.text = bean.name.translation
        binding.productDetailDescription.text = bean.description.translation
        GlideApp.with(binding.productDetailAssetImageView.context)
            .load(bean.image)
            .centerCrop()
            .into(binding.productDetailAssetImageView)

        // The adapter gets the selected size and bean to mark the current choices.
        customisationAdapter.submitList(bean.productOptionsViewData, product.selectedSize, product.selectedBean)

        when (val nutrition = state.nutrition) {
            is NutritionState.NutritionsAvailable -> {
                binding.productDetailNutritionTable.showNutritionData(nutrition.nutritions, state.nutritionCalculator)
                // Calories are empty when the nutrition values are null, and the label is then
                // hidden.
                val calories = nutrition.nutritions?.energyKCal.orEmpty()
                binding.productDetailCalories.text = calories
                binding.productDetailCalories.showIf { calories.isNotEmpty() }
                binding.productDetailAllergensList.text = nutrition.allergens
                // The allergen header and list are shown or hidden together, only when the
                // allergen text is not empty.
                binding.productDetailAllergensHeader.showIf { nutrition.allergens.isNotEmpty() }
                binding.productDetailAllergensList.showIf { nutrition.allergens.isNotEmpty() }
                binding.productDetailAllergensLegal.showIf { nutrition.showAllergensDisclaimer }
            }
            NutritionState.AwaitingCustomisations -> {
                binding.productDetailNutritionTable.showAwaitingCustomisations()
                binding.productDetailCalories.hide()
            }
            NutritionState.NutritionsError -> {
                binding.productDetailNutritionTable.showNutritionError()
                binding.productDetailCalories.hide()
            }
            // Nutrition of a customised drink needs a store; without one the table stays empty.
            NutritionState.StoreNotSelected -> {
                binding.productDetailNutritionTable.showNutritionData(null, state.nutritionCalculator)
                binding.productDetailCalories.hide()
            }
        }
    }

    private fun showProceedButton(type: ProceedButtonType) {
        val button = binding.productDetailAddToOrderButton
        // None disables the button and drops its listener. Each other type sets its own label and
        // replaces the previous listener.
        button.enableIf { type != ProceedButtonType.None }
        when (type) {
            ProceedButtonType.AddToCart -> {
                button.setText(R.string.Order_ProductDetails_AddToOrder_Label)
                button.setOnClickListener { viewModel.addProductToCart() }
            }
            ProceedButtonType.UpdateCart -> {
                button.setText(R.string.Order_ProductDetails_UpdateOrder_Label)
                button.setOnClickListener { viewModel.updateProductInCart() }
            }
            ProceedButtonType.RequestNutritions -> {
                button.setText(R.string.Order_ProductDetails_RequestNutrition_Label)
                button.setOnClickListener { viewModel.requestNutritions() }
            }
            ProceedButtonType.None -> button.setOnClickListener(null)
        }
    }

    private fun showFavouriteButton(state: FavouriteButton) {
        val fab = binding.productDetailFavouriteButton
        // Shown only when the market supports favourites and the state is not Invisible. Invisible
        // leaves the icon and tag as they were.
        fab.showIf { marketConfiguration.supportsFavoriteProducts && state != FavouriteButton.Invisible }
        when (state) {
            FavouriteButton.Filled -> {
                fab.setImageResource(R.drawable.ic_heart_selected)
                fab.tag = DELETE_ACTION
            }
            FavouriteButton.Empty -> {
                fab.setImageResource(R.drawable.ic_heart_deselected)
                fab.tag = SAVE_ACTION
            }
            FavouriteButton.Invisible -> Unit
        }
    }

    /**
     * A product missing from the stored products gets one refresh of the products before the
     * screen gives up on it.
     */
    private fun onProductAvailability(state: ProductAvailabilityState) {
        when (state) {
            // Passes the ProductId argument, which is null when the screen was opened by another
            // key.
            ProductAvailabilityState.NOT_FOUND -> viewModel.fetchProductsAndRetry(arguments?.getParcelable(ARG_PRODUCT_ID))
            ProductAvailabilityState.NOT_FOUND_AFTER_RETRY -> {
                (activity as? BaseActivity)?.showAlertWithPositiveListener(
                    AlertDialogModel(
                        alertId = R.id.alert_id_add_to_cart,
                        titleId = R.string.Order_ItemNotAvailableInStoreAlert_Title,
                        messageId = R.string.Order_ItemNotAvailableInStoreAlert_Description,
                        primaryButtonTextId = R.string.Order_ItemNotAvailableInStoreAlert_CTA_Primary_Label
                    )
                ) { activity?.finish() }
            }
            else -> Unit
        }
    }

    private fun openCustomisation(category: CustomisationViewData.ProductOptionCategory) {
        viewModel.logAnalyticsEvent(AnalyticsEvent.MOP.ProductDetails.TapCustomisationLink(category.title.translation))
        // The dialog is a child of this fragment and receives the current size. It edits the
        // shared view model, whose new state comes back through productAndNutrition.
        CustomisationDialog.newInstance(category, selectedSize)
            .show(childFragmentManager, TAG_DIALOG_CUSTOMISATION)
    }

    /**
     * Each factory stores exactly one argument under the key that onCreate checks for it.
     */
    companion object {
        @JvmStatic
        fun newInstance(id: MenuId) = ProductDetailFragment().apply { arguments = bundleOf(ARG_MENU_ID to id) }

        @JvmStatic
        fun newInstance(id: ProductId) = ProductDetailFragment().apply { arguments = bundleOf(ARG_PRODUCT_ID to id) }

        @JvmStatic
        fun newInstance(id: FavouriteProductId) =
            ProductDetailFragment().apply { arguments = bundleOf(ARG_FAVOURITE_PRODUCT_ID to id) }

        @JvmStatic
        fun newInstance(id: CartProductId) = ProductDetailFragment().apply { arguments = bundleOf(ARG_CART_PRODUCT_ID to id) }

        @JvmStatic
        fun newInstance(product: CustomisedProduct) =
            ProductDetailFragment().apply { arguments = bundleOf(ARG_CUSTOMISED_PRODUCT to product) }
    }
}
