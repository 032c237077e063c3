/*
 * Contract for checking a single permission and for requesting several permissions from an
 * activity.
 */
package com.jaldara.emea.utils

import android.app.Activity
import android.content.Context

interface PermissionHelper {
    fun hasPermission(context: Context?, permission: Permission): Boolean
    fun requestPermissions(activity: Activity, permissions: Array<Permission>)
}
