/*
 * Feeds a RecyclerView from a list of CustomisationViewData, picking a layout and view holder for
 * each item's subtype and passing the constructor callbacks into those holders. Lists arrive
 * through either submitList overload, and both run setIfCustomised so that every Header carries a
 * flag saying whether any option is customised. The three-argument overload applies the size and
 * bean codes first. refresh re-submits the current items after clearing them. The isCustomised
 * extension answers the same question from currentList, but with size dropdowns, and optionally
 * bean dropdowns, left out.
 */
package com.jaldara.emea.order.productdetail.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.jaldara.emea.R
import com.jaldara.emea.databinding.ItemProductDetailCategoryBinding
import com.jaldara.emea.databinding.ItemProductDetailDropdownBinding
import com.jaldara.emea.databinding.ItemProductDetailHeaderBinding
import com.jaldara.emea.databinding.ItemProductDetailQuantityPickerBinding
import com.jaldara.emea.order.productdetail.presentation.widgets.ProductCustomisationViewHolder
import com.jaldara.emea.order.productdetail.presentation.widgets.ProductCustomisationViewHolder.CategoryVH
import com.jaldara.emea.order.productdetail.presentation.widgets.ProductCustomisationViewHolder.DropdownVH
import com.jaldara.emea.order.productdetail.presentation.widgets.ProductCustomisationViewHolder.HeaderVH
import com.jaldara.emea.order.productdetail.presentation.widgets.ProductCustomisationViewHolder.QuantityPickerVH
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData
import com.jaldara.emea.order_kmm.data.vo.viewdata.applySizeCode

/**
 * Nothing here calls the callbacks. onCreateViewHolder hands them to holders, and every holder
 * also receives overrideAccessibilityId.
 */
class ProductCustomisationAdapter(
    private val onResetButtonClicked: () -> Unit,
    private val onSizeChanged: (String) -> Unit,
    private val onBeanChanged: (String) -> Unit,
    private val onCategoryClicked: (CustomisationViewData.ProductOptionCategory, String) -> Unit,
    private val onProductOptionUpdated: (CustomisationViewData, Int) -> Unit,
    private val overrideAccessibilityId: Boolean
) : ListAdapter<CustomisationViewData, ProductCustomisationViewHolder>(
    object : DiffUtil.ItemCallback<CustomisationViewData>() {
        /**
         * Rows match by id alone, so an item that keeps its id but changes fields is rebound in
         * place rather than recreated.
         */
        override fun areItemsTheSame(oldItem: CustomisationViewData, newItem: CustomisationViewData) =
            oldItem.id == newItem.id

        /**
         * Equality decides rebinding, so a Header copied with a new customised value is redrawn.
         */
        override fun areContentsTheSame(oldItem: CustomisationViewData, newItem: CustomisationViewData) =
            oldItem == newItem
    }
) {
    // The view type is the layout resource id, so onCreateViewHolder must switch on the same
    // constants. A Divider throws here, so any list that contains one fails on the first layout
    // pass.
    @LayoutRes
    @Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is CustomisationViewData.Header -> R.layout.item_product_detail_header
        is CustomisationViewData.ProductOptionCategory -> R.layout.item_product_detail_category
        is CustomisationViewData.ProductOption.Dropdown -> R.layout.item_product_detail_dropdown
        is CustomisationViewData.ProductOption.QuantityPicker -> R.layout.item_product_detail_quantity_picker
        is CustomisationViewData.Divider -> throw IllegalStateException("Divider is not supported in customizations adapter.")
        else -> throw NoWhenBranchMatchedException()
    }

    // Only the header gets the reset callback, and only the dropdown gets the size and bean
    // callbacks. A view type not produced by getItemViewType throws.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCustomisationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.item_product_detail_header -> ItemProductDetailHeaderBinding.inflate(inflater, parent, false)
                .let {
                    HeaderVH(it, overrideAccessibilityId, onResetButtonClicked)
                }
            R.layout.item_product_detail_category -> ItemProductDetailCategoryBinding.inflate(inflater, parent, false)
                .let {
                    CategoryVH(it, onCategoryClicked, overrideAccessibilityId)
                }
            R.layout.item_product_detail_dropdown -> ItemProductDetailDropdownBinding.inflate(inflater, parent, false)
                .let {
                    DropdownVH(
                        it,
                        onProductOptionUpdated,
                        onSizeChanged,
                        onBeanChanged,
                        overrideAccessibilityId
                    )
                }
            R.layout.item_product_detail_quantity_picker -> ItemProductDetailQuantityPickerBinding.inflate(inflater, parent, false)
                .let {
                    QuantityPickerVH(it, onProductOptionUpdated, overrideAccessibilityId)
                }
            else -> throw IllegalStateException("This viewType is not supported by customizations adapter.")
        }
    }

    // A category is bound through CategoryVH with its title translation as an extra argument, so
    // its row must have been created as a CategoryVH. Every other item uses the base bind.
    override fun onBindViewHolder(holder: ProductCustomisationViewHolder, position: Int) {
        when (val vd = getItem(position)) {
            is CustomisationViewData.ProductOptionCategory -> (holder as CategoryVH).bind(vd, vd.title.translation)
            else -> holder.bind(vd)
        }
    }

    // This path also goes through setIfCustomised, so Header flags stay consistent whichever
    // overload is used. A null list stays null and clears the adapter.
    override fun submitList(list: MutableList<CustomisationViewData>?) {
        // A same-sized list is submitted as a copy so that it still gets diffed
        val l = if (list?.size == currentList.size) list.toList() else list
        super.submitList(l?.setIfCustomised())
    }

    // applySizeCode runs before the customisation scan, so the header flag reflects the list after
    // those codes are applied. setIfCustomised builds a new list with map, so the result is diffed
    // even when the size is unchanged.
    fun submitList(list: List<CustomisationViewData>?, sizeCode: String, beanCode: String) {
        val prepareList = list
            ?.applySizeCode(sizeCode, beanCode)
            ?.setIfCustomised()
        super.submitList(prepareList)
    }

    // The snapshot must be taken before the clear, because currentList is empty after
    // submitList(null). The data is then submitted against an empty list, so every row is rebuilt
    // and rebound even when nothing changed.
    fun refresh() {
        val data = currentList.toList()
        super.submitList(null)
        super.submitList(data)
    }

    // A ProductOption counts through its own isCustomised. A category counts if any option in any
    // of its subcategories is customised. Anything else counts as false. For example, a Header
    // plus a category whose second subcategory holds one customised option yields a Header copy
    // with customised = true. An empty list returns empty.
    fun List<CustomisationViewData>.setIfCustomised(): List<CustomisationViewData> {
        val isCustomised = this.any { (it as? CustomisationViewData.ProductOption)?.isCustomised
            ?: (it as? CustomisationViewData.ProductOptionCategory)?.subCategories
                ?.any { sc -> sc.options.any { po -> po.isCustomised } }
            ?: false
        }
        return this
            .map { if (it is CustomisationViewData.Header) it.copy(customised = isCustomised) else it }
            .toList()
    }
}

/**
 * Category options are checked without any type filter.
 */
fun ProductCustomisationAdapter.isCustomised(onBeanChange: Boolean): Boolean = currentList.let {
    val customisedPOC = it.asSequence()
        .filterIsInstance<CustomisationViewData.ProductOptionCategory>()
        .any { poc -> poc.subCategories.any { sc -> sc.options.any { po -> po.isCustomised } } }
    // Size dropdowns never count. Bean dropdowns are dropped only when onBeanChange is true: a
    // customised bean dropdown gives true with onBeanChange = false and false with onBeanChange =
    // true.
    val customisedPO = it.asSequence()
        .filterIsInstance<CustomisationViewData.ProductOption>()
        .filterNot { po ->
            po is CustomisationViewData.ProductOption.Dropdown &&
                (po.type == CustomisationViewData.ProductOption.Dropdown.DropdownType.SIZE ||
                    onBeanChange && po.type == CustomisationViewData.ProductOption.Dropdown.DropdownType.BEAN)
        }
        .any { po -> po.isCustomised }

    customisedPOC || customisedPO
}
