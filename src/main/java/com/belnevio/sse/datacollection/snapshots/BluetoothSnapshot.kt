/*
 * Collects the default Bluetooth adapter's properties and two system discoverability settings into
 * a ModelListWrapper holding at most one BluetoothInfoModel. capture first checks the BLUETOOTH
 * and BLUETOOTH_ADMIN permissions through permissionsGranted. It then reads the adapter and
 * converts its state and scan-mode codes to names with the two private mappers. It adds the model
 * as its last step, so every early exit returns the same list while it is still empty.
 */
package com.belnevio.sse.datacollection.snapshots

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.provider.Settings
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.BluetoothInfoModel
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.permissionsGranted
import com.belnevio.sse.ext.toInBoolean

object BluetoothSnapshot : ISnapshot<ModelListWrapper<BluetoothInfoModel>> {
    override fun capture(): ModelListWrapper<BluetoothInfoModel> {
        val data = arrayListOf<BluetoothInfoModel>()

        val context = MMECore.getInstance().appContext

        // Unless permissionsGranted accepts both permissions, the adapter is never touched and an
        // empty list is returned.
        if(context.permissionsGranted(
                listOf(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN
                )
            )){
            try {
                // A null adapter returns the empty list at once, before any property is read.
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                    ?: return ModelListWrapper(data)

                val name = bluetoothAdapter.name
                val state = getState(bluetoothAdapter.state)
                val scanMode = getScanMode(bluetoothAdapter.scanMode)
                val enabled = (bluetoothAdapter.isEnabled).toInBoolean()
                val discovering = (bluetoothAdapter.isDiscovering).toInBoolean()
                // The bonded-device set is stored as its collection toString, a bracketed
                // comma-separated list, or "[]" when nothing is paired.
                val bondedDevices = bluetoothAdapter.bondedDevices.toString()
                // Settings.System.getString returns null when the key is absent, so both
                // discoverability fields may be null in the model.
                val discoverability = Settings.System.getString(
                    context.contentResolver,
                    "bluetooth_discoverability"
                )
                val discoverabilityTimeout = Settings.System.getString(
                    context.contentResolver,
                    "bluetooth_discoverability_timeout"
                )

                // The model is built only after every read has succeeded, so a failure partway
                // through leaves the list empty.
                data.add(
                    BluetoothInfoModel(
                        name,
                        state = state,
                        scanMode = scanMode,
                        isEnabled = enabled,
                        isDiscovering = discovering,
                        pairedDevices = bondedDevices,
                        discoverability = discoverability,
                        discoverableTimeout = discoverabilityTimeout
                    )
                )

            }catch (e: Exception) {
                // Any exception from the reads is passed to bio, and the empty list is returned
                // instead of the exception propagating to the caller.
                e.bio()
                return ModelListWrapper(data)
            }

        }

        return ModelListWrapper(data)
    }

    override val snapshotType: Snapshots get() = Snapshots.BLUETOOTH_INFO


    /**
     * Any code not listed here maps to "OTHER".
     */
    private fun getState(state: Int): String = when(state){
        BluetoothAdapter.STATE_OFF -> "OFF"
        BluetoothAdapter.STATE_ON -> "ON"
        BluetoothAdapter.STATE_CONNECTED -> "CONNECTED"
        BluetoothAdapter.STATE_CONNECTING -> "CONNECTING"
        BluetoothAdapter.STATE_DISCONNECTED -> "DISCONNECTED"
        BluetoothAdapter.STATE_DISCONNECTING -> "DISCONNECTING"
        BluetoothAdapter.STATE_TURNING_OFF -> "TURNING OFF"
        BluetoothAdapter.STATE_TURNING_ON -> "TURNING ON"
        else -> "OTHER"
    }


    /**
     * Scan-mode codes other than these three also map to "OTHER".
     */
    private fun getScanMode(scanMode: Int): String = when(scanMode){
        BluetoothAdapter.SCAN_MODE_CONNECTABLE -> "CONNECTABLE"
        BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE -> "CONNECTABLE_DISCOVERABLE"
        BluetoothAdapter.SCAN_MODE_NONE -> "NONE"
        else -> "OTHER"
    }


}
