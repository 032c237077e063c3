/*
 * Shows the welcome screen, logs an analytics event for each tap, and routes the user onward based
 * on the view model's destination. Sign-in and register open the account activity through a result
 * launcher registered in onViewCreated. When that activity returns, the view model re-evaluates
 * navigation, and the observer in observeData turns the new destination into an activity launch.
 * Tapping the logo opens a tweaks screen taken from the Koin scope.
 */
package com.jaldara.emea.account.welcome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.rentefen.androidtweaks.MMAndroidTweaks
import com.jaldara.emea.account.R
import com.jaldara.emea.account.onboarding.OnboardingActivity
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsDimension
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.databinding.FragmentWelcomeHomepageBinding
import com.jaldara.emea.domain.models.account.AccountScreen
import com.jaldara.emea.ui.ActivityContractFactory
import com.jaldara.emea.ui.fragments.BaseFragment
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class WelcomeHomeFragment : BaseFragment() {

    override val viewModel: WelcomeHomeViewModel by viewModel()
    private val binding: FragmentWelcomeHomepageBinding by viewBindingFragment(FragmentWelcomeHomepageBinding::bind)
    override val layoutRes: Int = R.layout.fragment_welcome_homepage

    /**
     * Resolved from Koin by its named qualifier, and goMain invokes it with the fragment's
     * context.
     */
    private val mainActivityLauncher: (Context) -> Unit by inject(named("FUNC_LAUNCH_MAIN_ACTIVITY"))

    /**
     * Null until onViewCreated registers it, and the safe calls in showSignIn and showSignUp do
     * nothing while it is null.
     */
    private var accountScreenLauncher: ActivityResultLauncher<AccountScreen>? = null

    @OptIn(KoinInternalApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registration must happen before the fragment starts, and onViewCreated runs before
        // onStart. The result value is ignored: any return from the account activity triggers
        // determineNavigation.
        accountScreenLauncher = registerForActivityResult(ActivityContractFactory.accountActivityContract()) { viewModel.determineNavigation() }

        // The event is logged before the launch, using the button's current label as the link
        // text.
        binding.loginButton.setOnSingleClickListener {
            viewModel.logAnalyticsEvent(
                AnalyticsEvent.Welcome.TapSignIn(AnalyticsDimension.UserInterface.Parameters(linkText = binding.loginButton.text.toString())),
            )

            showSignIn()
        }
        binding.registerButton.setOnSingleClickListener {
            viewModel.logAnalyticsEvent(
                AnalyticsEvent.Welcome.TapRegisterNow(AnalyticsDimension.UserInterface.Parameters(linkText = binding.registerButton.text.toString())),
            )

            showSignUp()
        }
        // The three carousel items log the same event, told apart only by a fixed link-text
        // string, and none of them navigates.
        binding.welcomeHomeItemFree.setOnSingleClickListener {
            viewModel.logAnalyticsEvent(
                AnalyticsEvent.Welcome.SwipeRewardsCarousel(AnalyticsDimension.UserInterface.Parameters(linkText = "welcomeHomeItemFree")),
            )
        }
        binding.welcomeHomeItemOrder.setOnSingleClickListener {
            viewModel.logAnalyticsEvent(
                AnalyticsEvent.Welcome.SwipeRewardsCarousel(AnalyticsDimension.UserInterface.Parameters(linkText = "welcomeHomeItemOrder")),
            )
        }
        binding.welcomeHomeItemRedeem.setOnSingleClickListener {
            viewModel.logAnalyticsEvent(
                AnalyticsEvent.Welcome.SwipeRewardsCarousel(AnalyticsDimension.UserInterface.Parameters(linkText = "welcomeHomeItemRedeem")),
            )
        }
        binding.homeLogo.setOnSingleClickListener {
            // The tweaks instance is looked up in the Koin scope on every tap rather than held in
            // a field.
            getKoinScope().get<MMAndroidTweaks>().run { openTweaks(requireActivity()) }
        }
    }

    override fun observeData() {
        super.observeData()

        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed.
        // Current means staying on this screen.
        viewModel.destination.observe(viewLifecycleOwner) { destination ->
            when (destination) {
                is WelcomeHomeViewModel.Destination.Onboarding -> goOnboarding()
                is WelcomeHomeViewModel.Destination.MOPOnboarding -> goMOPOnboarding()
                is WelcomeHomeViewModel.Destination.Main -> goMain()
                is WelcomeHomeViewModel.Destination.Current -> Unit
            }
        }
    }

    private fun goOnboarding() {
        // Nothing starts if the fragment is detached and has no context. NEW_TASK with CLEAR_TASK
        // empties the existing task, so back cannot return to the welcome screen.
        context?.run {
            startActivity(
                Intent(this, OnboardingActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
    }

    private fun goMOPOnboarding() {
        context?.run {
            startActivity(
                Intent(this, OnboardingActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
    }

    private fun goMain() {
        // Does nothing while the fragment has no context.
        context?.run { mainActivityLauncher.invoke(this) }
    }

    private fun showSignIn() {
        accountScreenLauncher?.launch(AccountScreen.LOGIN)
    }

    private fun showSignUp() {
        accountScreenLauncher?.launch(AccountScreen.SIGN_UP)
    }

    companion object {
        /**
         * Takes no arguments, so no arguments bundle is set on the fragment.
         */
        fun newInstance(): WelcomeHomeFragment {
            return WelcomeHomeFragment()
        }
    }
}
