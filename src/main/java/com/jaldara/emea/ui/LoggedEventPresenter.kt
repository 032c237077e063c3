/*
 * Contract for displaying a list of logged analytics events inside a given activity.
 */
package com.jaldara.emea.ui

import androidx.appcompat.app.AppCompatActivity
import com.jaldara.emea.base_kmm.common.AnalyticsLogger

interface LoggedEventPresenter {
    fun displayEvents(loggedEvents: List<AnalyticsLogger.LoggedEvent>, activity: AppCompatActivity)
}
