/*
 * Sealed set of RecyclerView view holders that draw the rows of a product customisation screen: a
 * header with a reset button, a category summary, a quantity picker, a dropdown and a divider.
 * Each bind takes the nullable CustomisationViewData, casts it to the one subtype it handles, and
 * on a mismatch logs through Timber and returns without touching the views. Clicks never change
 * the bound item; they build a changed copy (or an id) and pass it, usually with
 * bindingAdapterPosition, to callbacks given at construction. Because holders are recycled, every
 * bind resets visibility, text, colours and listeners.
 */
package com.jaldara.emea.order.productdetail.presentation.widgets

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaldara.emea.base_kmm.utils.isNotNullOrBlank
import com.jaldara.emea.base_kmm.utils.takeNotEmpty
import com.jaldara.emea.base_kmm.utils.extensions.safeIndexOfLast
import com.jaldara.emea.databinding.ItemProductCustomisationHeaderBinding
import com.jaldara.emea.databinding.ItemProductDetailCategoryBinding
import com.jaldara.emea.databinding.ItemProductDetailDividerBinding
import com.jaldara.emea.databinding.ItemProductDetailDropdownBinding
import com.jaldara.emea.databinding.ItemProductDetailHeaderBinding
import com.jaldara.emea.databinding.ItemProductDetailQuantityPickerBinding
import com.jaldara.emea.order.R
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData.ProductOption.Dropdown.Option.Companion.getLabel
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder
import com.jaldara.emea.utils.extensions.getColorCompat
import com.jaldara.emea.utils.extensions.getStringByName
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.hideInvisible
import com.jaldara.emea.utils.extensions.setAccessibilityId
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.extensions.showIf
import timber.log.Timber

sealed class ProductCustomisationViewHolder(val view: View) :
    BaseRecyclerViewHolder<CustomisationViewData?>(view) {

    /**
     * Only the two secondary constructors fill headerTextView and resetButton, so building this
     * holder through the primary constructor alone would make bind throw
     * UninitializedPropertyAccessException.
     */
    class HeaderVH(
        view: View,
        private val overrideAccessibilityId: Boolean,
        private val onResetButtonClicked: (() -> Unit)? = null,
    ) : ProductCustomisationViewHolder(view) {

        lateinit var headerTextView: TextView

        lateinit var resetButton: Button

        constructor(
            binding: ItemProductCustomisationHeaderBinding,
            overrideAccessibilityId: Boolean,
            onResetButtonClicked: (() -> Unit)? = null,
        ) : this(binding.root, overrideAccessibilityId, onResetButtonClicked) {
            headerTextView = binding.headerTextView
            resetButton = binding.resetButton
        }

        constructor(
            binding: ItemProductDetailHeaderBinding,
            overrideAccessibilityId: Boolean,
            onResetButtonClicked: (() -> Unit)? = null,
        ) : this(binding.root, overrideAccessibilityId, onResetButtonClicked) {
            headerTextView = binding.headerTextView
            resetButton = binding.resetButton
        }

        /**
         * The header text is the label's translation, and when that expression yields null it
         * falls back to a string resource looked up by labelId; with neither, the text view gets
         * null and is hidden.
         */
        override fun bind(data: CustomisationViewData?) {
            val item = data as? CustomisationViewData.Header
                ?: return Timber.e("item could not be cast to Header")

            val headerText = item.label?.translation.takeNotEmpty()
                ?: item.labelId?.let {
                    headerTextView.context.getStringByName(it)
                }

            headerTextView.text = headerText
            headerTextView.showIf { headerText.isNotNullOrBlank() }

            // The accessibility id embeds the resolved text, for example "Header Milk" for a
            // header whose text is "Milk".
            if (overrideAccessibilityId) headerTextView.setAccessibilityId("Header $headerText")

            // Green marks an active reset and grey an inactive one.
            val textColor = if (item.customised) {
                R.color.green_apron
            } else {
                R.color.grey400
            }
            resetButton.setTextColor(ContextCompat.getColor(resetButton.context, textColor))
            // The listener is set on every bind, but the click only reaches onResetButtonClicked
            // while the item is customised, so a visible grey button does nothing. Visibility is
            // decided separately by shouldReset.
            resetButton.setOnClickListener {
                if (item.customised) {
                    onResetButtonClicked?.invoke()
                }
            }

            resetButton.showIf { item.shouldReset }
        }
    }

    /**
     * This holder's bind takes an extra sizeCode and does not override the base bind, so callers
     * must use this two-argument form to get any content drawn.
     */
    class CategoryVH(
        val binding: ItemProductDetailCategoryBinding,
        private val onCategoryClicked: (CustomisationViewData.ProductOptionCategory, String) -> Unit,
        private val overrideAccessibilityId: Boolean,
    ) : ProductCustomisationViewHolder(binding.root) {

        private val context = binding.root.context

        fun bind(data: CustomisationViewData?, sizeCode: String) {
            val item = data as? CustomisationViewData.ProductOptionCategory
                ?: return Timber.e("item could not be cast to Category")

            // Builds a multi-line summary from every option of every subcategory whose translation
            // is not null or blank. Recipe options that are not customised take the recipe colour,
            // customised options take the selected colour, and all others are skipped. For
            // example, A (recipe, not customised), B (customised) and C (neither) give "A\nB",
            // with A and B in different colours and C left out.
            val spannableString = SpannableStringBuilder()
            item.subCategories
                .flatMap { it.options }
                .filter { it.displayValue?.translation.isNotNullOrBlank() }
                .forEach {
                    when {
                        it.isRecipe && !it.isCustomised -> {
                            // Each span covers the option's text and its trailing newline,
                            // starting at the builder length before the append.
                            val start = spannableString.length
                            spannableString.append(it.displayValue?.translation ?: "").append("\n")
                            spannableString.setSpan(
                                ForegroundColorSpan(
                                    context.getColorCompat(R.color.customisation_recipe),
                                ),
                                start,
                                spannableString.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                            )
                        }
                        it.isCustomised -> {
                            val start = spannableString.length
                            spannableString.append(it.displayValue?.translation ?: "").append("\n")
                            spannableString.setSpan(
                                ForegroundColorSpan(
                                    context.getColorCompat(R.color.customisation_selected),
                                ),
                                start,
                                spannableString.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                            )
                        }
                        else -> Unit
                    }
                }
            val hintString = item.title.translation

            binding.categoryTextInputLayout.hint = hintString

            // Remove trailing newlines with trimEnd
            val subText = SpannableStringBuilder(spannableString.trimEnd('\n'))
            // Copying the trimmed text into a new SpannableStringBuilder keeps the colour spans on
            // the text that remains.
            binding.categoryTextInputEditText.text = subText

            if (overrideAccessibilityId) {
                binding.categoryTextInputEditText.setAccessibilityId(hintString)
            }

            // The item and sizeCode are captured at bind time, so a click reports the values from
            // the most recent bind.
            binding.categoryTextInputEditText.setOnClickListener {
                onCategoryClicked.invoke(item, sizeCode)
            }
        }
    }

    class QuantityPickerVH(
        val binding: ItemProductDetailQuantityPickerBinding,
        private val onProductOptionUpdated: (CustomisationViewData, Int) -> Unit,
        private val overrideAccessibilityId: Boolean,
    ) : ProductCustomisationViewHolder(binding.root) {

        private val context = binding.root.context

        /**
         * Sets the value text colour from isCustomised. For a quantity of 0, bind overrides this
         * colour with the hint colour, so the call has to stay before the when block.
         */
        val updateColor: (CustomisationViewData.ProductOption) -> Unit = {
            binding.quantityPickerValueTextView.setTextColor(
                if (it.isCustomised) context.getColorCompat(
                    R.color.customisation_selected,
                ) else context.getColorCompat(R.color.customisation_unselected),
            )
        }

        override fun bind(data: CustomisationViewData?) {
            val item = data as? CustomisationViewData.ProductOption.QuantityPicker
                ?: return Timber.e("item could not be cast to QuantityPicker")

            updateColor(item)

            val hintString = item.label.translation
            // Shows the count before the label, for example "2 " followed by the label translation
            // when two are selected.
            val selectedItemString = "${item.selectedQuantity} ${item.label.translation}"

            // Zero is checked first, so it wins even when minQuantity is 0. With min 1 and max 3,
            // a quantity of 1 hides decrement, 2 shows both buttons and 3 hides increment. When
            // min equals max, the minQuantity branch is the one taken.
            when (item.selectedQuantity) {
                0 -> { // not selected
                    binding.quantityPickerLabelTextView.hideInvisible()
                    binding.quantityPickerDecrementImageView.hideInvisible()
                    binding.quantityPickerIncrementImageView.show()
                    binding.quantityPickerValueTextView.text = hintString
                    binding.quantityPickerValueTextView.setTextColor(
                        context.getColorCompat(
                            R.color.customisation_hint_unselected,
                        ),
                    )
                }
                item.minQuantity -> {
                    binding.quantityPickerLabelTextView.text = hintString
                    binding.quantityPickerLabelTextView.show()
                    binding.quantityPickerDecrementImageView.hideInvisible()
                    binding.quantityPickerIncrementImageView.show()
                    binding.quantityPickerValueTextView.text = selectedItemString
                }
                item.maxQuantity -> {
                    binding.quantityPickerLabelTextView.text = hintString
                    binding.quantityPickerLabelTextView.show()
                    binding.quantityPickerDecrementImageView.show()
                    binding.quantityPickerIncrementImageView.hideInvisible()
                    binding.quantityPickerValueTextView.text = selectedItemString
                }
                else -> {
                    binding.quantityPickerLabelTextView.text = hintString
                    binding.quantityPickerLabelTextView.show()
                    binding.quantityPickerDecrementImageView.show()
                    binding.quantityPickerIncrementImageView.show()
                    binding.quantityPickerValueTextView.text = selectedItemString
                }
            }

            if (overrideAccessibilityId) {
                binding.quantityPickerValueTextView.setAccessibilityId(hintString)
                binding.quantityPickerDecrementImageView.setAccessibilityId("$hintString Decrement")
                binding.quantityPickerIncrementImageView.setAccessibilityId("$hintString Increment")
            }

            // Decrement works only above both the minimum and zero. With min 1, a quantity of 1
            // ignores the click; with min 0, 1 goes down to 0.
            binding.quantityPickerDecrementImageView.setOnClickListener {
                if (item.selectedQuantity > item.minQuantity && item.selectedQuantity != 0) {
                    val updatedSize = item.copy(selectedQuantity = item.selectedQuantity - 1)
                    // bindingAdapterPosition is read when the click happens, not when bind ran.
                    onProductOptionUpdated.invoke(updatedSize, bindingAdapterPosition)
                }
            }
            binding.quantityPickerIncrementImageView.setOnClickListener {
                // From 0 the quantity jumps straight to firstAdd. From 1 up to maxQuantity - 1 it
                // adds one. At or above the maximum the click is ignored, unless maxQuantity is
                // -1, which has no upper limit. For example, with max 3, a quantity of 2 goes to 3
                // and 3 stays at 3. With max -1 the range 1 until -1 is empty, so 5 falls to else
                // and becomes 6.
                val updatedQuantity = when (item.selectedQuantity) {
                    0 -> item.firstAdd
                    in 1 until item.maxQuantity -> item.selectedQuantity + 1
                    else -> if (item.maxQuantity != -1) return@setOnClickListener else item.selectedQuantity + 1
                }
                val updatedSize = item.copy(selectedQuantity = updatedQuantity)
                onProductOptionUpdated.invoke(updatedSize, bindingAdapterPosition)
            }
        }
    }

    /**
     * Handles three dropdown types. Size and bean changes go out only as the chosen option id
     * through their own optional callbacks, while modifier changes go out as an updated copy with
     * the position.
     */
    class DropdownVH(
        val binding: ItemProductDetailDropdownBinding,
        internal val onProductOptionUpdated: (CustomisationViewData, Int) -> Unit,
        internal val onSizeChanged: ((String) -> Unit)? = null,
        internal val onBeanChanged: ((String) -> Unit)? = null,
        private val overrideAccessibilityId: Boolean,
    ) : ProductCustomisationViewHolder(binding.root) {

        private val context = binding.root.context

        internal val isSizeSelector =
            { type: CustomisationViewData.ProductOption.Dropdown.DropdownType ->
                type == CustomisationViewData.ProductOption.Dropdown.DropdownType.SIZE
            }
        internal val isBeanSelector =
            { type: CustomisationViewData.ProductOption.Dropdown.DropdownType ->
                type == CustomisationViewData.ProductOption.Dropdown.DropdownType.BEAN
            }

        override fun bind(data: CustomisationViewData?) {
            val item = data as? CustomisationViewData.ProductOption.Dropdown
                ?: return Timber.e("item null")

            when {
                // A size or bean dropdown with fewer than two options leaves nothing to choose, so
                // it is hidden and collapsed. Modifier dropdowns are always shown. The else branch
                // restores visibility and full-width layout params, which a recycled holder needs
                // after it was collapsed for another item.
                item.options.size < 2 && (isSizeSelector(item.type) || isBeanSelector(item.type)) -> {
                    hideItemView()
                }
                else -> {
                    itemView.show()
                    itemView.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                }
            }

            // The when over item.type covers the three types MODIFIER, SIZE and BEAN. Only
            // modifiers use the item's own label; size and bean use fixed string resources.
            val hintString = when (item.type) {
                CustomisationViewData.ProductOption.Dropdown.DropdownType.MODIFIER -> item.label.translation
                CustomisationViewData.ProductOption.Dropdown.DropdownType.SIZE -> binding.dropdownTextInputLayout.context.getString(
                    R.string.Order_ProductDetails_Size_Label,
                )
                CustomisationViewData.ProductOption.Dropdown.DropdownType.BEAN -> binding.dropdownTextInputLayout.context.getString(
                    R.string.Order_ProductDetails_Bean_Label,
                )
            }

            val options = item.options.map { it.getLabel() }
            // The preselected index is the last option equal to selectedOption.
            val indexToSelect = item.options.safeIndexOfLast { it == item.selectedOption }

            // A no-op listener is installed before setItems and the real one only afterwards, so a
            // selection reported while the items are being set does not reach the callbacks of
            // either this item or the holder's previous item.
            binding.dropdownTextInputLayout.setOnItemClickedListener {}
            binding.dropdownTextInputLayout.setItems(
                options, hintString, indexToSelect, overrideAccessibilityId,
            )
            updateTextColor(item)

            // A position outside options throws IllegalStateException through error(). Picking the
            // option that is already selected does nothing. Otherwise the type decides which
            // single callback fires.
            val updatePage = { pos: Int ->
                val selectedItem = item.options.getOrNull(pos) ?: error("newOption null")
                if (item.selectedOption != selectedItem) {
                    val updatedProductOption = item.copy(selectedOption = selectedItem)
                    if (isSizeSelector(item.type)) onSizeChanged?.invoke(selectedItem.id)
                    else if (isBeanSelector(item.type)) onBeanChanged?.invoke(selectedItem.id)
                    else onProductOptionUpdated(updatedProductOption, bindingAdapterPosition)
                }
            }

            binding.dropdownTextInputLayout.setOnItemClickedListener(updatePage)
        }

        /**
         * Gives the selected text the selected colour when the option is customised and the
         * unselected colour otherwise.
         */
        val updateTextColor: (CustomisationViewData.ProductOption) -> Unit = {
            if (it.isCustomised) {
                binding.dropdownTextInputLayout.setSelectedItemColor(
                    context.getColorCompat(R.color.customisation_selected),
                )
            } else {
                binding.dropdownTextInputLayout.setSelectedItemColor(
                    context.getColorCompat(R.color.customisation_unselected),
                )
            }
        }

        /**
         * A RecyclerView.LayoutParams of 0 by 0 makes the hidden row take no space in the list.
         */
        private fun hideItemView() {
            itemView.hide()
            itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        }

        /**
         * Dropping the listener on unbind stops a recycled holder from sending clicks against the
         * item it last showed.
         */
        override fun unbind() {
            super.unbind()
            binding.dropdownTextInputLayout.setOnItemClickedListener {}
        }
    }

    /**
     * This holder adds no bind of its own and only shows its layout.
     */
    class DividerVH(binding: ItemProductDetailDividerBinding) :
        ProductCustomisationViewHolder(binding.root)
}
