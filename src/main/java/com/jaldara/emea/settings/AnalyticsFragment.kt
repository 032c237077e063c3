/*
 * Shows a single switch that turns analytics collection on or off. The stored choice comes from
 * the activity-scoped view model and is shown on the switch. Each toggle saves the choice through
 * the view model and applies it at once to Firebase Analytics, Firebase Performance, the Facebook
 * SDK and Datadog, each SDK handled on its own.
 */
package com.jaldara.emea.settings

import android.os.Bundle
import android.view.View
import com.datadog.android.Datadog
import com.datadog.android.privacy.TrackingConsent
import com.facebook.FacebookSdk
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.FirebasePerformance
import com.jaldara.emea.databinding.FragmentAnalyticsBinding
import com.jaldara.emea.ui.fragments.BaseFragment
import com.jaldara.emea.utils.extensions.setLightNavigationBar
import com.jaldara.emea.utils.extensions.setLightStatusBar
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import io.github.aakira.napier.Napier
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AnalyticsFragment : BaseFragment() {

    override val toolbarTitle: String
        get() = getString(R.string.Settings_HelpPolicies_Analytics_Label)

    override val layoutRes: Int
        get() = R.layout.fragment_analytics

    /**
     * Scoped to the host activity, so this fragment shares one view model instance with the
     * activity and keeps it across fragment view recreation.
     */
    override val viewModel: AnalyticsViewModel by activityViewModel()
    /**
     * Binds through requireView, so it is only usable after the fragment's view exists.
     */
    val binding: FragmentAnalyticsBinding by viewBindingFragment { fragment -> FragmentAnalyticsBinding.bind(fragment.requireView()) }

    companion object {
        @JvmStatic
        fun newInstance() = AnalyticsFragment()
    }

    override fun observeData() {
        super.observeData()
        // Setting isChecked here also fires the change listener when the value differs, so a
        // loaded preference is saved and pushed to the SDKs again.
        viewModel.analyticsPreferences.observe(viewLifecycleOwner) { enabled ->
            binding.fragmentAnalyticsAdvancedSwitch.isChecked = enabled
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.fragmentAnalyticsAdvancedSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.saveAnalyticsPreferences(isChecked)

            // With no attached context, the Firebase settings are skipped while the preference is
            // still saved.
            context?.let {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(it)
                // Reads the switch rather than isChecked; inside the listener both hold the same
                // value.
                firebaseAnalytics.setAnalyticsCollectionEnabled(binding.fragmentAnalyticsAdvancedSwitch.isChecked)
                val firebasePerformance = FirebasePerformance.getInstance()
                firebasePerformance.isPerformanceCollectionEnabled = binding.fragmentAnalyticsAdvancedSwitch.isChecked
            }

            // Each SDK gets its own try block, so a failure in the Facebook SDK does not stop the
            // Datadog consent update.
            try {
                FacebookSdk.setAutoLogAppEventsEnabled(isChecked)
                FacebookSdk.setAdvertiserIDCollectionEnabled(isChecked)
            } catch (throwable: Throwable) {
                Napier.e { "Failed to change facebook SDK setting: ${throwable.localizedMessage}" }
            }

            try {
                // Datadog consent is only changed once the SDK is initialized.
                if (Datadog.isInitialized()) {
                    Datadog.setTrackingConsent(
                        if (isChecked) {
                            TrackingConsent.GRANTED
                        } else {
                            TrackingConsent.NOT_GRANTED
                        }
                    )
                }
            } catch (throwable: Throwable) {
                Napier.e { "Failed to change Datadog SDK setting: ${throwable.localizedMessage}" }
            }
        }
        requireActivity().setLightStatusBar()
        requireActivity().setLightNavigationBar()
    }
}
