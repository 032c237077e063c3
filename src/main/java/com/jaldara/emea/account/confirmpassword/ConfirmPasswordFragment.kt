/*
 * Asks the user to re-enter their password and closes the activity with RESULT_OK when the view
 * model reports it correct. It installs its own footer button on the host, and that button sends
 * the typed text to viewModel.confirmPassword. The answer arrives as a ConfirmPasswordState on
 * confirmPassword, while validationLiveData sets or clears the field error. The footer is removed
 * again in onDestroyView.
 */
package com.jaldara.emea.account.confirmpassword

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.jaldara.emea.R
import com.jaldara.emea.account.BaseAccountGuestFragment
import com.jaldara.emea.databinding.DialogConfirmPasswordBinding
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.ui.widgets.CustomFooterButtonView
import com.jaldara.emea.utils.extensions.clearErrorOnInput
import com.jaldara.emea.utils.view_binding.viewBindingFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

open class ConfirmPasswordFragment : BaseAccountGuestFragment() {

    val binding by viewBindingFragment(DialogConfirmPasswordBinding::bind)
    override val viewModel by viewModel<ConfirmPasswordViewModel>()
    /**
     * Held so that onDestroyView can remove exactly the footer this fragment added.
     */
    private var footerButtonView: View? = null

    override val layoutRes: Int = R.layout.dialog_confirm_password

    override val toolbarTitle: String
        get() = getString(R.string.ConfirmPassword_Header_Title)

    override fun observeData() {
        super.observeData()
        viewModel.apply {
            confirmPassword.observe(viewLifecycleOwner) {
                when (it) {
                    is ConfirmPasswordState.PasswordIncorrect -> onPasswordValidateError()
                    is ConfirmPasswordState.PasswordCorrect -> onPasswordValidated()
                }
            }
            // A null error in the state clears the field's error text.
            validationLiveData.observe(viewLifecycleOwner) { stateModel ->
                binding.customPasswordLayout.error = stateModel.error?.let { getString(it) }
            }
        }
    }

    private fun onPasswordValidateError() {
        binding.customPasswordLayout.error =
            getString(com.jaldara.emea.R.string.Errors_ApiCode_120003)
    }

    private fun onPasswordValidated() {
        finishActivity(Activity.RESULT_OK)
    }

    /**
     * Sets the result on the hosting activity and finishes it, and it requires the fragment to be
     * attached.
     */
    protected fun finishActivity(code: Int) {
        requireActivity().setResult(code)
        requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.customPasswordLayout.clearErrorOnInput()
        initFooterView()
        binding.fragmentLoginButtonForgotPassword.setOnSingleClickListener {
            fragmentHost?.showForgotPassword()
        }
    }

    private fun initFooterView() {
        val footerButtonView = CustomFooterButtonView(requireContext()).apply {
            setPrimaryButton(
                R.string.ConfirmPassword_CTA_Label
            ) {
                // A missing edit text sends an empty string rather than null.
                viewModel.confirmPassword(binding.customPasswordLayout.editText?.text?.toString() ?: "")
            }
        }
        fragmentHost?.setFooter(footerButtonView)
        this.footerButtonView = footerButtonView
    }

    override fun onDestroyView() {
        // A null field, where the footer was never built, passes null, which the activity's
        // removeFooter ignores.
        fragmentHost?.removeFooter(footerButtonView)
        super.onDestroyView()
    }
}
