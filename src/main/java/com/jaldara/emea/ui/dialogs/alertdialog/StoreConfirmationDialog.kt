/*
 * Shows a dialog asking the user to confirm a store. It inflates its own layout and fills in the
 * store name, up to three address lines and fixed title and button labels. It also shows a small
 * fixed map centred on the store with one marker, set up asynchronously. The fragment's resume,
 * pause and destroy-view callbacks are passed on to the MapView. Callers create it through
 * newInstance, which puts the model in the fragment arguments.
 */
package com.jaldara.emea.ui.dialogs.alertdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.MarkerOptions
import com.jaldara.emea.R
import com.jaldara.emea.databinding.DialogStoreConfirmSelectionBinding
import com.jaldara.emea.utils.LocationUtils
import com.jaldara.emea.utils.ResUtils
import com.jaldara.emea.utils.extensions.setOrGone
import com.jaldara.emea.utils.view_binding.viewBindingFragment

class StoreConfirmationDialog : AlertDialog() {

    /**
     * The binding is built from requireView(), so it must only be read after onCreateView has
     * returned a view.
     */
    val binding by viewBindingFragment { DialogStoreConfirmSelectionBinding.bind(requireView()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_store_confirm_selection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These fields are assigned before super.onViewCreated runs, so any use of them in that
        // call sees this layout's views.
        alertDialogMessage = binding.alertDialogMessage
        alertDialogTitle = binding.alertDialogTitle
        alertDialogPrimaryButton = binding.alertDialogPrimaryButton
        alertDialogSecondaryButton = binding.alertDialogSecondaryButton
        super.onViewCreated(view, savedInstanceState)
        // The MapView must get onCreate with the saved state before initMapsManager calls
        // getMapAsync.
        binding.mapView.onCreate(savedInstanceState)

        binding.alertDialogMessage.setOrGone(_alertDialogModel?.mapDialogModel?.nearbyStore?.name)
        binding.alertDialogStoreAddress1.setOrGone(_alertDialogModel?.mapDialogModel?.nearbyStore?.address?.streetAddressLine1)
        binding.alertDialogStoreAddress2.setOrGone(_alertDialogModel?.mapDialogModel?.nearbyStore?.address?.streetAddressLine2)
        binding.alertDialogStoreAddress3.setOrGone(_alertDialogModel?.mapDialogModel?.nearbyStore?.address?.streetAddressLine3)
        binding.alertDialogPrimaryButton.setOrGone(getString(R.string.Order_ConfirmStorePopup_ConfirmButton_Label))
        binding.alertDialogSecondaryButton.setOrGone(getString(R.string.Order_ConfirmStorePopup_CancleButton_Label))
        binding.alertDialogTitle.setOrGone(getString(R.string.Order_ConfirmStorePopup_Title))
        initMapsManager()
    }

    private fun initMapsManager() {
        // The callback runs once the map is ready. If the model, its map model or its store is
        // null, the map gets no settings and no marker.
        binding.mapView.getMapAsync { googleMap ->
            _alertDialogModel?.mapDialogModel?.nearbyStore?.let { store ->
                context?.let { MapsInitializer.initialize(it) }
                binding.mapView.onResume()
                // With every control and gesture turned off and an empty click listener, the map
                // is a static preview.
                googleMap.uiSettings.isCompassEnabled = false
                googleMap.uiSettings.isMapToolbarEnabled = false
                googleMap.uiSettings.isScrollGesturesEnabled = false
                googleMap.uiSettings.isRotateGesturesEnabled = false
                googleMap.uiSettings.isTiltGesturesEnabled = false
                googleMap.uiSettings.isZoomControlsEnabled = false
                googleMap.uiSettings.isZoomGesturesEnabled = false
                googleMap.uiSettings.isMyLocationButtonEnabled = false
                googleMap.setOnMapClickListener { }
                // Clearing first leaves only the one store marker on the map.
                googleMap.clear()
                // An anchor of 0.5, 0.5 puts the centre of the dot icon on the store's
                // coordinates.
                googleMap.addMarker(
                    MarkerOptions()
                        .icon(
                            ResUtils.getBitmapDescriptor(
                                context, R.drawable.ic_store_dot_android
                            )
                        )
                        .anchor(0.5f, 0.5f)
                        .position(LocationUtils.toAndroidForm(store.coordinates))
                )
                val cameraPosition = LocationUtils.toAndroidForm(store.coordinates)
                // moveCamera jumps to zoom 17 without animating.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition, 17f))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        // The MapView is paused before the fragment, and destroyed in onDestroyView while the
        // binding still holds it.
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        binding.mapView.onDestroy()
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance(alertDialogModel: AlertDialogModel): StoreConfirmationDialog {
            val bundle = Bundle()
            // The model must be Parcelable and is stored under KEY_VIEWMODEL.
            bundle.putParcelable(KEY_VIEWMODEL, alertDialogModel)
            return StoreConfirmationDialog().apply { arguments = bundle }
        }
    }
}
