/*
 * Hosts a collapsing app bar for navigation activities. Subclasses supply the views through the
 * abstract properties, and onCreate uses them at once: it makes the toolbar the support action
 * bar, registers the activity as the app bar offset listener and applies the colours. Fragments
 * change the bar through setToolbarProperties and setCustomToolbarView, and both first pass
 * through resetToolbarView. That call restores the default colour, height, scroll flags, title and
 * opacity, empties both containers and the menu, and shows everything again. setCustomAppbarView
 * skips the reset and only swaps the appbarContainer content. The _applyToolbarCollapsingAlpha
 * flag, set last by setCustomToolbarView, decides in onOffsetChanged whether the collapsing layout
 * fades during scrolling.
 */
package com.jaldara.emea.ui.activities

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jaldara.emea.R
import com.jaldara.emea.ui.common.ToolbarHost
import com.jaldara.emea.ui.common.ToolbarNavigationType
import com.jaldara.emea.ui.fragments.ToolbarConfigurable
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import kotlin.math.abs

abstract class BaseCollapsibleToolbarNavigationActivity : BaseNavigationActivity(),
    ToolbarConfigurable, AppBarLayout.OnOffsetChangedListener, ToolbarHost {

    companion object {
        private const val TOOLBAR_COLLAPSE_ALPHA = 0F
        private const val TOOLBAR_DEFAULT_ALPHA = 1F
    }

    /**
     * Only setCustomToolbarView sets this, and every resetToolbarView clears it. onOffsetChanged
     * fades the collapsing layout only while it is true.
     */
    private var _applyToolbarCollapsingAlpha = false
    /**
     * showNavigationButton uses this icon, and setNavigationIconId replaces it. The BACK and CLOSE
     * navigation types skip it and load their own drawables.
     */
    private var _navigationIconId = R.drawable.ic_left_dark_android

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContent()
    }

    private fun initContent() {
        toolbarCollapsing.title = " "

        initToolbar()

        appbar.addOnOffsetChangedListener(this)
        appbar.setBackgroundColor(ContextCompat.getColor(this, appbarBackgroundColor))

        // 0 means no override. Any other colour resource is applied to both the collapsed and the
        // expanded title text.
        if (toolbarTitleColor != 0) {
            toolbarCollapsing.setCollapsedTitleTextColor(
                ContextCompat.getColor(
                    this,
                    toolbarTitleColor
                )
            )
            toolbarCollapsing.setExpandedTitleColor(
                ContextCompat.getColor(
                    this,
                    toolbarTitleColor
                )
            )
        }
    }

    /**
     * Subclasses return a colour resource here to tint the title. The default 0 keeps the
     * CollapsingToolbarLayout's own title colours.
     */
    protected open val toolbarTitleColor: Int
        @ColorRes
        get() = 0

    abstract val root: View

    abstract val toolbarCollapsing: CollapsingToolbarLayout

    abstract val appbar: AppBarLayout

    abstract val toolbar: Toolbar

    abstract val toolbarContainer: ViewGroup

    abstract val appbarContainer: ViewGroup

    protected open fun hasTabLayout(): Boolean = false

    abstract val toolbarShadow: View

    protected open val appbarBackgroundColor: Int
        @ColorRes
        get() = R.color.toolbarBackgroundLight

    /**
     * The button stays visible only if the toolbar has an icon right now, so the previous
     * visibility carries over into this call.
     */
    protected fun setupToolbar(
        @StringRes title: Int,
        expanded: Boolean
    ) = setupToolbar(title, expanded, toolbar.navigationIcon != null)

    protected fun setupToolbar(
        @StringRes title: Int,
        expanded: Boolean,
        showNavigationButton: Boolean
    ) {
        val toolbarTitle = getString(title)
        setupToolbar(toolbarTitle, expanded, showNavigationButton)
    }

    /**
     * Resets the bar before setting the title, then expands or collapses it. It shows the
     * _navigationIconId icon or removes the icon completely.
     */
    protected fun setupToolbar(
        title: String,
        expanded: Boolean,
        showNavigationButton: Boolean
    ) {
        setToolbarTitle(title)
        appbar.setExpanded(expanded)
        if (showNavigationButton) showNavigationButton() else hideNavigationButton()
    }

    /**
     * Works like the Boolean overload, but a null navigation type leaves the current icon
     * unchanged.
     */
    protected fun setupToolbar(
        title: String,
        expanded: Boolean,
        navigationType: ToolbarNavigationType?
    ) {
        setToolbarTitle(title)
        appbar.setExpanded(expanded)
        arrangeNavigationButton(navigationType)
    }

    /**
     * Stores the icon for later showNavigationButton calls and shows it at once, even if the
     * button was hidden.
     */
    protected fun setNavigationIconId(
        @DrawableRes navigationIcon: Int
    ) {
        _navigationIconId = navigationIcon
        showNavigationButton()
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)

        // Any click on the navigation icon goes to navigateBack, whichever drawable is shown.
        toolbar.setNavigationOnClickListener { navigateBack() }
    }

    private fun showNavigationButton() =
        updateNavigationIcon(ContextCompat.getDrawable(this, _navigationIconId))

    private fun hideNavigationButton() =
        updateNavigationIcon(null)

    private fun updateNavigationIcon(navigationIcon: Drawable?) {
        toolbar.navigationIcon = navigationIcon
        toolbar.setContentInsetsRelative(toolbar.currentContentInsetStart, 0) // 0 padding on iconRight
    }

    /**
     * Unlike showNavigationButton, this loads the given drawable directly and leaves
     * _navigationIconId unchanged.
     */
    private fun showNavigationIcon(@DrawableRes navigationIcon: Int) {
        toolbar.navigationIcon = ContextCompat.getDrawable(this, navigationIcon)
        toolbar.setContentInsetsRelative(toolbar.currentContentInsetStart, 0) // 0 padding on iconRight
    }

    private fun setToolbarTitle(title: String) {
        resetToolbarView()
        toolbarCollapsing.title = title
    }

    /**
     * A null title becomes an empty string, and the rest goes to the navigation-type overload of
     * setupToolbar.
     */
    override fun setToolbarProperties(
        title: String?,
        expanded: Boolean,
        navigationType: ToolbarNavigationType?
    ) = setupToolbar(title ?: "", expanded, navigationType)

    /**
     * NONE hides the icon, and BACK and CLOSE show fixed drawables. null reaches else and keeps
     * whatever icon is already set.
     */
    protected fun arrangeNavigationButton(navigationType: ToolbarNavigationType?) {
        when (navigationType) {
            ToolbarNavigationType.NONE -> hideNavigationButton()
            ToolbarNavigationType.BACK -> showNavigationIcon(R.drawable.ic_left_dark_android)
            ToolbarNavigationType.CLOSE -> showNavigationIcon(R.drawable.ic_close_circle_dark_android)
            else -> {
                //don't call any functions - leave default
            }
        }
    }

    /**
     * Clearing the flags pins the collapsing layout so it no longer scrolls away. Unlike
     * enableToolbarScroll, this changes the params in place and does not assign them back.
     */
    protected fun disableToolbarScroll() {
        val param = toolbarCollapsing.layoutParams as AppBarLayout.LayoutParams
        param.scrollFlags = 0
    }

    /**
     * SCROLL with EXIT_UNTIL_COLLAPSED lets the layout scroll off until it reaches its minimum
     * height. Every reset brings back this default.
     */
    protected fun enableToolbarScroll() {
        val param: AppBarLayout.LayoutParams =
            toolbarCollapsing.layoutParams as AppBarLayout.LayoutParams
        param.scrollFlags =
            (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED)

        toolbarCollapsing.layoutParams = param
    }

    /**
     * Always resets first, so a null view just leaves the default title bar. A non-null view turns
     * off the built-in title and goes into toolbarContainer.
     */
    override fun setCustomToolbarView(
        customToolbarView: View?,
        isCollapsible: Boolean,
        navigationType: ToolbarNavigationType?,
        applyCollapsingAlpha: Boolean,
        isCollapsed: Boolean
    ) {
        resetToolbarView()

        customToolbarView?.let {
            supportActionBar?.setDisplayShowTitleEnabled(false)
            toolbarCollapsing.isTitleEnabled = false
            toolbarContainer.show()

            // In collapsed mode the bar is collapsed and the layout gets toolbar_height. The view
            // is then wrapped in a match-parent FrameLayout before it is added.
            if (isCollapsed) {
                // !isCollapsed is always false in this branch, so this call collapses the bar.
                appbar.setExpanded(!isCollapsed)
                val param = toolbarCollapsing.layoutParams as AppBarLayout.LayoutParams
                param.height =
                    resources.getDimension(R.dimen.toolbar_height).toInt()

                FrameLayout(customToolbarView.context).apply {
                    layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    addView(customToolbarView)
                    toolbarContainer.addView(this)
                }
            } else {
                // Expanded mode uses toolbar_custom_height and adds the view with no wrapper.
                val param = toolbarCollapsing.layoutParams as AppBarLayout.LayoutParams
                param.height =
                    resources.getDimension(R.dimen.toolbar_custom_height).toInt()

                toolbarContainer.addView(customToolbarView)
            }

            // resetToolbarView turned scrolling back on, so only a non-collapsible view switches
            // it off here.
            if (!isCollapsible) disableToolbarScroll()
            arrangeNavigationButton(navigationType)

            // Set last, because the resetToolbarView call at the top cleared it.
            _applyToolbarCollapsingAlpha = applyCollapsingAlpha
        }
    }

    /**
     * Does not reset the bar. It replaces only the appbarContainer content, and a null view
     * changes nothing. The bottom margin becomes 0 only on request, and nothing in this class
     * restores it.
     */
    override fun setCustomAppbarView(customAppbarView: View?, removeBottomMargin: Boolean) {
        customAppbarView?.let {
            appbarContainer.show()
            appbarContainer.removeAllViews()
            appbarContainer.addView(customAppbarView)

            if (removeBottomMargin) (appbarContainer.layoutParams as AppBarLayout.LayoutParams).bottomMargin =
                0
        }

    }

    override fun clearToolbarMenu() {
        toolbar.menu.clear()
    }

    /**
     * inflateMenu adds to the items already there, so call clearToolbarMenu first to replace the
     * menu instead of extending it.
     */
    override fun setToolbarMenu(@MenuRes menu: Int) {
        toolbar.inflateMenu(menu)
    }

    override fun setToolbarLister(listener: Toolbar.OnMenuItemClickListener) {
        toolbar.setOnMenuItemClickListener(listener)
    }

    /**
     * Only makes the four views visible again. It restores no content, height or scroll flags.
     */
    override fun showToolbar() {
        toolbarCollapsing.show()
        toolbarShadow.show()
        toolbarContainer.show()
        appbarContainer.show()
    }

    /**
     * The reset also shows everything, so the hide calls must come last. Before them the bar is
     * expanded without animation and the containers and menu are cleared.
     */
    override fun hideToolbar() {
        resetToolbarView()
        appbar.setExpanded(true, false)
        removeCustomToolbarViews()

        toolbarCollapsing.hide()
        toolbarShadow.hide()
        toolbarContainer.hide()
        appbarContainer.hide()
    }

    /**
     * Undoes everything a custom view may have set. Clearing the flag and putting alpha back to 1
     * keeps a bar that faded under an earlier custom view from staying faded.
     */
    private fun resetToolbarView() {
        appbar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                appbarBackgroundColor
            )
        )
        appbar.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        _applyToolbarCollapsingAlpha = false
        supportActionBar?.setDisplayShowTitleEnabled(true)
        toolbarCollapsing.alpha = TOOLBAR_DEFAULT_ALPHA
        toolbarCollapsing.isTitleEnabled = true
        enableToolbarScroll()
        resetToolbarHeight()
        removeCustomToolbarViews()
        showToolbar()
    }

    /**
     * Also clears the toolbar menu, so menu items from an earlier screen do not outlive a reset.
     */
    private fun removeCustomToolbarViews() {
        toolbarContainer.removeAllViews()
        appbarContainer.removeAllViews()
        removeMenuButtons()
        enableToolbarScroll()
    }

    /**
     * appbar_height is the title-only default. setCustomToolbarView overrides it after the reset.
     */
    private fun resetToolbarHeight() {
        val param = toolbarCollapsing.layoutParams as AppBarLayout.LayoutParams
        param.height = resources.getDimension(R.dimen.appbar_height).toInt()
    }

    private fun removeMenuButtons() {
        val menu = getMenu()
        menu?.clear()
    }

    /**
     * Looks the toolbar up by R.id.toolbar instead of using the toolbar property, and returns null
     * if the layout has no view with that id.
     */
    private fun getMenu(): Menu? {
        var menu: Menu? = null
        val toolbar = this@BaseCollapsibleToolbarNavigationActivity
            .findViewById<Toolbar>(R.id.toolbar)

        toolbar?.menu?.let { menu = it }

        return menu
    }

    /**
     * verticalOffset runs from 0 when expanded down to -totalScrollRange when collapsed. With
     * fading on, alpha is (height + 2 * offset) / height. For a height of 200, an offset of -50
     * gives 0.5 and -100 gives 0, so the layout is fully faded after scrolling half its height.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (_applyToolbarCollapsingAlpha) {
            val offsetCalculated = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange

            // At exactly full collapse the ratio is 1 and alpha is forced to 0. If the offset goes
            // past the range, the ratio is above 1 and the formula is used instead.
            if (verticalOffset != 0 && abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                if (offsetCalculated == 1.0F) {
                    toolbarCollapsing.alpha = TOOLBAR_COLLAPSE_ALPHA
                } else {
                    toolbarCollapsing.alpha =
                        (appBarLayout.height + (verticalOffset * 2)).toFloat() / appBarLayout.height.toFloat()

                }
            } else {
                toolbarCollapsing.alpha =
                    (appBarLayout.height + (verticalOffset * 2)).toFloat() / appBarLayout.height.toFloat()
            }
        } else {
            // With fading off, it is the app bar itself that is kept fully opaque.
            // resetToolbarView has already put the collapsing layout back to alpha 1.
            appBarLayout.alpha = TOOLBAR_DEFAULT_ALPHA
        }
    }
}
