/*
 * Shows a swipeable onboarding carousel that collects drink choices (milk, size, shots) and a
 * location permission decision, and forwards each choice to an activity-scoped
 * OnboardingViewModel. The adapter gets this fragment's handlers as callbacks, so page events flow
 * to the view model, and the view model's page lists flow back into the adapter through LiveData.
 * A RECONFIGURATION argument, set by newInstance, picks which list is shown. It also decides
 * whether finishing closes the activity or launches the main screen. Completion arrives through
 * onboardingPassed and is routed through goMain.
 */
package com.jaldara.emea.account.onboarding

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.PagerSnapHelper
import com.jaldara.emea.account.R
import com.jaldara.emea.account.databinding.FragmentOnboardingBinding
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.common.util.startIntentWithActionCatching
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.ui.decorations.ExtraMarginDecoration
import com.jaldara.emea.ui.fragments.BaseFragment
import com.jaldara.emea.ui.widgets.lists.decoration.DotsIndicatorDecoration
import com.jaldara.emea.utils.extensions.setLightNavigationBar
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.qualifier.named

class OnboardingContainerFragment : BaseFragment() {

    /**
     * This is registered in a field initializer so it exists before the fragment reaches STARTED,
     * as the Activity Result API requires. The user's grant or denial goes straight to the view
     * model.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            viewModel.setLocationPermissionDecision(isGranted)
        }

    /**
     * Koin resolves this by qualifier. It is read when the adapter below is built, so Koin must be
     * able to supply it when the fragment is constructed.
     */
    private val setCanRequestLocationPermission: (Boolean) -> Unit by inject(
        named("SET_CAN_REQUEST_LOCATION_PERMISSION")
    )

    private val mainActivityLauncher: (Context) -> Unit by inject(
        named(
            "FUNC_LAUNCH_MAIN_ACTIVITY"
        )
    )

    /**
     * Handlers are passed as function references, so each carousel page reports selections and
     * navigation without holding the fragment or the view model.
     */
    private val adapter = OnboardingAdapter(
        ::onMilkSelected,
        ::onSizeSelected,
        ::onShotSelected,
        ::onNextClicked,
        ::onDoneClicked,
        ::requestLocationPermission,
        ::openAppSettings,
        setCanRequestLocationPermission
    )
    /**
     * Scoped to the activity, so its state outlives a recreated fragment and is shared with the
     * hosting activity.
     */
    override val viewModel: OnboardingViewModel by activityViewModel()
    private val binding: FragmentOnboardingBinding by viewBindingFragment { FragmentOnboardingBinding.bind(requireView()) }

    override val layoutRes: Int = R.layout.fragment_onboarding

    /**
     * Yields false when there are no arguments or the key is absent. For example, a fragment
     * created without newInstance behaves as first-run onboarding.
     */
    private val reconfigurationRequested
        get() = arguments?.getBoolean("RECONFIGURATION").orFalse()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setLightNavigationBar()

        with(binding) {
            carousel.adapter = adapter
            carousel.addItemDecoration(ExtraMarginDecoration(0, 0, 0, 0, false))
            carousel.addItemDecoration(
                DotsIndicatorDecoration(
                    ContextCompat.getColor(requireContext(), R.color.green_starbucks),
                    ContextCompat.getColor(requireContext(), R.color.grey600),
                    10,
                    0
                )
            )
            // Snaps each swipe to exactly one page, so the carousel behaves like a pager.
            PagerSnapHelper().attachToRecyclerView(carousel)

            // Push the carousel below the status bar
            val params = carousel.layoutParams as ConstraintLayout.LayoutParams
            // The status bar height is added to the existing top margin. If the system dimension
            // is missing, 0 is added and the margin stays as it was.
            params.setMargins(params.leftMargin, params.topMargin + getStatusBarHeight(), params.rightMargin, params.bottomMargin)

            skipAll.setOnSingleClickListener {
                viewModel.skipPreferences(reconfigurationRequested)
            }
        }
    }

    private fun onMilkSelected(selectedMilk: String) {
        viewModel.selectMilk(selectedMilk)
    }

    private fun onSizeSelected(selectedSize: String) {
        viewModel.selectSize(selectedSize)
    }

    private fun onShotSelected(selectedShots: Int) {
        viewModel.selectShot(selectedShots)
    }

    /**
     * The adapter supplies the current page index. For example, Next on page 2 smooth-scrolls to
     * page 3, and the snap helper settles it there.
     */
    private fun onNextClicked(currentPage: Int) {
        binding.run {
            carousel.smoothScrollToPosition(currentPage + 1)
        }
    }

    private fun onDoneClicked() {
        viewModel.savePreference(reconfigurationRequested)
    }

    private fun requestLocationPermission() {
        requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun openAppSettings() {
        // This package URI points the details screen at this app, where the user can grant a
        // permission that can no longer be requested in-app.
        val uri = Uri.fromParts("package", context?.packageName, null)
        startIntentWithActionCatching(Settings.ACTION_APPLICATION_DETAILS_SETTINGS) {
            it.data = uri
        }
    }

    override fun observeData() {
        super.observeData()
        // In reconfiguration mode only the preference pages are observed; otherwise the full
        // onboarding pages are observed. An empty list finishes the activity, and the list is
        // still submitted.
        if (reconfigurationRequested) {
            viewModel.mopPreferences.observe(viewLifecycleOwner) {
                if (it.isEmpty()) {
                    activity?.finish()
                }
                adapter.submitList(it)
            }
        } else {
            viewModel.onboardingPages.observe(viewLifecycleOwner) {
                if (it.isEmpty()) {
                    activity?.finish()
                }
                adapter.submitList(it)
            }
        }

        // Any emission counts as completion; the emitted value is ignored.
        viewModel.onboardingPassed.observe(viewLifecycleOwner) {
            goMain()
        }
    }

    private fun goMain() {
        // In reconfiguration mode the activity only finishes and does not start the main activity.
        if (reconfigurationRequested) {
            activity?.finish()
            return
        }
        context?.let { mainActivityLauncher(it) }
    }

    private fun getStatusBarHeight(): Int {
        // getIdentifier returns 0 when no such platform dimension exists, and that case maps to a
        // zero offset.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    companion object {
        fun newInstance(reconfiguration: Boolean) = OnboardingContainerFragment().apply {
            // Stores the flag under the same RECONFIGURATION key that reconfigurationRequested
            // reads.
            arguments = bundleOf("RECONFIGURATION" to reconfiguration)
        }
    }
}
