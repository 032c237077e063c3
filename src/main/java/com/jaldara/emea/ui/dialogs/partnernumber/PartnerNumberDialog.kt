/*
 * Shows a full-screen dialog that collects a partner number and an organisation id and passes them
 * to a view model shared with the host activity. The organisation field is filtered while the user
 * types, and a submit tap checks both fields for blankness before calling setPartnerNumber.
 * observeData then handles the validation result: true closes the dialog, false opens a retry
 * alert, and null is ignored. The toolbar's back arrow also dismisses the dialog.
 */
package com.jaldara.emea.ui.dialogs.partnernumber

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.widget.TextView
import com.jaldara.emea.R
import com.jaldara.emea.databinding.DialogPartnerNumberBinding
import com.jaldara.emea.glassbox.GlassboxConfig
import com.jaldara.emea.profile_kmm.viewmodels.PartnerNumberDialogViewModel
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialog
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialogModel
import com.jaldara.emea.ui.fragments.BaseDialogFragment
import com.jaldara.emea.utils.extensions.showIf
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PartnerNumberDialog : BaseDialogFragment() {

    /**
     * The view model is scoped to the activity rather than to this fragment, so the dialog and its
     * host share one instance.
     */
    override val viewModel: PartnerNumberDialogViewModel by activityViewModel()

    override val layoutRes = R.layout.dialog_partner_number

    override val windowAnimations = R.style.AppTheme_SlideHorizontalAnimations

    override val type: Type
        get() = Type.FULL_SCREEN

    override val dialogButtonClose: View?
        get() = null

    override val bottomSheetTitle: TextView?
        get() = null

    private val binding by viewBindingFragment(DialogPartnerNumberBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GlassboxConfig.mask(javaClass.simpleName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ADJUST_RESIZE makes the window shrink above the soft keyboard instead of being covered
        // by it. The safe call skips this when no dialog exists.
        dialog?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        // Organisation id: letters only, upper-cased, at most three characters
        binding.inputOrganisationId.filters = arrayOf(
            InputFilter { source, _, _, _, _, _ ->
                val regex = Regex("[a-zA-Z]")
                // TextView runs the filters in array order, each on the output of the one before.
                // Typing or pasting "a1b-c9d" becomes "abcd" here, then "ABCD" after AllCaps, then
                // "ABC" after the length limit.
                source.filter { it.toString().matches(regex) }
            },
            InputFilter.AllCaps(),
            InputFilter.LengthFilter(3)
        )

        binding.submitButton.run {
            setOnSingleClickListener {
                // A null text ends the tap silently. Neither error label is touched in that case.
                val partnerNumber = binding.inputPartnerNumber.text ?: return@setOnSingleClickListener
                val organisationId = binding.inputOrganisationId.text ?: return@setOnSingleClickListener

                // Both labels are re-evaluated on every tap, so one fixed on a later tap is
                // updated. A whitespace-only partner number counts as blank.
                binding.inputErrorPartnerNumber.showIf { partnerNumber.isBlank() }
                binding.inputErrorOrganisationId.showIf { organisationId.isBlank() }

                if (partnerNumber.isNotBlank() && organisationId.isNotBlank()) {
                    viewModel.setPartnerNumber(partnerNumber.toString(), organisationId.toString())
                }
            }
        }
    }

    override fun observeData() {
        super.observeData()
        // A null value means no result yet and is skipped.
        viewModel.getPartnerNumberValidated().observe(viewLifecycleOwner) { success ->
            if (success != null) {
                if (success) {
                    dismiss()
                } else {
                    // The alert is shown on the activity's fragment manager, not this dialog's
                    // child manager.
                    AlertDialog.newInstance(
                        AlertDialogModel(
                            R.id.alert_id_retry_partner_number,
                            R.string.PartnerNumber_Error_Title,
                            R.string.PartnerNumber_Error_Description,
                            R.string.PartnerNumber_Error_Cta
                        )
                    ).show(activity?.supportFragmentManager)
                }
            }
        }
    }

    private fun initToolbar() = with(binding.includedAppbar) {
        toolbar.run {
            setNavigationIcon(R.drawable.ic_left_dark_android)
            // Sets the end inset equal to the current start inset.
            setContentInsetsRelative(currentContentInsetStart, currentContentInsetStart)
            setNavigationOnClickListener { dismiss() }
        }
        toolbarCollapsing.title = getString(R.string.PartnerNumber_Header_Title)
        toolbar.setNavigationIcon(R.drawable.ic_left_dark_android)
    }

    companion object {
        /**
         * Takes no arguments.
         */
        fun newInstance(): PartnerNumberDialog = PartnerNumberDialog()
    }
}
