package com.jaldara.emea.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import timber.log.Timber

class PermissionHelperImpl : PermissionHelper {

    /**
     * Filled once on first check and then reused; null means not read yet.
     */
    private var manifestPermissions: MutableList<Permission>? = null

    /**
     * Throws if the permission is not declared in the manifest, so an undeclared permission fails
     * loudly rather than reading as denied. Synchronized: the location thread and the main thread
     * both check, and neither may see the list while the other is still filling it.
     */
    @Synchronized
    private fun checkPermissionInManifest(context: Context, permission: Permission) {
        if (manifestPermissions == null) {
            readManifestPermissions(context)
        }
        if (manifestPermissions?.contains(permission) != true) {
            throw RuntimeException("permission ${permission.androidPermission} not found, add to Manifest")
        }
    }

    /**
     * Only declared permissions that match a Permission value are kept. If the package lookup
     * fails the list stays empty, and every later check throws.
     */
    private fun readManifestPermissions(context: Context) {
        manifestPermissions = mutableListOf()
        try {
            val info = context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            info.requestedPermissions.forEach { manifestPermission ->
                Permission.values().firstOrNull { it.androidPermission == manifestPermission }
                    ?.let {
                        manifestPermissions?.add(it)
                    }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e("checkPermissions: couldn't retrieve permissions$e")
        }
    }

    override fun hasPermission(context: Context?, permission: Permission): Boolean {
        // A null context reports not granted, without reading the manifest.
        if (context == null) return false

        checkPermissionInManifest(context, permission)
        return ContextCompat.checkSelfPermission(context, permission.androidPermission) ==
            PackageManager.PERMISSION_GRANTED
    }

    override fun requestPermissions(activity: Activity, permissions: Array<Permission>) {
        /**
         * step 1 :  create a list of those account permissions not granted
         * step 2 : determine if we should provide the user with information about the permissions
         */
        var shouldShowRationale = false
        // Keeps only permissions not yet granted. Each check can throw for a permission missing
        // from the manifest.
        val permissionsNotGranted = permissions.filter {
            !hasPermission(activity, it).also { hasPermission ->
                // if permission not granted and user already denied once it should show rationale
                if (!hasPermission && !shouldShowRationale) {
                    shouldShowRationale =
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, it.androidPermission)
                }
            }
        }

        /**
         * step 3 : if there is any permission not granted, prompt the user for it
         */
        if (permissionsNotGranted.isNotEmpty()) {
            // Requests only the missing permissions, and skips the call entirely when all are
            // granted.
            val permissionsArray = permissionsNotGranted
                .map { it.androidPermission }
                .toTypedArray()
            ActivityCompat.requestPermissions(activity, permissionsArray, REQUEST_PERMISSIONS)
        }
    }
}
