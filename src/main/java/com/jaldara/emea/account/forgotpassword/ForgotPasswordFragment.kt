/*
 * Shows a forgot-password form where the user enters an email address and asks for a reset. The
 * footer's primary button sends the typed text to ForgotPasswordViewModel.resetPassword. The
 * fragment then reacts to two LiveData streams: reset success hands control to the host's success
 * screen, and reset failure re-enables the button. Validation results set or clear the error on
 * the email field. The footer is attached to the host in onViewCreated and removed in
 * onDestroyView.
 */
package com.jaldara.emea.account.forgotpassword

import android.os.Bundle
import android.view.View
import com.jaldara.emea.R
import com.jaldara.emea.account.BaseAccountGuestFragment
import com.jaldara.emea.databinding.FragmentForgotPasswordBinding
import com.jaldara.emea.glassbox.GlassboxConfig
import com.jaldara.emea.ui.widgets.CustomFooterButtonView
import com.jaldara.emea.utils.extensions.clearErrorOnInput
import com.jaldara.emea.utils.extensions.disableCopy
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPasswordFragment : BaseAccountGuestFragment() {
    override val viewModel by viewModel<ForgotPasswordViewModel>()

    companion object {
        fun newInstance() = ForgotPasswordFragment()
    }

    override val layoutRes = R.layout.fragment_forgot_password

    override val toolbarTitle: String
        get() = getString(R.string.ForgotPassword_Header_Title)

    /**
     * Kept so onDestroyView can remove this exact instance from the host and so failures can
     * re-enable its button.
     */
    private var _footerView: CustomFooterButtonView? = null

    /**
     * Built from requireView(), which throws when the fragment has no view, so binding may only be
     * used between onViewCreated and onDestroyView.
     */
    private val binding: FragmentForgotPasswordBinding by viewBindingFragment {
        FragmentForgotPasswordBinding.bind(requireView())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GlassboxConfig.mask(javaClass.simpleName)
    }

    override fun observeData() {
        super.observeData()

        with(viewModel) {
            // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and
            // binding is never touched without a view.
            resetPassword.observe(viewLifecycleOwner) {
                when (it) {
                    is ResetPasswordState.PasswordResetSuccess -> {
                        onResetPasswordSuccess()
                    }
                    is ResetPasswordState.PasswordResetFailure -> {
                        onResetPasswordError()
                    }
                }
            }
            validationLiveData.observe(viewLifecycleOwner) { response ->
                val error = response.error
                with(binding) {
                    // error is a string resource id; when it is null, an empty string replaces any
                    // earlier message.
                    inputEmailAddressLayout.error = if (error != null) {
                        getString(error)
                    } else {
                        ""
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initFooterButtonView()

        with(binding) {
            inputEmailAddressLayout.clearErrorOnInput()
            inputEmailAddressLayout.editText?.disableCopy()
        }
    }

    private fun onResetPasswordSuccess() {
        fragmentHost?.showForgotPasswordSuccess()
    }

    private fun onResetPasswordError() {
        // Turns the primary button back on so the user can submit again after a failed reset.
        _footerView?.setPrimaryButtonEnableStatus(true)
    }

    private fun initFooterButtonView() {
        _footerView =
            CustomFooterButtonView(requireContext()).apply {
                setPrimaryButton(R.string.ForgotPassword_CTA_Label) {
                    // Reads the field at click time, so the latest typed email is sent, not the
                    // text present when the footer was built.
                    viewModel.resetPassword(binding.inputEmailAddressLayout.editText?.text.toString())
                }
            }
        // The footer is attached only if a host is present; without one the button is built but
        // never shown.
        _footerView?.let { fragmentHost?.setFooter(it) }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so the host drops this screen's footer while the
        // fragment still holds the same instance.
        fragmentHost?.removeFooter(_footerView)
        super.onDestroyView()
    }
}
