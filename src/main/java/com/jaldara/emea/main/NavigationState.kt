/*
 * Holds the ordered navigation pages that MainViewModel.navigationState computes for each market.
 */
package com.jaldara.emea.main

import com.jaldara.emea.main.navigation.NavigationPage

data class NavigationState(val pages: List<NavigationPage>)
