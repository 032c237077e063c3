/*
 * Draws a store's opening hours as a stack of inflated day rows inside openingHoursContainer. bind
 * clears the container and then adds one row per Day in list order. The first row uses the
 * "selected" set of views and every other row uses the plain set. Each row shows a weekday name
 * taken from the day's date, and either an open–close range or a closed text. updateVisibility
 * then leaves exactly two views visible: the day label plus either the hours view or the
 * open-24-hours view of the matching set.
 */
package com.jaldara.emea.features.stores.storedetails.viewholders

import android.view.LayoutInflater
import android.view.View
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.vo.Day
import com.jaldara.emea.databinding.StoreDayBinding
import com.jaldara.emea.databinding.StoreHoursBinding
import com.jaldara.emea.features.stores.storedetails.data.viewmodels.StoreDetailData
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

class StoreHoursViewHolder(
    private val binding: StoreHoursBinding
) : BaseRecyclerViewHolder<StoreDetailData>(binding.root) {

    /**
     * The inflater is created once from the holder's context and reused for every row on every
     * bind.
     */
    private val _layoutInflater = LayoutInflater.from(binding.root.context)
    /**
     * The array is indexed by Calendar.DAY_OF_WEEK minus one. Calendar.SUNDAY is 1, so index 0 is
     * Sunday, and Saturday (7) maps to index 6.
     */
    private val dayIds: IntArray = intArrayOf(
        R.string.Stores_Details_OpeningHours_Sunday_Label,
        R.string.Stores_Details_OpeningHours_Monday_Label,
        R.string.Stores_Details_OpeningHours_Tuesday_Label,
        R.string.Stores_Details_OpeningHours_Wednesday_Label,
        R.string.Stores_Details_OpeningHours_Thursday_Label,
        R.string.Stores_Details_OpeningHours_Friday_Label,
        R.string.Stores_Details_OpeningHours_Saturday_Label
    )

    override fun bind(storeHours: StoreDetailData) {
        super.bind(storeHours)
        // The container is cleared before the type check. A recycled holder therefore never keeps
        // rows from a previous bind, and a non-StoreHours item or an empty day list leaves the
        // container empty.
        binding.openingHoursContainer.removeAllViews()
        if (storeHours is StoreDetailData.StoreHours) {
            val days = storeHours.days

            if (days.isEmpty()) {
                return
            }

            // The first day is shown as the selected row
            binding.openingHoursContainer.addView(createStoreHourRow(days[0], true))

            // Index 0 is skipped because it was already added as the selected row; the remaining
            // days keep their list order.
            days.indices.forEach { index ->
                if (index != 0) {
                    binding.openingHoursContainer.addView(createStoreHourRow(days[index], false))
                }
            }
        }
    }

    private fun createStoreHourRow(day: Day, isSelected: Boolean): View {
        val dayName = getDayName(day)
        // Both times are parsed and formatted even for a closed day, but they are used only when
        // day.open is true.
        val openTime =
            FormatUtils.formatDate(
                FormatUtils.parseDate(day.openTime),
                FormatUtils.DateTimeFormat.TIME
            )
        val closeTime =
            FormatUtils.formatDate(
                FormatUtils.parseDate(day.closeTime),
                FormatUtils.DateTimeFormat.TIME
            )
        // open24hours is not checked here. For a 24-hour day the hours text is still set, but
        // updateVisibility hides it and shows the open-24-hours view instead.
        val openingHours = if (day.open) {
            itemView.context.getString(
                R.string.Stores_Details_DayOpeningHours_Hours_Description,
                openTime,
                closeTime
            )
        } else {
            itemView.context.getString(R.string.Stores_Details_DayOpeningHours_Closed_Description)
        }
        val rowBinding = createRow(dayName, openingHours, isSelected)

        updateVisibility(
            rowBinding = rowBinding,
            isSelected = isSelected,
            isOpen24hours = day.open24hours
        )

        return rowBinding.root
    }

    private fun getDayName(day: Day): String {
        // A day with no date gets an empty label.
        val dayDate = day.date ?: return ""
        val calendar = Calendar.getInstance()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS", Locale.US)
        // If parsing throws ParseException, the error is logged and the calendar keeps the current
        // time, so the row is labelled with today's weekday.
        try {
            val date = simpleDateFormat.parse(dayDate) ?: return ""
            calendar.time = date
        } catch (e: ParseException) {
            Timber.e(e.localizedMessage)
        }
        val dayWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // DAY_OF_WEEK runs from 1 to 7, which maps onto dayIds indices 0 to 6.
        return itemView.context.getString(dayIds[dayWeek - 1])
    }

    /**
     * Only the text set chosen by isSelectedItem is filled; which views are shown is decided
     * separately in updateVisibility.
     */
    private fun createRow(day: String, text: String, isSelectedItem: Boolean): StoreDayBinding {
        val rowBinding = StoreDayBinding.inflate(
            _layoutInflater,
            binding.openingHoursContainer,
            false
        )
        if (isSelectedItem) {
            rowBinding.daySelected.text = day
            rowBinding.hoursSelected.text = text
        } else {
            rowBinding.day.text = day
            rowBinding.hours.text = text
        }
        return rowBinding
    }

    private fun updateVisibility(
        rowBinding: StoreDayBinding,
        isSelected: Boolean,
        isOpen24hours: Boolean
    ) {
        val views: Array<View> = arrayOf(
            rowBinding.day,
            rowBinding.hours,
            rowBinding.daySelected,
            rowBinding.hoursSelected,
            rowBinding.txtOpen24hours,
            rowBinding.txtOpen24hoursSelected
        )
        // All six views are hidden first, so the row does not depend on the visibility defaults in
        // the layout; exactly two views are shown afterwards.
        views.forEach { it.hide() }

        val visibleViews = mutableListOf<View>()
        // A selected 24-hour day shows daySelected and txtOpen24hoursSelected. A plain day that is
        // not open 24 hours shows day and hours.
        if (isSelected) {
            visibleViews.add(rowBinding.daySelected)
            if (isOpen24hours) {
                visibleViews.add(rowBinding.txtOpen24hoursSelected)
            } else {
                visibleViews.add(rowBinding.hoursSelected)
            }
        } else {
            visibleViews.add(rowBinding.day)
            if (isOpen24hours) {
                visibleViews.add(rowBinding.txtOpen24hours)
            } else {
                visibleViews.add(rowBinding.hours)
            }
        }
        visibleViews.forEach { view ->
            view.show()
        }
    }

    companion object {
        /**
         * The layout resource ID doubles as this row's view type in the factory.
         */
        val LAYOUT_ID = R.layout.store_hours
    }
}
