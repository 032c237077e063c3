/*
 * Extends Host with toolbar control for hosted screens: setting or clearing a menu and its
 * listener, installing custom toolbar or app bar views, and showing or hiding the toolbar.
 */
package com.jaldara.emea.ui.common

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.jaldara.emea.ui.fragments.Host

interface ToolbarHost : Host {

    fun setToolbarMenu(menu: Int)

    fun setToolbarLister(listener: Toolbar.OnMenuItemClickListener)

    fun clearToolbarMenu()

    fun setCustomToolbarView(
        customToolbarView: View?,
        isCollapsible: Boolean,
        navigationType: ToolbarNavigationType?,
        applyCollapsingAlpha: Boolean,
        isCollapsed: Boolean
    )

    fun setCustomAppbarView(
        customAppbarView: View?,
        removeBottomMargin: Boolean
    )

    fun hideToolbar()

    fun showToolbar()
}
