/*
 * Provides a tappable selection field built on FrameLayout. The init block inflates the base
 * layout, reads the showLoadingOnInit, fireOnDefaultSelection and isLocked attributes, and then
 * inflates the top-item layout. setItems stores the list and picks a starting index. A tap
 * released over the view opens a SpinnerPopupWindow, and a pick in it flows through
 * dispatchOnItemSelected, which updates every item's isSelected flag, the main view,
 * selectedPosition and the listener. Subclasses supply the dropdown layout and bind views through
 * the two open hooks, while the locked and loading flags together decide whether the progress bar
 * or the arrow is visible.
 */
package com.jaldara.emea.ui.widgets.spinner.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.utils.extensions.safeIndexOf
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.ui.widgets.CustomTextInputLayout
import com.jaldara.emea.ui.widgets.spinner.SpinnerListItem
import com.jaldara.emea.ui.widgets.spinner.custom.dropdown.SpinnerPopupWindow
import com.jaldara.emea.utils.extensions.enableIf
import com.jaldara.emea.utils.extensions.showIfOrInvisible

/**
 * Custom spinner element that shows its items in a [SpinnerPopupWindow] dropdown
 * when the spinner is tapped.
 */
open class SbxSpinner<ITEM : SpinnerListItem<*>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    companion object {
        /**
         * Reported by selectedItemPosition when nothing is selected.
         */
        const val NO_INDEX = -1
    }

    private val mainResId = R.layout.spinner_selected_top_item_layout

    private var items = emptyList<ITEM>()
    private var onItemClickedListener: ((Int) -> Unit)? = null
    private var onItemSelectedListener: ((Int) -> Unit)? = null

    private var onSpinnerClickedListener: (() -> Unit)? = null

    /**
     * When false, selections made by setItems or the selectedItemPosition setter skip
     * onItemSelectedListener, but a pick from the dropdown always fires it.
     */
    private var fireOnDefaultSelection: Boolean = true

    /**
     * Row layout handed to SpinnerPopupWindow; subclasses override it.
     */
    protected open val dropdownResId: Int = -1

    var selectedPosition: Int? = null

    // Spinner logic
    private var showLoading = false
    private var _isLocked = false
    private var popupWindow: SpinnerPopupWindow<ITEM>? = null

    open fun onBindDropdownView(view: View, item: ITEM) = Unit
    open fun onBindMainView(item: ITEM?) = Unit

    /**
     * Reapplies switchLoading with the current loading flag, so the progress bar and arrow are
     * hidden while the spinner is locked.
     */
    fun setLocked(isLocked: Boolean) {
        _isLocked = isLocked
        switchLoading(showLoading)
        enableIf { !_isLocked }
    }

    fun isLocked(): Boolean {
        return _isLocked
    }

    /**
     * An index outside the list is ignored. For example, with 3 items, setting 5 changes nothing,
     * while setting 1 selects that item.
     */
    var selectedItemPosition: Int
        set(value) {
            val newValue = items.getOrNull(value)
            if (newValue != null) {
                selectedPosition = value
                dispatchOnItemSelected(newValue, fireOnDefaultSelection)
            }
        }
        get() = selectedPosition ?: NO_INDEX

    /**
     * Null whenever selectedItemPosition is NO_INDEX or points past the list.
     */
    val selectedItem: ITEM?
        get() = items.getOrNull(selectedItemPosition)

    init {
        inflate(context, R.layout.view_spinner, this)

        context.obtainStyledAttributes(attrs, R.styleable.Spinner, 0, 0).apply {
            showLoading = getBoolean(R.styleable.Spinner_showLoadingOnInit, showLoading)
            fireOnDefaultSelection = getBoolean(R.styleable.Spinner_fireOnDefaultSelection, fireOnDefaultSelection)
            _isLocked = getBoolean(R.styleable.Spinner_isLocked, _isLocked)
            recycle()
        }

        setupView()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Opens on ACTION_UP only when unlocked and non-empty; the event is not consumed here, and
        // the result of super is returned unchanged.
        if (ev?.action == MotionEvent.ACTION_UP && !_isLocked && items.isNotEmpty()) {
            showDropdown()
            dispatchOnSpinnerClicked()
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Simple implementation setError in spinner.
     */
    fun setError(errorText: CharSequence?) {
        findViewById<CustomTextInputLayout>(R.id.spinner_input_layout).error = errorText
    }

    /**
     * A null start position selects nothing and binds a null main view, as does an empty list. An
     * out-of-range start falls back to index 0 through orZero, so with 3 items and a start of 7,
     * item 0 is selected.
     */
    fun setItems(items: List<ITEM>, startSelectPosition: Int? = 0) {
        switchLoading(false)

        startSelectPosition?.let {
            items.getOrNull(it)
        }?.apply {
            isSelected = true
        }

        this.items = items
        // Cleared so an index from the previous list never survives when no start selection
        // happens.
        this.selectedPosition = null

        startSelectPosition?.takeIf { items.isNotEmpty() }?.let {
            val indexOnItemEverSelected = it.takeIf { it in items.indices }.orZero()

            this.selectedPosition = indexOnItemEverSelected
            dispatchOnItemSelected(
                item = this.items[indexOnItemEverSelected],
                needToFireListener = fireOnDefaultSelection
            )
        } ?: onBindMainView(null)
    }

    fun setOnItemSelectedListener(listener: (Int) -> Unit) {
        onItemSelectedListener = listener
    }

    fun setOnItemClickedListener(listener: (Int) -> Unit) {
        onItemClickedListener = listener
    }

    fun setOnSpinnerClickedListener(listener: () -> Unit) {
        onSpinnerClickedListener = listener
    }

    /**
     * Returns a colour resource id, not a resolved colour.
     */
    protected fun getBackgroundColor(isSelected: Boolean) = if (isSelected) {
        R.color.black_012
    } else {
        R.color.transparent
    }

    private fun setupView() {
        switchLoading(showLoading)
        val flContainer = findViewById<ViewGroup>(R.id.flContainer)
        // flContainer lives in view_spinner, so this must run after the inflate in init.
        inflate(context, mainResId, flContainer)
        enableIf { !isLocked() }
    }

    private fun showDropdown() {
        // A fresh popup is built on every open, so it always shows the current items.
        popupWindow = SpinnerPopupWindow(
            context,
            dropdownResId,
            items,
            ::dispatchOnBindDropdownView
        ) {
            // Selection runs before the click listener, so selectedPosition is already updated
            // when the click listener fires.
            dispatchOnItemSelected(it, true)
            dispatchOnItemClicked(it)
        }
        popupWindow?.show(anchor = this)
    }

    internal fun dispatchOnBindDropdownView(view: View, item: ITEM) = onBindDropdownView(view, item)

    private fun dispatchOnSpinnerClicked() = onSpinnerClickedListener?.let { it() }

    private fun dispatchOnItemClicked(item: ITEM) = onItemClickedListener?.let { it(items.indexOf(item)) }

    /**
     * For a non-selectable item, the main view and selectedPosition stay unchanged, yet the
     * listener still receives the item's indexOf position.
     */
    private fun dispatchOnItemSelected(item: ITEM, needToFireListener: Boolean) {
        selectItem(item = item)
        if (item.isSelectable) {
            onBindMainView(item = item)
            selectedPosition = items.safeIndexOf(item)
        }
        (onItemSelectedListener.takeIf { needToFireListener })?.let { it(items.indexOf(item)) }
    }

    /**
     * Uses equals, so several equal selectable items would all end up marked.
     */
    private fun selectItem(item: ITEM) {
        /**
         * Clear the previously selected item and mark only the given one,
         * if it is selectable.
         */
        items.forEach { listItem ->
            listItem.isSelected = listItem == item && listItem.isSelectable
        }
    }

    /**
     * Stores the flag so setLocked can reapply it; while locked, both views are invisible, and
     * otherwise exactly one of them shows.
     */
    private fun switchLoading(show: Boolean) {
        showLoading = show
        findViewById<View>(R.id.pbLoading).showIfOrInvisible { show && !_isLocked }
        findViewById<View>(R.id.ivArrow).showIfOrInvisible { !show && !_isLocked }
    }

    val itemsCount: Int
        get() = items.size

    /**
     * Is -1 for an empty list.
     */
    val lastIndex: Int
        get() = items.lastIndex
}
