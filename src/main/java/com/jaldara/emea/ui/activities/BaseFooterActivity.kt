/*
 * Sets the footer layout as content before calling the base onCreate, so the views exist during
 * base setup, and exposes them through binding.
 */
package com.jaldara.emea.ui.activities

import android.os.Bundle
import com.jaldara.emea.R
import com.jaldara.emea.databinding.ActivityWithFooterBinding
import com.jaldara.emea.utils.view_binding.viewBindingActivity

/**
 * Base activity to build an activity with a footer.
 */
open class BaseFooterActivity : BaseNavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_with_footer)
        super.onCreate(savedInstanceState)
    }

    protected val binding by viewBindingActivity(ActivityWithFooterBinding::bind)

}
