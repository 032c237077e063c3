/*
 * Hosts the account screens as fragments and implements AccountHost so they can drive navigation
 * and the shared footer. The first screen comes from the AccountScreen extra set by newIntent.
 * Each attached BaseAccountGuestFragment gets this activity as its host, and a successful login
 * finishes the activity with RESULT_OK.
 */
package com.jaldara.emea.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.jaldara.emea.account.confirmpassword.ConfirmPasswordWithBiometricsFragment
import com.jaldara.emea.account.forgotpassword.ForgotPasswordFragment
import com.jaldara.emea.account.forgotpassword.success.ForgotPasswordSuccessFragment
import com.jaldara.emea.account.signin.LoginFragment
import com.jaldara.emea.account.signup.SignUpFragment
import com.jaldara.emea.domain.models.account.AccountScreen
import com.jaldara.emea.ui.activities.CollapsibleToolbarNavigationActivity
import com.jaldara.emea.utils.KeyboardUtil
import com.jaldara.emea.utils.extensions.setLightNavigationBar
import com.jaldara.emea.utils.extensions.setLightStatusBar

class AccountActivity : CollapsibleToolbarNavigationActivity(), AccountHost {

    companion object {
        private const val KEY_SCREEN = "key_screen"

        /**
         * A null screen leaves the extra empty, so onCreate shows no initial fragment.
         */
        fun newIntent(context: Context, screen: AccountScreen?): Intent {
            return Intent(context, AccountActivity::class.java)
                .putExtra(KEY_SCREEN, screen)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager restores the previous fragments itself, so the
        // starting screen is chosen only on a fresh start.
        if (savedInstanceState == null) {
            (intent.getSerializableExtra(KEY_SCREEN) as? AccountScreen).let {
                if (it != null) {
                    handleScreen(it)
                }
            }
        }
        setupSupportFragmentManager()
        setLightStatusBar()
        setLightNavigationBar()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Every account fragment receives this activity as its host, which is what their
        // fragmentHost calls reach.
        if (fragment is BaseAccountGuestFragment) {
            fragment.setFragmentHost(this)
        }
    }

    override fun onLogin() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showSignUp() {
        navigateTo(SignUpFragment(), false)
    }

    override fun showSignIn() {
        navigateTo(LoginFragment.newInstance(), false)
    }

    override fun showForgotPassword() {
        // Clears whatever footer the current screen added before the forgot-password form is
        // shown.
        removeAllFooters()
        navigateTo(ForgotPasswordFragment.newInstance(), true)
    }

    private fun handleScreen(screen: AccountScreen) {
        // LOGIN, SIGN_UP and CONFIRM_PASSWORD are the only screens accepted here, and any other
        // value throws IllegalStateException.
        when (screen) {
            AccountScreen.LOGIN -> showSignIn()
            AccountScreen.SIGN_UP -> showSignUp()
            AccountScreen.CONFIRM_PASSWORD -> showConfirmPassword()
            else -> throw IllegalStateException("Unknown screen: $screen")
        }
    }

    private fun showConfirmPassword() {
        navigateTo(ConfirmPasswordWithBiometricsFragment(), false)
    }

    override fun showForgotPasswordSuccess() {
        KeyboardUtil.hideSoftKeyboard(this)
        // Pops the top back-stack entry first. The success screen is then shown only if the
        // launching intent carried a screen, and otherwise nothing new is added.
        supportFragmentManager.popBackStack()
        (intent.getSerializableExtra(KEY_SCREEN) as? AccountScreen)?.let {
            navigateTo(ForgotPasswordSuccessFragment.newInstance(it), false)
        }
    }

    override fun setFooter(footer: View) {
        if (footer != null) {

            // Replacing rather than adding keeps a single footer in the container.
            removeAllFooters()
            binding.footerContainer.addView(footer)
        }
    }

    private fun removeAllFooters() {
        binding.footerContainer.removeAllViews()
    }

    override fun removeFooter(footer: View?) {
        if (footer != null) {

            // Removes only the given view, so a screen tearing down its own footer leaves a newer
            // footer in place.
            binding.footerContainer.removeView(footer)
        }
    }
}
