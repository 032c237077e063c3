/*
 * Holds an OS API level and a list of permission entries as an IDataModel, with Gson writing them
 * under snake_case JSON keys.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.datacollection.IDataModel

/**
 * permissionList is an empty list when a Kotlin constructor call omits it.
 */
public data class GrantedPermissionsModel(@SerializedName("os_api_level") val apiLevel: Int, @SerializedName("permissions_list") val permissionList : List<PermissionModel> = emptyList()) :
    IDataModel {

    /**
     * Returns this same instance typed as GrantedPermissionsModel, so code holding an IDataModel
     * gets the concrete type without a manual cast.
     */
    public override fun cast() : GrantedPermissionsModel { return this }
}
