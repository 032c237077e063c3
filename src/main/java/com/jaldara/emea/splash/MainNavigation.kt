/*
 * Closed set of navigation targets; the deep-link variants carry a link and a mutable params list
 * that defaults to empty.
 */
package com.jaldara.emea.splash

import java.util.ArrayList

sealed class MainNavigation {
    class NavigateToMainWithDeepLink(val deepLink: String, val params: ArrayList<String> = arrayListOf()) : MainNavigation()
    object NavigateToMain : MainNavigation()
    object NavigateToMopOnboarding : MainNavigation()
    object NavigateToWelcome : MainNavigation()
    /**
     * Only this variant has the interruption-dialog flag, which has no default.
     */
    class NavigateToProductDeepLink(val deepLink: String, val params: ArrayList<String> = arrayListOf(), val showInterruptionDialog: Boolean) : MainNavigation()
}
