/*
 * Lists milk options as OnboardingMilkOptionViewData, diffing them by id and by equality, and
 * creates one item holder per option, each given the onMilkSelected callback. Unlike the page
 * adapter, it binds through the plain two-argument overload with no payload handling.
 */
package com.jaldara.emea.account.onboarding.pages

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.jaldara.emea.account.databinding.ItemOnboardingMilkBinding
import com.jaldara.emea.order_kmm.data.vo.OnboardingMilkOptionViewData

internal class OnboardingMilkAdapter(
  val onMilkSelected: (String) -> Unit
) : ListAdapter<OnboardingMilkOptionViewData, OnboardingMilkItemViewHolder>(object : DiffUtil.ItemCallback<OnboardingMilkOptionViewData>() {
  override fun areItemsTheSame(oldItem: OnboardingMilkOptionViewData, newItem: OnboardingMilkOptionViewData): Boolean =
    oldItem.id == newItem.id

  override fun areContentsTheSame(oldItem: OnboardingMilkOptionViewData, newItem: OnboardingMilkOptionViewData): Boolean =
    oldItem == newItem

  /**
   * Delegates to the DiffUtil default, which returns null, so a changed option is rebound as a
   * full change rather than through a payload.
   */
  override fun getChangePayload(oldItem: OnboardingMilkOptionViewData, newItem: OnboardingMilkOptionViewData): Any? =
    super.getChangePayload(oldItem, newItem)
}) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingMilkItemViewHolder {
    return OnboardingMilkItemViewHolder(
      binding = ItemOnboardingMilkBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
      ),
      onMilkSelected = onMilkSelected
    )
  }

  override fun onBindViewHolder(holder: OnboardingMilkItemViewHolder, position: Int) {
    holder.bind(getItem(position))
  }
}
