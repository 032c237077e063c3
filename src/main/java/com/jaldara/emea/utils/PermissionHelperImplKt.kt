/*
 * Holds the request code passed when asking for permissions.
 */
@file:JvmName("PermissionHelperImplKt")

package com.jaldara.emea.utils

internal const val REQUEST_PERMISSIONS = 0xFF
