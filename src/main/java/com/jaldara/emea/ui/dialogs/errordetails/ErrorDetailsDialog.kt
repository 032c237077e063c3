/*
 * Shows a full-screen dialog that loads and displays extra details for an error, using links
 * handed in as a fragment argument. newInstance stores the links in the arguments bundle, and
 * onViewCreated reads them back, closing at once if they are absent. It then observes the view
 * model's state and only afterwards asks it to load. A Loading state shows the progress bar,
 * Loaded renders the details into the content container, and Error dismisses the dialog.
 */
package com.jaldara.emea.ui.dialogs.errordetails

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorDetails
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorLinks
import com.jaldara.emea.base_kmm.viewmodels.ErrorDetailsState
import com.jaldara.emea.base_kmm.viewmodels.ErrorDetailsViewModel
import com.jaldara.emea.databinding.DialogErrorDetailsBinding
import com.jaldara.emea.ui.dialogs.errordetails.detailsrenderers.PaymentDetailsRenderer
import com.jaldara.emea.ui.fragments.BaseFullScreenDialogFragment
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ErrorDetailsDialog : BaseFullScreenDialogFragment() {

    private val viewmodel: ErrorDetailsViewModel by viewModel()
    /**
     * Bound lazily through requireView(), so it may only be read once the view from getLayoutRes
     * exists.
     */
    private val binding by viewBindingFragment { DialogErrorDetailsBinding.bind(requireView()) }


    override fun getLayoutRes() = R.layout.dialog_error_details

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val links = arguments?.getParcelable(KEY_LINKS) as? StarbucksErrorLinks ?: run {
            dismiss()
            // Returning here keeps the observer and the load call from running without links.
            return
        }

        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        viewmodel.errorDetails.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ErrorDetailsState.Loaded -> {
                    binding.progressBar.hide()
                    showErrorDetails(state.details)
                }
                is ErrorDetailsState.Error -> {
                    dismiss()
                }
                is ErrorDetailsState.Loading -> {
                    binding.progressBar.show()
                }
            }
        }

        viewmodel.loadErrorDetails(links)
    }

    private fun showErrorDetails(details: StarbucksErrorDetails) {
        // Only payment details get a view; any other kind adds nothing.
        when (details) {
            is StarbucksErrorDetails.PaymentErrorDetails -> {
                val rendered = PaymentDetailsRenderer.render(requireContext(), details)
                // addView appends, so each Loaded state adds another rendered view.
                binding.errorContent.addView(rendered)
            }
        }
    }

    companion object {

        /**
         * The same key is written by newInstance and read in onViewCreated.
         */
        private const val KEY_LINKS = "links"

        fun newInstance(links: StarbucksErrorLinks) = ErrorDetailsDialog().apply {
            arguments = bundleOf(
                KEY_LINKS to links
            )
        }
    }
}
