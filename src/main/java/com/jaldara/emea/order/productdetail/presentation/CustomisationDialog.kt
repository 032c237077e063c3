/*
 * A full-screen dialog for editing one product option category. onCreate reads the category and a
 * size code from the arguments, and onViewCreated then builds the toolbar and the option list from
 * them, so the order matters. Edits live only in the adapter's list. An item change swaps one
 * entry, reset reloads the category's options through reset(), and save turns the list back into a
 * category for the activity-scoped view model, then dismisses.
 */
package com.jaldara.emea.order.productdetail.presentation

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.Tweaks
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.databinding.DialogCustomisationBinding
import com.jaldara.emea.order.productdetail.presentation.adapters.ProductOptionAdapter
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData.ProductOptionCategory
import com.jaldara.emea.order_kmm.data.vo.viewdata.reset
import com.jaldara.emea.order_kmm.data.vo.viewdata.toProductOptionCategory
import com.jaldara.emea.order_kmm.viewmodels.ProductDetailViewModel
import com.jaldara.emea.ui.fragments.BaseDialogFragment
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

private const val ARG_CATEGORY = "ARG_CATEGORY"
private const val ARG_PRODUCT_SIZE = "ARG_PRODUCT_SIZE"
const val TAG_DIALOG_CUSTOMISATION = "customisation_dialog"

class CustomisationDialog : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(category: ProductOptionCategory, sizeCode: String) = CustomisationDialog()
            .apply {
                val args = Bundle()
                args.putParcelable(ARG_CATEGORY, category)
                args.putString(ARG_PRODUCT_SIZE, sizeCode)
                arguments = args
            }
    }

    override val bottomSheetTitle: TextView? = null
    override val type: Type = Type.FULL_SCREEN
    override val layoutRes: Int = R.layout.dialog_customisation
    override val dialogButtonClose: View? = null
    override val viewModel: ProductDetailViewModel by activityViewModel()
    private var sizeCode = ""
    /**
     * This is set only when the category argument is present. If it is missing, the first read in
     * initToolbar throws UninitializedPropertyAccessException.
     */
    private lateinit var currentCategory: ProductOptionCategory

    private val binding: DialogCustomisationBinding by viewBindingFragment { DialogCustomisationBinding.bind(it.requireView()) }
    private val tweaks: Tweaks by inject()

    /**
     * The callback can name notifyItemUpdated, which is declared below, because the lambda reads
     * it only when invoked, after construction.
     */
    private val productOptionAdapter = ProductOptionAdapter(
        { item, position -> notifyItemUpdated(item, position) },
        tweaks.overrideAccessibilityId
    )
    /**
     * currentList is read-only, so it is copied and resubmitted. For example, editing position 2
     * of a 5-item list submits a new 5-item list that differs only at index 2.
     */
    private val notifyItemUpdated: (updatedItem: CustomisationViewData, position: Int) -> Unit =
        { updatedItem, position ->
            val newList = productOptionAdapter.currentList.toMutableList()
            newList[position] = updatedItem
            productOptionAdapter.submitList(newList)
        }

    /**
     * The adapter's list is the only holder of the user's edits, so it is the source for the saved
     * category. Closing by the navigation icon skips this and discards the edits.
     */
    private val onSavedButtonClicked: (category: ProductOptionCategory) -> Unit = { category ->
        val updatedCategory = productOptionAdapter.currentList.toProductOptionCategory(category)
        viewModel.notifyCategoryUpdated(updatedCategory)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            /*Get category arguments*/
            it.getParcelable<ProductOptionCategory>(ARG_CATEGORY)?.let { category -> currentCategory = category }
            /*Get productSize arguments*/
            it.getString(ARG_PRODUCT_SIZE)?.let { productSize -> sizeCode = productSize }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initRecyclerView()
    }

    /**
     * This must run after the view exists, because binding resolves through requireView.
     */
    private fun initToolbar() = with(binding) {
        showNavigationIcon(R.drawable.ic_close)

        /*Set category title*/
        includedAppbar.toolbar.title = currentCategory.title.translation

        /*Set on click listeners*/
        includedAppbar.toolbar.setNavigationOnClickListener { dismiss() }
        customisationDialogResetButton.setOnClickListener {
            viewModel.sendAnalyticsWithProductInfo(AnalyticsEvent.MOP.ProductDetails.TapResetCustomisationLink)
            // currentCategory is never changed by item edits, so reset rebuilds from the original
            // options rather than from the edited list.
            productOptionAdapter.submitList(currentCategory.toProductOptionViewData().reset())
        }
        customisationDialogSaveButton.setOnClickListener { onSavedButtonClicked(currentCategory) }
    }

    private fun showNavigationIcon(@DrawableRes navigationIcon: Int) {
        binding.includedAppbar.toolbar.navigationIcon = context?.let { ContextCompat.getDrawable(it, navigationIcon) }
        // This keeps the current start inset and sets the end inset to 0.
        binding.includedAppbar.toolbar.setContentInsetsRelative(binding.includedAppbar.toolbar.currentContentInsetStart, 0)
    }

    private fun initRecyclerView() {
        binding.customisationDialogRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = productOptionAdapter
            /* Disable item animations */
            itemAnimator = null
        }
        // The size code is handed to the adapter before the first submitList, so items are bound
        // with it.
        productOptionAdapter.sizeCode = sizeCode
        productOptionAdapter.submitList(currentCategory.toProductOptionViewData())
    }
}
