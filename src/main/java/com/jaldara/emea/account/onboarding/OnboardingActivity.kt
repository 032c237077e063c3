/*
 * Starts onboarding by inflating the container layout and navigating to an
 * OnboardingContainerFragment, then applies dark status bar and light navigation bar styling.
 */
package com.jaldara.emea.account.onboarding

import android.os.Bundle
import com.jaldara.emea.R
import com.jaldara.emea.ui.activities.BaseNavigationActivity
import com.jaldara.emea.utils.extensions.setDarkStatusBar
import com.jaldara.emea.utils.extensions.setLightNavigationBar

class OnboardingActivity : BaseNavigationActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_container)

    // An absent extra reads as false, so plain launches build the fragment as non-reconfiguration.
    val isReconfiguration = intent.getBooleanExtra(RECONFIGURATION, false)

    navigateTo(OnboardingContainerFragment.newInstance(isReconfiguration), false)

    setDarkStatusBar()
    setLightNavigationBar()
  }

  companion object {
    const val RECONFIGURATION = "RECONFIGURATION"
  }
}
