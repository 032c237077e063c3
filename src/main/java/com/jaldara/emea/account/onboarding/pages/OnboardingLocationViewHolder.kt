/*
 * Holder for the location permission page, which turns the item's three-state permissionGranted
 * into the request layout, the denied layout or an immediate advance. Every branch also reports,
 * through setCanRequestLocationPermission, whether a permission request may be made.
 */
package com.jaldara.emea.account.onboarding.pages

import com.jaldara.emea.account.databinding.FragmentOnboardingLocationBinding
import com.jaldara.emea.account.onboarding.OnboardingViewHolder
import com.jaldara.emea.order_kmm.data.vo.OnboardingViewData
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show

class OnboardingLocationViewHolder(
  val onNextClicked: (currentPage: Int) -> Unit,
  val setCanRequestLocationPermission: (value: Boolean) -> Unit,
  val requestLocationPermission: () -> Unit,
  val openAppSettings: () -> Unit,
  val binding: FragmentOnboardingLocationBinding
) : OnboardingViewHolder(binding) {

  override fun bind(data: OnboardingViewData) {
    super.bind(data)

    // Other item types get only the base bind, with no listeners attached.
    if (data !is OnboardingViewData.User.OnboardingLocation) return

    binding.requestPermission.setOnSingleClickListener {
      setCanRequestLocationPermission(true)
      requestLocationPermission()
    }

    binding.deny.setOnSingleClickListener {
      setCanRequestLocationPermission(false)
      onNextClicked(data.position)
    }

    // With null the request layout shows; true advances straight past this page during bind
    // itself; false shows the denied layout, whose settings and next buttons are wired below.
    when (data.permissionGranted) {
      null -> {
        setCanRequestLocationPermission(true)
        binding.requestPermissionLayout.show()
        binding.permissionDeniedLayout.hide()
      }
      true -> {
        setCanRequestLocationPermission(true)
        onNextClicked(data.position)
      }
      false -> {
        setCanRequestLocationPermission(false)
        binding.requestPermissionLayout.hide()
        binding.permissionDeniedLayout.show()
      }
    }

    binding.settings.setOnSingleClickListener {
      openAppSettings()
    }

    binding.next.setOnSingleClickListener {
      onNextClicked(data.position)
    }
  }
}
