/*
 * Shows the confirmation after a reset request, with one footer button that leaves the flow. The
 * button pops this fragment, then either closes the activity or opens sign-in, depending on the
 * screen passed to newInstance. The footer is given to the host when the view is created and
 * removed when the view is destroyed.
 */
package com.jaldara.emea.account.forgotpassword.success

import android.os.Bundle
import android.view.View
import com.jaldara.emea.R
import com.jaldara.emea.account.BaseAccountGuestFragment
import com.jaldara.emea.domain.models.account.AccountScreen
import com.jaldara.emea.ui.common.ToolbarNavigationType
import com.jaldara.emea.ui.widgets.CustomFooterButtonView
import com.jaldara.emea.utils.FragmentArgumentDelegate
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPasswordSuccessFragment : BaseAccountGuestFragment() {

    override val viewModel: ForgotPasswordSuccessViewModel by viewModel()

    override val layoutRes: Int
        get() = R.layout.fragment_forgot_password_success

    override val toolbarTitle: String
        get() = getString(R.string.ForgotPassword_Header_Title)

    override val navigationType = ToolbarNavigationType.NONE

    private var footerView: View? = null

    private var screen: AccountScreen by FragmentArgumentDelegate()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val footer = CustomFooterButtonView(requireContext()).apply {
            setPrimaryButton(
                R.string.ForgotPassword_Confirmation_CTA_Primary_Label,
                View.OnClickListener {
                    onPasswordResetSuccess()
                }
            )
        }
        fragmentHost?.setFooter(footer)
        // Kept so that onDestroyView passes this same footer instance to removeFooter.
        footerView = footer
    }

    override fun onDestroyView() {
        fragmentHost?.removeFooter(footerView)
        super.onDestroyView()
    }

    private fun onPasswordResetSuccess() {
        parentFragmentManager.popBackStack()
        // If the flow started from CONFIRM_PASSWORD, the whole activity finishes; from any other
        // screen, the host is asked to show sign-in.
        if (screen == AccountScreen.CONFIRM_PASSWORD) {
            requireActivity().finish()
        } else {
            fragmentHost?.showSignIn()
        }
    }

    companion object {
        fun newInstance(screen: AccountScreen): ForgotPasswordSuccessFragment {
            val fragment = ForgotPasswordSuccessFragment()
            // Set through the argument delegate right after construction, because screen is only
            // read back when the button is pressed.
            fragment.screen = screen
            return fragment
        }
    }
}
