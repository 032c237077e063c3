/*
 * Holds the display attributes of one profile history entry and lets them travel between Android
 * components as a Parcelable. A Builder is seeded from a HistoryItem, fills in defaults, and takes
 * chained setters before build() calls the secondary constructor. writeToParcel and
 * Creator.createFromParcel must handle fields in exactly the same order, because the parcel
 * carries no field names. Each nullable number goes out as an int flag, followed by the value only
 * when the flag is 1.
 */
package com.jaldara.emea.features.profile.history.builders

import android.os.Parcel
import android.os.Parcelable
import com.jaldara.emea.history_kmm.data.vo.CardMinimal
import com.jaldara.emea.history_kmm.data.vo.HistoryItem
import com.jaldara.emea.history_kmm.data.vo.PaymentDetails
import java.util.Calendar

data class HistoryAttributeSet(
    val id: String?,
    val type: String?,
    val itemDescription: String?,
    val supplemental: String?,
    val supplemental2: String?,
    val starsAmount: Float?,
    val transactionAmount: Double?,
    val timestamp: Long?,
    val drawableResource: Int,
    private val showPlus: Boolean,
    private val hideDollarAmount: Boolean,
    val isTappable: Boolean,
    val monthIndex: Int,
    val _cardNickname: String?,
    val paymentDetails: PaymentDetails? = null,
) : Parcelable {

    /**
     * Takes timestamp and monthIndex before the description, with non-null id, type, description,
     * supplemental and transactionAmount, and passes them to the primary constructor in its order;
     * its distinct names idValue and cardNickname let build() select it with named arguments.
     */
    constructor(
        idValue: String,
        type: String,
        timestamp: Long?,
        monthIndex: Int,
        itemDescription: String,
        supplemental: String,
        supplemental2: String?,
        starsAmount: Float?,
        transactionAmount: Double,
        drawableResource: Int,
        showPlus: Boolean,
        hideDollarAmount: Boolean,
        isTappable: Boolean,
        cardNickname: String?,
        paymentDetails: PaymentDetails?,
    ) : this(
        idValue,
        type,
        itemDescription,
        supplemental,
        supplemental2,
        starsAmount,
        transactionAmount,
        timestamp,
        drawableResource,
        showPlus,
        hideDollarAmount,
        isTappable,
        monthIndex,
        cardNickname,
        paymentDetails,
    )

    companion object {
        // Android looks up a static field named CREATOR to rebuild instances, which @JvmField
        // exposes on the class itself.
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryAttributeSet> = Creator()
    }

    class Creator : Parcelable.Creator<HistoryAttributeSet> {
        /**
         * Reads back in the order writeToParcel writes; for starsAmount, transactionAmount and
         * timestamp a leading 0 means null and no value follows, and each boolean is stored as an
         * int where any non-zero value is true.
         */
        override fun createFromParcel(parcel: Parcel) = HistoryAttributeSet(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readString(),
            parcel.readParcelable(HistoryAttributeSet::class.java.classLoader),
        )

        override fun newArray(size: Int): Array<HistoryAttributeSet?> = arrayOfNulls(size)
    }

    fun hideDollarAmount(): Boolean {
        return hideDollarAmount
    }

    /**
     * Only the description is checked; an instance from the Builder always passes, since its
     * itemDescription starts as an empty string and its setter takes no null.
     */
    fun isValid(): Boolean {
        return itemDescription != null
    }

    /**
     * Returns an empty string instead of null when no card nickname is present.
     */
    fun getCardNickName(): String {
        return _cardNickname ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, starsAmount 2.5f writes 1 then 2.5f, while a null starsAmount writes only 0; a
     * change to this order must be mirrored in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            out.writeString(id)
            writeString(type)
            writeString(itemDescription)
            writeString(supplemental)
            writeString(supplemental2)
            starsAmount?.let {
                writeInt(1)
                writeFloat(it)
            } ?: run {
                writeInt(0)
            }
            transactionAmount?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            timestamp?.let {
                writeInt(1)
                writeLong(it)
            } ?: run {
                writeInt(0)
            }
            out.writeInt(drawableResource)
            out.writeInt(if (showPlus) 1 else 0)
            out.writeInt(if (hideDollarAmount) 1 else 0)
            out.writeInt(if (isTappable) 1 else 0)
            out.writeInt(monthIndex)
            out.writeString(_cardNickname)
            // Read back by createFromParcel using this class's class loader.
            writeParcelable(paymentDetails, flags)
        }
    }

    /**
     * Takes id, date, type and card from the HistoryItem once; the rest start as empty strings,
     * zero amounts, drawable -1 and false flags until a setter changes them.
     */
    class Builder(
        history: HistoryItem,
    ) {
        private val id: String = history.id
        private val isoDate: Long? = history.isoDate
        private val monthIndex: Int
        private val type: String = history.type
        private val cardMinimal: CardMinimal? = history.cardMinimal
        private var itemDescription: String = ""
        private var supplemental: String = ""
        private var supplemental2: String? = ""
        private var starsAmount: Float? = 0f
        private var transactionAmount: Double = 0.0
        private var drawableResource: Int = -1
        private var showPlus: Boolean = false
        private var hideDollarAmount: Boolean = false
        private var isTappable: Boolean = false
        private var paymentDetails: PaymentDetails? = null

        /**
         * Month comes from a Calendar in the device's default time zone and is zero-based, so a
         * date in March gives 2.
         */
        init {
            val cal = Calendar.getInstance()
            cal.timeInMillis = history.isoDate
            monthIndex = cal[Calendar.MONTH]
        }

        fun withItemDescription(description: String) = apply { itemDescription = description }

        fun withSupplemental(supplemental: String) = apply { this.supplemental = supplemental }

        fun withSupplemental2(description: String?) = apply { supplemental2 = description }

        fun withStarsAmount(amount: Float?) = apply { starsAmount = amount }

        fun withTransactionAmount(amount: Double) = apply { transactionAmount = amount }

        fun withDrawableResource(resource: Int) = apply { drawableResource = resource }

        /**
         * Like hideDollarAmount(), this only sets its flag to true and offers no way to clear it.
         */
        fun showPlus() = apply { showPlus = true }

        fun hideDollarAmount() = apply { hideDollarAmount = true }

        /**
         * The predicate runs at once, not at build(), and a later call replaces the earlier
         * result.
         */
        fun tappableIf(predicate: () -> Boolean) = apply { isTappable = predicate() }

        fun withPaymentDetails(paymentDetails: PaymentDetails?) =
            apply { this.paymentDetails = paymentDetails }

        /**
         * Can be called more than once, each time creating a new instance from the current values;
         * the nickname is null when the item has no card.
         */
        fun build(): HistoryAttributeSet = HistoryAttributeSet(
            idValue = id,
            type = type,
            timestamp = isoDate,
            monthIndex = monthIndex,
            itemDescription = itemDescription,
            supplemental = supplemental,
            supplemental2 = supplemental2,
            starsAmount = starsAmount,
            transactionAmount = transactionAmount,
            drawableResource = drawableResource,
            showPlus = showPlus,
            hideDollarAmount = hideDollarAmount,
            isTappable = isTappable,
            cardNickname = cardMinimal?.cardNickname,
            paymentDetails = paymentDetails,
        )
    }
}
