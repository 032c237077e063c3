/*
 * Keeps the day, month and optional year spinners of a birth-date picker in step. Each constructor
 * chains to the one before it: first days and months, then years, then an optional fixed date.
 * Picking a month, or picking a year once a month is chosen, rebuilds the day list through
 * fillDays and keeps the earlier day where it still fits. Day and month are read back as 1-based
 * numbers.
 */
package com.jaldara.emea.ui.birthday

import android.content.Context
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.domain.models.consts.BirthYears
import com.jaldara.emea.ui.widgets.spinner.SpinnerDefaultItem
import com.jaldara.emea.ui.widgets.spinner.custom.impl.DefaultSbxSpinner
import com.jaldara.emea.utils.CalendarUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BirthdaySelectionHelper {
    private val context: Context
    private val _daySpinner: DefaultSbxSpinner
    private val _monthSpinner: DefaultSbxSpinner
    private val _months: List<String>
    private var _days: List<String>? = null
    private var _yearSpinner: DefaultSbxSpinner? = null

    constructor(context: Context, _daySpinner: DefaultSbxSpinner, _monthSpinner: DefaultSbxSpinner) {
        this.context = context
        this._daySpinner = _daySpinner
        this._monthSpinner = _monthSpinner

        // This runs before the chained constructors assign _yearSpinner, so the first day list is
        // built for month position 0 and year 0 from orZero.
        fillDays(0)
        this._months = CalendarUtil.getMonthList()

        _days?.let {
            _daySpinner.setItems(
                it,
                getString(R.string.DatePicker_Day_Label),
                null
            )
        }
        // The third argument is the position to preselect, as checkSelection shows; null leaves
        // the month unselected.
        _monthSpinner.setItems(_months, getString(R.string.DatePicker_Month_Label), null)

        //region Spinner actions
        _monthSpinner.setOnItemSelectedListener({
            onMonthSelected(it)
        })
        //endregion
    }

    constructor(
        context: Context,
        daySpinner: DefaultSbxSpinner,
        monthSpinner: DefaultSbxSpinner,
        yearSpinner: DefaultSbxSpinner?
    ) : this(context, daySpinner, monthSpinner) {
        this._yearSpinner = yearSpinner
        yearSpinner?.setItems(
            BirthYears.availableBirthYears,
            getString(R.string.DatePicker_Year_Label),
            null
        )

        // A year change rebuilds the days only when a month is already chosen. It reuses
        // onMonthSelected with the month's current position, so the day list follows the new year.
        yearSpinner?.setOnItemSelectedListener({
            (_monthSpinner.selectedItem as? SpinnerDefaultItem)?.takeIf { it.isSelected }?.let {
                onMonthSelected(_monthSpinner.selectedItemPosition)
            }
        })
    }

    constructor(
        context: Context,
        daySpinner: DefaultSbxSpinner,
        monthSpinner: DefaultSbxSpinner,
        yearSpinner: DefaultSbxSpinner,
        birthDate: String?
    ) : this(context, daySpinner, monthSpinner, yearSpinner) {
        // Each spinner's list is replaced by one entry taken from birthDate. On a ParseException
        // or a null parse result, the full lists from the chained constructors stay.
        if (!birthDate.isNullOrEmpty()) {
            try {
                val calendar = Calendar.getInstance()
                val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthDate) ?: return
                calendar.setTime(date)
                val days = ArrayList<String>()
                days.add(calendar.get(Calendar.DAY_OF_MONTH).toString())
                daySpinner.setItems(
                    days,
                    getString(R.string.DatePicker_Day_Label),
                    null
                )
                val months = ArrayList<String>()
                // Calendar.MONTH is 0-based, as are the indexes of _months. For 1990-03-15 this
                // picks _months[2], while day gets "15" and year gets "1990".
                months.add(_months[calendar.get(Calendar.MONTH)])
                monthSpinner.setItems(
                    months,
                    getString(R.string.DatePicker_Month_Label),
                    0
                )
                val years = ArrayList<String>()
                years.add(calendar.get(Calendar.YEAR).toString())
                yearSpinner.setItems(
                    years,
                    getString(R.string.DatePicker_Year_Label),
                    null
                )
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }

    //region Actions Listeners
    private fun onMonthSelected(position: Int) {
        // Saves the current day position, or -1 if no day is chosen, before fillDays replaces the
        // list.
        val selectedDay = if ((_daySpinner.selectedItem as? SpinnerDefaultItem)?.isSelected == true) {
            _daySpinner.selectedItemPosition
        } else {
            -1
        }
        fillDays(position)
        _days?.let {
            checkSelection(selectedDay, it.size.orZero() - 1)
        }
    }

    /**
     * Keeps previousValue only when it is a valid index up to maxValue, and otherwise selects
     * position 0. For example, position 30 with a 30-day list gives maxValue 29, so the day resets
     * to the first.
     */
    private fun checkSelection(previousValue: Int, maxValue: Int) {
        val days = _days
        if (days != null) {
            if (previousValue < 0 || previousValue > maxValue) {
                _daySpinner.setItems(
                    days, getString(R.string.DatePicker_Day_Label),
                    0
                )
            } else {
                _daySpinner.setItems(
                    days,
                    getString(R.string.DatePicker_Day_Label),
                    previousValue
                )
            }
        }
    }

    //endregion

    //region Get Information
    fun getSelectedDay(): Int? {
        // Positions are 0-based, so position 0 reads as day 1; null when the spinner reports no
        // position.
        return _daySpinner.selectedPosition?.inc()
    }

    fun getSelectedMonth(): Int? {
        // Month position 0 becomes 1, giving a 1-based month number.
        return _monthSpinner.selectedPosition?.inc()
    }
    //endregion

    //region Is Valid Selected
    val isSelected: Boolean
        get() = _daySpinner.selectedItemPosition >= 0 && _monthSpinner.selectedItemPosition >= 0
    //endregion

    //region Common methods
    private fun fillDays(position: Int) {
        // The year comes from BirthYears.availableBirthYears at the year spinner's selected
        // position; without a year spinner the year passed is 0.
        _days = CalendarUtil.getDaysList(position, _yearSpinner?.let { yearSpinner ->
            (BirthYears.availableBirthYears[yearSpinner.selectedItemPosition]).toInt()
        }.orZero())
    }

    //endregion
    private fun getString(resId: Int): String {
        return context.getString(resId)
    }
}
