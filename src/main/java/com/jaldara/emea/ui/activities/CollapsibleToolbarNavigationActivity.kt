/*
 * A concrete collapsing-toolbar activity. It sets activity_collapsing_toolbar before
 * super.onCreate, and this order is required because the base onCreate reads the toolbar views at
 * once. Each abstract view property maps to the binding. The toolbar views come from the included
 * app bar layout, while the shadow and footer container sit in the root binding.
 */
package com.jaldara.emea.ui.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jaldara.emea.R
import com.jaldara.emea.databinding.ActivityCollapsingToolbarBinding
import com.jaldara.emea.utils.view_binding.viewBindingActivity

open class CollapsibleToolbarNavigationActivity : BaseCollapsibleToolbarNavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_collapsing_toolbar)
        super.onCreate(savedInstanceState)
    }

    val binding by viewBindingActivity(ActivityCollapsingToolbarBinding::bind)

    override val root: View
        get() = binding.root

    override val toolbarCollapsing: CollapsingToolbarLayout
        get() = binding.includedAppbar.toolbarCollapsing

    override val appbar: AppBarLayout
        get() = binding.includedAppbar.appbar

    override val toolbar: Toolbar
        get() = binding.includedAppbar.toolbar

    override val toolbarContainer: ViewGroup
        get() = binding.includedAppbar.toolbarContainer

    override val appbarContainer: ViewGroup
        get() = binding.includedAppbar.appbarContainer

    override val toolbarShadow: View
        get() = binding.toolbarShadow

    /**
     * The base class does not require this accessor. It gives subclasses direct access to the
     * footer container.
     */
    val footerContainer: FrameLayout
        get() = binding.footerContainer

}
