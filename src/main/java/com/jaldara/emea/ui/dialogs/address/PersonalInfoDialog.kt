/*
 * Full-screen dialog that shows the user's name, email, birthday and partner-number state from
 * AddressDialogViewModel and lets the user submit a birthday. observeData attaches LiveData
 * observers that fill the views. onViewCreated sets up the submit and partner-number click
 * listeners, the toolbar and a BirthdaySelectionHelper over the day and month spinners. Submitting
 * sends the helper's selected day and month to updateUserBirthday, and any updateAddress emission
 * closes the dialog. Partner-number actions are passed on only when the host is a MainHost.
 */
package com.jaldara.emea.ui.dialogs.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.BaseDialogViewModel
import com.jaldara.emea.base_kmm.common.coremodels.User
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.databinding.DialogReducedPersonalInfoUkBinding
import com.jaldara.emea.features.main.MainHost
import com.jaldara.emea.glassbox.GlassboxConfig
import com.jaldara.emea.profile_kmm.viewmodels.AddressDialogViewModel
import com.jaldara.emea.ui.OnSingleClickListener
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.ui.birthday.BirthdaySelectionHelper
import com.jaldara.emea.ui.fragments.BaseDialogFragment
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PersonalInfoDialog : BaseDialogFragment(), KoinComponent {

    private val addressDialogViewModel: AddressDialogViewModel by viewModel()

    /**
     * The base class gets the same instance as addressDialogViewModel, so both work on one view
     * model's state.
     */
    override val viewModel: BaseDialogViewModel get() = addressDialogViewModel
    /**
     * Binds through requireView, so it can only be used once the view exists, that is from
     * onViewCreated and in view-lifecycle observers.
     */
    private val binding by viewBindingFragment { fragment -> DialogReducedPersonalInfoUkBinding.bind(fragment.requireView()) }

    override val bottomSheetTitle: TextView? = null
    override val dialogButtonClose: View? = null

    override val type: Type = Type.FULL_SCREEN
    override val windowAnimations: Int? = R.style.AppTheme_SlideHorizontalAnimations
    override val layoutRes: Int = R.layout.dialog_reduced_personal_info_uk

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before any view is created.
        GlassboxConfig.mask(this.javaClass.simpleName)
    }

    override fun observeData() {
        super.observeData()

        addressDialogViewModel.userBirthday.observe(viewLifecycleOwner) { birthday ->
            birthday?.let {
                // Birthday fields are 1-based and spinner positions 0-based: month 3 selects
                // position 2, and a stored 0 gives position -1.
                binding.monthSpinner.selectedItemPosition = it.birthMonth - 1
                binding.daySpinner.selectedItemPosition = it.birthDay - 1

                // Only a birthday with both parts above zero locks the spinners and hides submit,
                // so a saved birthday cannot be changed here. A zero day or month leaves editing
                // open.
                if (it.birthDay > 0 && it.birthMonth > 0) {
                    binding.monthSpinner.setLocked(true)
                    binding.daySpinner.setLocked(true)
                    binding.submitButton.hide()
                }
            }
        }

        addressDialogViewModel.userProfile.observe(viewLifecycleOwner) { user ->
            user?.let {
                binding.inputFirstNameLayout.editText?.setText(it.firstName)
                binding.inputLastNameLayout.editText?.setText(it.lastName)
                binding.inputEmailLayout.editText?.setText(it.email)
            }
        }

        // The emitted value is ignored; any emission closes the dialog.
        addressDialogViewModel.updateAddress.observe(viewLifecycleOwner) {
            dismiss()
        }

        addressDialogViewModel.partnerNumberWasAdded.observe(viewLifecycleOwner) {
            // Comparing with true also covers a null Boolean, which shows nothing.
            if (it == true) {
                val snackbar = Snackbar.make(binding.root, getString(R.string.PartnerNumber_SnackBar), Snackbar.LENGTH_LONG)
                snackbar.show()
            }
        }

        addressDialogViewModel.partnerNumberState.observe(viewLifecycleOwner) { state ->
            when (state) {
                User.PartnerNumberState.SET -> {
                    binding.setPartnerNumberCta.hide()
                    binding.starbucksPartner.hide()
                    binding.partnerNumberLayout.show()
                    binding.editPartnerNumber.setOnSingleClickListener { (host as? MainHost)?.showPartnerNumberDialog() }
                }
                User.PartnerNumberState.NOT_SET -> {
                    binding.setPartnerNumberCta.show()
                    binding.starbucksPartner.show()
                    binding.partnerNumberLayout.hide()
                }
                // A null state is handled like DISABLED, hiding every partner-number view.
                User.PartnerNumberState.DISABLED, null -> {
                    binding.setPartnerNumberCta.hide()
                    binding.starbucksPartner.hide()
                    binding.partnerNumberLayout.hide()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set before super builds the view, so the window resizes when the keyboard opens. If
        // there is no dialog yet, this does nothing.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        OnSingleClickListener.setOnSingleClickListener(binding.submitButton) { updateUser() }
        initToolbar()

        context?.let {
            // With no context the helper stays null, and updateUser then submits day 0 and month
            // 0.
            birthdaySelectionHelper = BirthdaySelectionHelper(it, binding.daySpinner, binding.monthSpinner)
        }

        // First and last name are display-only. The email field is left enabled.
        binding.inputFirstNameLayout.apply { isEnabled = false }
        binding.inputLastNameLayout.apply { isEnabled = false }

        // If the host is not a MainHost, the safe cast gives null and the click does nothing.
        binding.setPartnerNumberCta.setOnSingleClickListener { (host as? MainHost)?.showPartnerNumberDialog() }
        binding.editPartnerNumber.setOnSingleClickListener { (host as? MainHost)?.showPartnerNumberDialog() }
    }

    private var birthdaySelectionHelper: BirthdaySelectionHelper? = null

    companion object {

        fun newInstance() = PersonalInfoDialog()
    }

    private fun updateUser() {
        // orZero maps a missing helper or selection to 0. For example, a null helper sends
        // updateUserBirthday(0, 0).
        addressDialogViewModel.updateUserBirthday(
            birthdaySelectionHelper?.getSelectedDay().orZero(),
            birthdaySelectionHelper?.getSelectedMonth().orZero()
        )
    }

    private fun initToolbar() {
        val toolbar: Toolbar = binding.includedAppbar.toolbar
        toolbar.setNavigationIcon(R.drawable.ic_left_dark_android)
        // Both insets are set to the current start inset, so the end inset matches the start.
        toolbar.setContentInsetsRelative(
            toolbar.currentContentInsetStart,
            toolbar.currentContentInsetStart
        )
        toolbar.setNavigationOnClickListener { dismiss() }
        binding.includedAppbar.toolbarCollapsing.title = getString(R.string.PersonalInfo_Header_Title)
        binding.includedAppbar.toolbar.setNavigationIcon(R.drawable.ic_left_dark_android)
    }

    private val marketConfiguration: MarketConfiguration by inject()
}
