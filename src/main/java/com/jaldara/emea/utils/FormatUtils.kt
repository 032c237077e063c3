/*
 * Formats distances, currency amounts, dates and star ratings for display, and parses date strings
 * that come in many shapes. Patterns, the currency template and the decimal separator come from
 * string resources loaded by initFormatters. That call must run before formatCurrency or
 * formatDate read the lateinit fields. The injected market configuration chooses miles or
 * kilometres, and the LatLngDTO overload converts metres into that unit before delegating to the
 * Float overload. Parsing tries a fixed list of patterns in order, all built with the locale
 * selected when the object is first used.
 */
package com.jaldara.emea.utils

import android.content.Context
import android.util.TypedValue
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.utils.LanguageUtils
import com.jaldara.emea.base_kmm.utils.extensions.safeLet
import com.jaldara.emea.utils.extensions.toDateLocale
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlin.math.floor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object FormatUtils : KoinComponent {

    /**
     * Resolved lazily from Koin on first access, so distance formatting needs the Koin container
     * started.
     */
    private val marketConfiguration: MarketConfiguration by inject()

    /**
     * Applied to the amount with Locale.US inside formatCurrency; only initFormatters sets it, so
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var currencyFormat: String
    /**
     * Chosen by formatDate according to DateTimeFormat; each is built by initFormatters from a
     * resource pattern and dateLocale.
     */
    private lateinit var dateFormat: DateTimeFormatter
    private lateinit var timeFormat: SimpleDateFormat
    private lateinit var timeDateFormat: SimpleDateFormat
    private lateinit var daysFormat: SimpleDateFormat
    private lateinit var monthFormat: SimpleDateFormat

    /**
     * Replaces '.' in currency output and is the separator in formatStars; it stays '.' until
     * initFormatters reads the resource.
     */
    private var decimalSeparator = '.'

    /**
     * Format date helpers
     */
    private val dateLocale = LanguageUtils.getSelectedLocale().toDateLocale()
    /**
     * Candidates for parseDate, tried in this order; SimpleDateFormat.parse only needs a match at
     * the start of the text, so moving patterns around can change which one accepts a given input.
     */
    private val dateFormats = arrayOf(
        SimpleDateFormat("HH:mm:ss", dateLocale),
        SimpleDateFormat("MMM dd',' yyyy hh:mm:ss a", dateLocale),
        SimpleDateFormat("MMM dd',' yyyy HH:mm:ss a", dateLocale),
        SimpleDateFormat("MMM dd',' yyyy HH:mm:ss", dateLocale),
        SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", dateLocale),
        SimpleDateFormat("MM/dd/yyyy HH:mm:ss aaa", dateLocale),
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS'Z'", dateLocale),
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS", dateLocale),
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", dateLocale),
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", dateLocale),
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", dateLocale),
        SimpleDateFormat("yyyy-MM-dd", dateLocale),
        SimpleDateFormat("dd MMM yyyy HH:mm:ss a", dateLocale),
        SimpleDateFormat("dd MMM yyyy HH:mm:ss", dateLocale)
    )

    /**
     * Selects which formatter formatDate applies.
     */
    enum class DateTimeFormat {
        DATE, TIME, TIME_DATE, DAYS, MONTH
    }

    @JvmStatic
    fun formatDistance(context: Context, distance: Float): String {
        if (marketConfiguration.usesMiles) {
            return String.format(
                Locale.US, "%.2f ${context.getString(R.string.Stores_Selection_DistanceToStore_Miles_Label)}",
                distance
            )
        } else {
            // Example: 0.5 km becomes 500 metres and prints as "500" plus the metre label, with no
            // decimals.
            val distanceInMeters = distance * 1000
            return if (distanceInMeters < 1000) {
                String.format(
                    Locale.US, "%.0f ${context.getString(R.string.Stores_Selection_DistanceToStore_Meter_Label)}",
                    distanceInMeters
                )
            } else {
                // From 1 km up, 3.456 km prints as "3.46" with two decimals, while 10 km or more,
                // such as 12.3, prints as "12".
                var format = "%.0f "
                if (distanceInMeters < 10000) {
                    format = "%.2f "
                }
                format += context.getString(R.string.Stores_Selection_DistanceToStore_Kilometers_Label)
                String.format(
                    Locale.US, format,
                    distanceInMeters / 1000
                )
            }
        }
    }

    @JvmStatic
    fun formatDistance(context: Context, fromLoc: LatLngDTO?, toLoc: LatLngDTO?): String? {
        // Example: in a miles market, 1609.344 metres between the points becomes 1 mile and prints
        // as "1.00" plus the miles label.
        return safeLet(fromLoc, toLoc) { from, to ->
            val distanceInMeters = LocationUtils.calculateInMetersDistance(to, from)
            // The distance is converted from metres to miles in miles markets and to kilometres
            // elsewhere, the unit the Float overload expects.
            formatDistance(context, distanceInMeters.div(if (marketConfiguration.usesMiles) 1609.344f else 1000f))
        }
    }

    @JvmStatic
    fun formatCurrency(context: Context, amount: Double): String {
        // The amount is formatted with currencyFormat, every '.' is swapped for decimalSeparator,
        // and the text is placed into the General_Currency_Label template; with a pattern such as
        // %.2f and separator ',', 12.5 becomes "12,50" before templating.
        return String.format(
            Locale.US,
            context.getString(R.string.General_Currency_Label),
            String.format(Locale.US, currencyFormat, amount)
                .replace('.', decimalSeparator)
        )
    }

    fun formatAmountListCurrency(context: Context, amountValues: List<Double>): List<String> {
        // Keeps the input order and size, and each value goes through formatCurrency.
        return amountValues.map { formatCurrency(context, it) }
    }

    /**
     * Must run before formatCurrency or formatDate; calling it again rebuilds every formatter from
     * current resources, but with the dateLocale fixed when the object was created.
     */
    fun initFormatters(context: Context) {
        dateFormat = DateTimeFormatter.ofPattern(context.getString(R.string.pattern_date), dateLocale)
        timeFormat = SimpleDateFormat(context.getString(R.string.pattern_time), dateLocale)
        timeDateFormat = SimpleDateFormat(context.getString(R.string.pattern_time_date), dateLocale)
        daysFormat = SimpleDateFormat(context.getString(R.string.pattern_days), dateLocale)
        monthFormat = SimpleDateFormat(context.getString(R.string.pattern_month), dateLocale)
        currencyFormat = context.getString(R.string.pattern_currency)
        // Only the first character of the separator resource is kept.
        decimalSeparator = context.getString(R.string.currency_separator)[0]
    }

    /**
     * Replaces default java date formatter with the ones specified in
     * R.string.pattern_date or R.string.pattern_time depending on the
     * type requested.
     */
    @JvmStatic
    fun formatDate(date: Date?, format: DateTimeFormat): String {
        // A null date yields an empty string rather than null.
        val formattedDate: String? = date?.let { notNullDate ->
            when (format) {
                // DATE goes through java.time in the system default zone because dateFormat is a
                // DateTimeFormatter; the other cases format the Date directly.
                DateTimeFormat.DATE -> notNullDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
                    .format(dateFormat)
                DateTimeFormat.TIME -> timeFormat.format(notNullDate)
                DateTimeFormat.TIME_DATE -> timeDateFormat.format(notNullDate)
                DateTimeFormat.DAYS -> daysFormat.format(notNullDate)
                DateTimeFormat.MONTH -> monthFormat.format(notNullDate)
            }
        }
        return formattedDate ?: ""
    }

    /**
     * Tries to parse a date using many date formats until it gets one right.
     *
     * If no parse-able format can be found, null will be returned.
     */
    @JvmStatic
    fun parseDate(date: String?): Date? {
        if (date == null) return null
        // Fractions longer than three digits are cut to milliseconds, the precision Date keeps.
        val normalized = date.replace(Regex("(T\\d{2}:\\d{2}:\\d{2}\\.\\d{3})\\d+"), "\$1")
        // runCatching swallows each pattern's exception, so one failing pattern never stops the
        // search.
        return dateFormats.firstNotNullOfOrNull { format ->
            runCatching { format.parse(normalized) }.getOrNull()
        }
    }

    fun mmToPixel(context: Context?, mmValue: Float): Float {
        // A null context gives 0f; otherwise the millimetres are converted with that context's
        // display metrics.
        return context?.let {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mmValue, it.resources.displayMetrics)
        } ?: 0f
    }

    fun formatStars(amount: Float, decimals: Int): String {
        // Zero decimals floors rather than rounds, so 4.7 gives "4".
        if (decimals == 0) return floor(amount).toInt().toString()

        // If the ROOT instance is not a DecimalFormat, the fallback uses the default locale and
        // ignores decimalSeparator.
        val format = DecimalFormat.getInstance(Locale.ROOT) as? DecimalFormat
            ?: return String.format(Locale.getDefault(), "%.${decimals}f", amount)

        // The pattern sets six fraction digits, but lowering maximumFractionDigits below that also
        // lowers the minimum, so 3.14159 with two decimals prints "3.14", with decimalSeparator in
        // place of the point.
        format.applyPattern("0.000000")
        val symbols = DecimalFormatSymbols.getInstance(Locale.ROOT)
        symbols.decimalSeparator = decimalSeparator
        format.decimalFormatSymbols = symbols
        // Integer digits above six are dropped, so 1234567 prints its integer part as 234567.
        format.maximumIntegerDigits = 6
        format.maximumFractionDigits = decimals
        return format.format(amount)
    }
}
