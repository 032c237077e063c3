/*
 * Hosts the review-order flow in a single fragment container, adding ReviewOrderFragment on first
 * creation and letting later screens replace it through navigateToWithBackstack. Each
 * ReviewOrderFragment or StoresFragment attached here gets the activity as its host, through which
 * fragments set or remove a footer view and look up the active fragment. Activity results with
 * RESULT_OK go to the activity-scoped GooglePayViewModel.
 */
package com.jaldara.emea.order.revieworder

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.jaldara.emea.R
import com.jaldara.emea.databinding.ActivityReviewOrderBinding
import com.jaldara.emea.features.stores.StoresFragment
import com.jaldara.emea.ui.activities.BaseActivity
import com.jaldara.emea.ui.fragments.Host
import com.jaldara.emea.utils.extensions.drawBehindStatusBar
import com.jaldara.emea.utils.security.applock.AppLockHost
import com.jaldara.emea.utils.view_binding.viewBindingActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReviewOrderActivity:BaseActivity(), ReviewOrderHost, AppLockHost {
    companion object {
        const val RESULT_CODE = 1199
    }

    /**
     * Holds the tag of the last fragment shown without a back-stack entry, and stays empty until
     * navigateTo is called with addToBackStack false.
     */
    private var _firstFragmentTag = ""

    val binding by viewBindingActivity(ActivityReviewOrderBinding::bind)
    private val gPayViewModel by viewModel<GooglePayViewModel>()

    /**
     * This runs for every attached fragment, including those the FragmentManager restores after
     * recreation, so restored fragments get their host again.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        when(fragment){
            is ReviewOrderFragment -> {
                fragment.setFragmentHost(this)
            }
            is StoresFragment -> {
                fragment.setFragmentHost(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_order)
        drawBehindStatusBar()
        // On first creation the initial fragment is added under the fixed tag "review_order_fragment",
        // separate from the class-name tags navigateTo uses.
        if (savedInstanceState != null) return
        val reviewFragment = ReviewOrderFragment.newInstance()
        supportFragmentManager.beginTransaction().apply {
            add(R.id.reviewOrderContainer, reviewFragment, "review_order_fragment")
            commit()
        }
    }

    override fun setFooter(view: View) {
        if (view == null) return
        // Clearing the container first keeps at most one footer view shown at a time.
        binding.reviewOrderFooterContainer.removeAllViews()
        binding.reviewOrderFooterContainer.addView(view)
    }

    override fun removeFooter(view: View?){
        if (view == null) return
        // Only the given view is removed, so a footer set later by another fragment stays in
        // place.
        binding.reviewOrderFooterContainer.removeView(view)
    }

    override fun navigateToWithBackstack(fragment: Fragment) {
        // Always records a back-stack entry, so pressing back pops this fragment and restores the
        // previous one.
        navigateTo(fragment,true,R.id.reviewOrderContainer)
    }

    override fun getActiveFragment(): Fragment? {
        // Returns whichever fragment currently fills the container, or null before the first add
        // transaction has run.
        return supportFragmentManager.findFragmentById(R.id.reviewOrderContainer)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        dispatchActivityResult(requestCode, resultCode, data)
    }

    // Any successful result is handed to the Google Pay view model, whatever the request code.
    private fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other result code is ignored.
        when(resultCode) {
            RESULT_OK -> {
                gPayViewModel.dispatchActivityResult(data)
            }
        }
    }


    protected fun navigateTo(
            fragment: Fragment,
            addToBackStack: Boolean,
            fragmentContainerId: Int
    ): String{
        // The simple class name, e.g. "StoresFragment", serves as both the fragment tag and the
        // back-stack entry name, so two instances of one class share a tag.
        val tag = fragment::class.java.simpleName
        supportFragmentManager.beginTransaction().apply {
            replace(fragmentContainerId, fragment,tag)
            // Without a back-stack entry the replace cannot be undone by back.
            if (addToBackStack) addToBackStack(tag) else _firstFragmentTag = tag
            commit()
        }
        return tag
    }
}
