/*
 * Opens the product detail screen with a Bundle of arguments and reports only whether it finished
 * with RESULT_OK. Callers build that Bundle with one of the companion putData overloads, each
 * storing a single identifier or customised product under its own key, and createIntent copies it
 * unchanged into the intent extras.
 */
package com.jaldara.emea.order.productdetail.presentation.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf
import com.jaldara.emea.order.productdetail.presentation.ProductDetailActivity
import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductId
import com.jaldara.emea.order_kmm.data.vo.MenuId
import com.jaldara.emea.order_kmm.data.vo.ProductId

class ProductDetailActivityContract: ActivityResultContract<Bundle, Boolean>() {

    companion object {
        fun putData(id: MenuId) = bundleOf("arg_menu_id" to id)
        fun putData(id: ProductId) = bundleOf("arg_product_id" to id)
        fun putData(id: CartProductId) = bundleOf("arg_cart_product_id" to id)
        fun putData(id: FavouriteProductId) = bundleOf("arg_favourite_product_id" to id)
        fun putData(product: CustomisedProduct) = bundleOf("arg_customised_product" to product)
    }

    override fun createIntent(context: Context, input: Bundle): Intent {
        val intent = Intent(context, ProductDetailActivity::class.java)
        intent.putExtras(input)
        return intent
    }

    /**
     * The returned intent is ignored, so any code other than RESULT_OK, including a cancelled
     * screen, gives false.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }
}
