/*
 * Contract the container uses to find, place and destroy cards.
 */
package com.jaldara.emea.home.dashboard.cards

import android.view.View

interface DashboardCard {

    val type: DashboardCardType
    val hasView: Boolean
    val view: View?

    fun update()
    fun onDestroy()

}
