/*
 * Hosts the product detail screen in a single container. On a fresh start, onCreate picks one of
 * five intent extras in a fixed order and adds a ProductDetailFragment built from it. Fragments
 * attached here get this activity as their host. Through the host they can replace the container's
 * content with back stack entries and put one footer view into the footer container. A back press
 * first asks the detail fragment whether unsaved customisations must be confirmed before leaving.
 */
package com.jaldara.emea.order.productdetail.presentation

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.jaldara.emea.R
import com.jaldara.emea.databinding.ActivityProductDetailBinding
import com.jaldara.emea.features.stores.StoresFragment
import com.jaldara.emea.order.ProductDetailHost
import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductId
import com.jaldara.emea.order_kmm.data.vo.MenuId
import com.jaldara.emea.order_kmm.data.vo.ProductId
import com.jaldara.emea.ui.activities.BaseActivity
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialogModel
import com.jaldara.emea.ui.dialogs.alertdialog.DialogHost
import com.jaldara.emea.utils.extensions.drawBehindStatusBar
import com.jaldara.emea.utils.security.applock.AppLockHost
import com.jaldara.emea.utils.view_binding.viewBindingActivity

class ProductDetailActivity : BaseActivity(), ProductDetailHost, AppLockHost, DialogHost {

    /**
     * Extra keys, reused by ProductDetailFragment as its argument keys, so an intent extra and the
     * fragment argument for the same id share one name.
     */
    companion object {
        const val ARG_MENU_ID = "arg_menu_id"
        const val ARG_PRODUCT_ID = "arg_product_id"
        const val ARG_FAVOURITE_PRODUCT_ID = "arg_favourite_product_id"
        const val ARG_CART_PRODUCT_ID = "arg_cart_product_id"
        const val ARG_CUSTOMISED_PRODUCT = "arg_customised_product"
    }

    /**
     * Used here only by the footer methods.
     */
    val binding by viewBindingActivity(ActivityProductDetailBinding::bind)

    private var _firstFragmentTag = ""

    /**
     * Each of these getters reads the intent extras again on every access, so onCreate cannot
     * smart-cast them after the null check and uses `!!` on a fresh read instead.
     */
    private val menuId: MenuId? get() = intent?.extras?.getParcelable(ARG_MENU_ID)
    private val productId: ProductId? get() = intent?.extras?.getParcelable(ARG_PRODUCT_ID)
    private val favouriteProductId: FavouriteProductId?
        get() = intent?.extras?.getParcelable(ARG_FAVOURITE_PRODUCT_ID)

    private val cartProductId: CartProductId?
        get() = intent?.extras?.getParcelable(ARG_CART_PRODUCT_ID)
    private val customisedProduct: CustomisedProduct?
        get() = intent?.extras?.getParcelable(ARG_CUSTOMISED_PRODUCT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)
         drawBehindStatusBar()
        window.statusBarColor = ContextCompat.getColor(this, R.color.black_50)
        // After recreation the fragment manager restores the fragment it already holds, and adding
        // another here would put a second copy into the container.
        if (savedInstanceState != null) return
        // The first non-null extra wins, in this order. For example, an intent carrying both a
        // ProductId and a CartProductId opens by ProductId. An intent with none of the five fails
        // at once.
        val newFragment = when {
            menuId != null -> ProductDetailFragment.newInstance(menuId!!)
            productId != null -> ProductDetailFragment.newInstance(productId!!)
            favouriteProductId != null -> ProductDetailFragment.newInstance(favouriteProductId!!)
            cartProductId != null -> ProductDetailFragment.newInstance(cartProductId!!)
            customisedProduct != null -> ProductDetailFragment.newInstance(customisedProduct!!)
            else -> throw IllegalStateException("Error")
        }
        // The tag constant is declared in ProductDetailFragment's file.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.productDetailContainer, newFragment, TAG_PRODUCT_DETAIL_FRAGMENT)
            .commit()
    }

    /**
     * This runs for every fragment attached to this activity, restored ones included, so both
     * fragment types get their host back after recreation.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is ProductDetailFragment) {
            fragment.setFragmentHost(this)
        } else if (fragment is StoresFragment) {
            fragment.setFragmentHost(this)
        }
    }

    /**
     * Replaces the product detail with the given fragment in the same container and records a back
     * stack entry, so back returns to the product.
     */
    override fun navigateToWithBackstack(fragment: Fragment) {
        navigateTo(fragment, true, R.id.productDetailContainer)
    }

    /**
     * The class's simple name serves as both the fragment tag and the back stack name, so two
     * fragments of one class share a tag. The name is returned to the caller.
     */
    protected fun navigateTo(fragment: Fragment, addToBackStack: Boolean, @IdRes containerId: Int): String {
        val name = fragment::class.java.simpleName
        val transaction = supportFragmentManager
            .beginTransaction()
            .replace(containerId, fragment, name)
        if (addToBackStack) {
            transaction.addToBackStack(name)
        } else {
            _firstFragmentTag = name
        }

        transaction.commit()
        return name
    }

    /**
     * Only the first ProductDetailFragment in the manager is asked. If it reports customisations
     * not yet added, the discard alert's positive button finishes the activity and cancel keeps
     * the screen. Every other case takes the default back behaviour.
     */
    override fun onBackPressed() {
        val fragment =
            supportFragmentManager.fragments.firstOrNull { it is ProductDetailFragment }

        if (fragment != null) {
            if ((fragment as ProductDetailFragment).isCustomisedAndNotAdded()) {
                showAlertWithPositiveListener(
                    AlertDialogModel(
                        R.id.alert_id_reset_recipe,
                        R.string.Order_ProductDetails_DiscardChangesAlert_Title,
                        getString(R.string.Order_ProductDetails_DiscardChangesAlert_Description),
                        R.string.Order_ProductDetails_DiscardChangesAlert_DiscardButton_Label,
                        R.string.Order_ProductDetails_CloseConfirmation_Cancel_Label,
                        null
                    )
                ) { finish() }
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The container is emptied first, so at most one footer is shown. A new footer replaces the
     * old one.
     */
    override fun setFooter(footer: View) {
        if (footer != null) {
            binding.productDetailFooterContainer.removeAllViews()
            binding.productDetailFooterContainer.addView(footer)
        }
    }

    /**
     * Null is ignored, and a view that is not in the container is left alone.
     */
    override fun removeFooter(footer: View?) {
        footer?.let { binding.productDetailFooterContainer.removeView(it) }
    }

}
