/*
 * Shows one nutrition row (title, value, optional divider) that hides itself whenever its value is
 * empty. XML attributes are read once in initAttributes, and every setter stores its field and
 * then calls refresh. refresh either repaints all child views from the stored fields and makes the
 * row visible, or sets it to GONE. While the earlier setters run, later fields still hold their
 * defaults, so only the state after the last setter counts.
 */
package com.jaldara.emea.order.productdetail.presentation.widgets.nutrition

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.jaldara.emea.order.R
import com.jaldara.emea.order.databinding.ViewNutritionItemBinding

class NutritionItemView : FrameLayout {

    private var indentation: Float = 0f

    /**
     * Inflated without a parent and added by each constructor before any attribute is applied, so
     * the binding's views exist when refresh first runs.
     */
    var binding: ViewNutritionItemBinding = ViewNutritionItemBinding.inflate(LayoutInflater.from(context))

    private var showDivider: Boolean = true
    private var bold: Boolean = true
    private var title: String = ""
    private var value: String = ""

    /**
     * Reads no attributes and never calls refresh, so the row keeps its default visibility until a
     * setter such as setItemValue runs.
     */
    constructor(context: Context) : super(context) {
        addView(binding.root)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(binding.root)
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        addView(binding.root)
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NutritionItemView)
        typedArray.apply {
            try {
                showDivider = getBoolean(R.styleable.NutritionItemView_addDivider, true)
                bold = getBoolean(R.styleable.NutritionItemView_bold, true)
                title = getString(R.styleable.NutritionItemView_title) ?: ""
                value = getString(R.styleable.NutritionItemView_value) ?: ""
                indentation = getDimension(R.styleable.NutritionItemView_indentation, 0f)

                // Runs before the setters so that, only in the layout editor, preview strings fill
                // a title or value left empty by the real attributes.
                setupPreview(this)

                showDivider(showDivider)
                setTitleBold(bold)
                setItemTitle(title)
                setItemValue(value)
                setTextIndentation(indentation)
            } finally {
                // Recycling in finally releases the TypedArray even if reading an attribute or a
                // setter throws.
                recycle()
            }
        }
    }

    private fun setupPreview(typedArray: TypedArray) {
        if (isInEditMode) {
            val previewTitle = typedArray.getString(R.styleable.NutritionItemView_titleForPreview) ?: ""
            val previewValue = typedArray.getString(R.styleable.NutritionItemView_valueForPreview) ?: ""

            if(title.isEmpty()){
                title = previewTitle
            }

            if (value.isEmpty()){
                value = previewValue
            }
        }
    }

    private fun setItemTitle(title: String) {
        this.title = title
        refresh()
    }

    fun setItemTitle(@StringRes resourceId: Int) {
        this.title = context.getString(resourceId)
        refresh()
    }

    fun setItemValue(value: String) {
        this.value = value
        refresh()
    }

    private fun showDivider(show: Boolean) {
        this.showDivider = show
        refresh()
    }

    private fun setTitleBold(isBold: Boolean) {
        this.bold = isBold
        refresh()
    }

    private fun setTextIndentation(indentDimension: Float) {
        this.indentation = indentDimension
        refresh()
    }

    private fun refresh() {
        // With an empty value the row just goes GONE and its children keep whatever text they had
        // before.
        if (!shouldShow()) {
            refreshIndentation()
            refreshTitle()
            refreshValue()
            refreshDivider()
            show()
        } else {
            hide()
        }
    }

    // True when there is no value, in which case the item is hidden
    private fun shouldShow(): Boolean {
        return value.isEmpty()
    }

    private fun hide() {
        visibility = View.GONE
    }

    private fun show() {
        visibility = View.VISIBLE
    }

    private fun refreshIndentation() {
        // Only the start padding changes, and the other sides are reread from the current padding.
        // The dimension is in pixels and toInt truncates it, so 12.7 becomes 12.
        binding.textContainer.setPadding(indentation.toInt(), binding.textContainer.paddingTop, binding.textContainer.paddingRight, binding.textContainer.paddingBottom)
    }

    private fun refreshTitle() {
        binding.itemName.text = title

        if (bold) {
            // Passing the current typeface keeps its family and only changes the style.
            binding.itemName.setTypeface(binding.itemName.typeface, Typeface.BOLD);
        } else {
            binding.itemName.setTypeface(binding.itemName.typeface, Typeface.NORMAL)
        }
    }

    private fun refreshValue() {
        binding.itemValue.text = value
    }

    private fun refreshDivider() {
        // INVISIBLE rather than GONE keeps the divider's space, so the row is the same height with
        // or without it.
        if (showDivider) binding.divider.visibility = View.VISIBLE else binding.divider.visibility = View.INVISIBLE
    }
}
