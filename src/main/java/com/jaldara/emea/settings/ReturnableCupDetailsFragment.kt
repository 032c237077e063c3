/*
 * Shows a fixed explanation of how returnable cups work. It fills a titled list with three title
 * and description pairs taken only from string resources, and reads no data from its view model.
 * The host ReturnableCupDetailsActivity creates it through newInstance.
 */
package com.jaldara.emea.settings

import android.os.Bundle
import android.view.View
import com.jaldara.emea.databinding.FragmentReturnableCupDetailsBinding
import com.jaldara.emea.ui.base.TitleDetailsItem
import com.jaldara.emea.ui.fragments.BaseFragment
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReturnableCupDetailsFragment : BaseFragment() {

    /**
     * viewModel() scopes this instance to the fragment itself, unlike the activity-scoped view
     * model in DeletionFragment.
     */
    override val viewModel: ReturnableCupDetailsViewModel by viewModel()
    override val layoutRes: Int = R.layout.fragment_returnable_cup_details
    override val toolbarTitle: String
        get() = getString(R.string.Settings_ReturnableCup_Title_Header)
    val binding by viewBindingFragment<FragmentReturnableCupDetailsBinding>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rendering waits for onViewCreated because the view binding needs the inflated view.
        renderReturnableCupDetails()
    }

    private fun renderReturnableCupDetails() {
        binding.fragmentSettingsReturnableCupExplanation.apply {
            setTitle(R.string.ReturnableCup_HowItWorks_Header_Title)
            // Each item state holds resource IDs, not text, so the item view resolves the strings.
            // The items are passed in Item1, Item2, Item3 order.
            configureItems(
                TitleDetailsItem.TitleDetailsItemViewState(
                    titleId = R.string.ReturnableCup_HowItWorks_Item1_Title,
                    descriptionId = R.string.ReturnableCup_HowItWorks_Item1_Description
                ),
                TitleDetailsItem.TitleDetailsItemViewState(
                    titleId = R.string.ReturnableCup_HowItWorks_Item2_Title,
                    descriptionId = R.string.ReturnableCup_HowItWorks_Item2_Description
                ),
                TitleDetailsItem.TitleDetailsItemViewState(
                    titleId = R.string.ReturnableCup_HowItWorks_Item3_Title,
                    descriptionId = R.string.ReturnableCup_HowItWorks_Item3_Description
                )
            )
        }
    }

    companion object {
        /**
         * No arguments bundle is attached, since everything the screen shows is fixed at compile
         * time.
         */
        fun newInstance() = ReturnableCupDetailsFragment()
    }
}
