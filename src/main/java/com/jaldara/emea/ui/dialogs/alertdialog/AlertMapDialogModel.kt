/*
 * Wraps a NearbyStore so it can be serialized inside a parcelled alert model.
 */
package com.jaldara.emea.ui.dialogs.alertdialog

import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import java.io.Serializable

data class AlertMapDialogModel(val nearbyStore: NearbyStore) : Serializable
