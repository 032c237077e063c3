/*
 * Two outcomes of a splash action: proceed with navigation, or log out.
 */
package com.jaldara.emea.splash

internal sealed class SplashActionState {
    object ProceedNavigation : SplashActionState()
    object Logout : SplashActionState()
}
