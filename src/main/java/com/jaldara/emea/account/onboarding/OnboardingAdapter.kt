/*
 * Renders onboarding pages from a list of OnboardingViewData, using each item's id both as its
 * diff identity and as its view type. onCreateViewHolder maps that id to a page holder and hands
 * it only the callbacks that page uses, while the payload bind overload rebinds every holder from
 * the current list item. User actions flow back out through the constructor lambdas, and the
 * adapter keeps no state of its own beyond the submitted list.
 */
package com.jaldara.emea.account.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.jaldara.emea.account.databinding.FragmentOnboardingDoneBinding
import com.jaldara.emea.account.databinding.FragmentOnboardingLocationBinding
import com.jaldara.emea.account.databinding.FragmentOnboardingMilkBinding
import com.jaldara.emea.account.databinding.FragmentOnboardingRewardsBinding
import com.jaldara.emea.account.databinding.FragmentOnboardingShotsBinding
import com.jaldara.emea.account.databinding.FragmentOnboardingSizeBinding
import com.jaldara.emea.account.databinding.FragmentOnboardingWelcomeBinding
import com.jaldara.emea.account.onboarding.pages.OnboardingDoneViewHolder
import com.jaldara.emea.account.onboarding.pages.OnboardingLocationViewHolder
import com.jaldara.emea.account.onboarding.pages.OnboardingMilkViewHolder
import com.jaldara.emea.account.onboarding.pages.OnboardingRewardsViewHolder
import com.jaldara.emea.account.onboarding.pages.OnboardingShotsViewHolder
import com.jaldara.emea.account.onboarding.pages.OnboardingSizeViewHolder
import com.jaldara.emea.account.onboarding.pages.OnboardingWelcomeViewHolder
import com.jaldara.emea.order_kmm.data.vo.OnboardingViewData
import com.jaldara.emea.order_kmm.data.vo.DONE
import com.jaldara.emea.order_kmm.data.vo.LOCATION
import com.jaldara.emea.order_kmm.data.vo.MILK
import com.jaldara.emea.order_kmm.data.vo.REWARDS
import com.jaldara.emea.order_kmm.data.vo.SHOT
import com.jaldara.emea.order_kmm.data.vo.SIZE
import com.jaldara.emea.order_kmm.data.vo.WELCOME

/**
 * Every page except done receives onNextClicked; location alone gets the three permission lambdas,
 * and milk, size and shots each get their own selection callback.
 */
class OnboardingAdapter(
  private val onMilkSelected: (key: String) -> Unit,
  private val onSizeSelected: (key: String) -> Unit,
  private val onShotsSelected: (selectedShots: Int) -> Unit,
  private val onNextClicked: (currentPage: Int) -> Unit,
  private val onDoneClicked: () -> Unit,
  private val requestLocationPermission: () -> Unit,
  private val openAppSettings: () -> Unit,
  private val setCanRequestLocationPermission: (value: Boolean) -> Unit
) : ListAdapter<OnboardingViewData, OnboardingViewHolder>(object : DiffUtil.ItemCallback<OnboardingViewData>() {
  /**
   * Matching on id keeps a page's holder across submissions, and because id is also the view type,
   * a matched item never needs a holder of another type.
   */
  override fun areItemsTheSame(oldItem: OnboardingViewData, newItem: OnboardingViewData): Boolean =
    oldItem.id == newItem.id

  /**
   * Relies on OnboardingViewData equality, so any field change, such as a new permission state,
   * counts as a content change and triggers a rebind.
   */
  override fun areContentsTheSame(oldItem: OnboardingViewData, newItem: OnboardingViewData): Boolean =
    oldItem == newItem

  // The new item is passed as payload so the existing holder is rebound in place
  override fun getChangePayload(oldItem: OnboardingViewData, newItem: OnboardingViewData): Any? = newItem
}) {

  // Ids must be one of the page constants imported here, or onCreateViewHolder fails.
  override fun getItemViewType(position: Int): Int = getItem(position).id

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
    val inflater = LayoutInflater.from(parent.context)

    return when (viewType) {
      WELCOME -> OnboardingWelcomeViewHolder(
        binding = FragmentOnboardingWelcomeBinding.inflate(inflater, parent, false),
        onNextClicked = onNextClicked
      )
      REWARDS -> OnboardingRewardsViewHolder(
        binding = FragmentOnboardingRewardsBinding.inflate(inflater, parent, false),
        onNextClicked = onNextClicked
      )
      LOCATION -> OnboardingLocationViewHolder(
        binding = FragmentOnboardingLocationBinding.inflate(inflater, parent, false),
        onNextClicked = onNextClicked,
        requestLocationPermission = requestLocationPermission,
        openAppSettings = openAppSettings,
        setCanRequestLocationPermission = setCanRequestLocationPermission
      )
      MILK -> OnboardingMilkViewHolder(
        binding = FragmentOnboardingMilkBinding.inflate(inflater, parent, false),
        onNextClicked = onNextClicked,
        onMilkSelected = onMilkSelected
      )
      SIZE -> OnboardingSizeViewHolder(
        binding = FragmentOnboardingSizeBinding.inflate(inflater, parent, false),
        onNextClicked = onNextClicked,
        onSizeSelected = onSizeSelected
      )
      SHOT -> OnboardingShotsViewHolder(
        binding = FragmentOnboardingShotsBinding.inflate(inflater, parent, false),
        onNextClicked = onNextClicked,
        onShotsSelected = onShotsSelected
        )
      DONE -> OnboardingDoneViewHolder(
        binding = FragmentOnboardingDoneBinding.inflate(inflater, parent, false),
        onDoneClicked = onDoneClicked
      )
      else -> {
        // Fails at holder creation for any item whose id is not one of the seven page constants
        // handled above.
        throw RuntimeException("viewType $viewType is not supported")
      }
    }
  }

  // Binding happens in the payloads overload
  override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) = Unit

  override fun onBindViewHolder(
    holder: OnboardingViewHolder,
    position: Int,
    payloads: MutableList<Any>
  ) {
    // The base implementation forwards to the two-argument overload, which does nothing here, so
    // nothing is bound before the next line.
    super.onBindViewHolder(holder, position, payloads)

    // The payload list is ignored and the holder is rebound from the current item, so its click
    // listeners are registered again on every bind, full or partial.
    holder.bind(getItem(position))
  }
}
