/*
 * Hosts the welcome home screen: it sets the container layout and dark status bar with light
 * navigation bar, then shows the welcome home fragment through the base navigation.
 */
package com.jaldara.emea.account.welcome

import android.os.Bundle
import com.jaldara.emea.R
import com.jaldara.emea.ui.activities.BaseNavigationActivity
import com.jaldara.emea.utils.extensions.setDarkStatusBar
import com.jaldara.emea.utils.extensions.setLightNavigationBar

class WelcomeHomeActivity: BaseNavigationActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_container)
		setDarkStatusBar()
		setLightNavigationBar()

		navigateTo(WelcomeHomeFragment.newInstance(), false)
	}

}
