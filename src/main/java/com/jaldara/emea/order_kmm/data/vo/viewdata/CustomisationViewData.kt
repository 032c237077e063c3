/*
 * Models the items of a product customisation list as one sealed hierarchy: section headers,
 * dividers, option categories and two kinds of product option, a dropdown and a quantity picker.
 * ProductOptionCategory flattens its subcategories into a flat list of headers and options.
 * applyCustomisations writes a saved list of CustomisedProductOption back onto an option as a
 * modified copy, and toCustomisedProductOption turns the option's current state back into one.
 * Every type is Parcelable through hand-written code, so each parcel constructor must read fields
 * in exactly the order its writeToParcel writes them, with a 0/1 int written before each nullable
 * value.
 */
package com.jaldara.emea.order_kmm.data.vo.viewdata

import android.os.Parcel
import android.os.Parcelable

import com.jaldara.emea.base_kmm.Platform
import com.jaldara.emea.base_kmm.data.vo.StringResource
import com.jaldara.emea.base_kmm.utils.asList
import com.jaldara.emea.order_kmm.data.vo.CustomisationCodeDTO
import com.jaldara.emea.order_kmm.data.vo.CustomisedProductOption
import com.jaldara.emea.order_kmm.data.vo.TranslationDTO

sealed class CustomisationViewData {

    /**
     * Every list item carries an id; headers built by toProductOptionViewData get theirs from
     * Platform().UUID() rather than from data.
     */
    abstract val id: String

    data class Header(
        override val id: String,
        val label: TranslationDTO?,
        val labelId: StringResource?,
        val shouldReset: Boolean,
        val customised: Boolean = false
    ) : CustomisationViewData(), Parcelable {

        /**
         * Reads fields in the same order writeToParcel writes them; a leading 0 means the label is
         * absent, otherwise the label's own fields follow inline.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else TranslationDTO.CREATOR.createFromParcel(parcel),
            parcel.readParcelable(Header::class.java.classLoader),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            if (label == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                label.writeToParcel(parcel, flags)
            }
            // writeParcelable also records the class of labelId, which is why the parcel
            // constructor reads it back with a class loader.
            parcel.writeParcelable(labelId, flags)
            // Booleans travel as ints, 1 for true and 0 for false; the reader treats any non-zero
            // value as true.
            parcel.writeInt(if (shouldReset) 1 else 0)
            parcel.writeInt(if (customised) 1 else 0)
        }

        override fun describeContents(): Int = 0

        /**
         * A companion named CREATOR becomes a static CREATOR field on Header, which is where
         * Android looks when it unparcels the class.
         */
        companion object CREATOR : Parcelable.Creator<Header> {
            override fun createFromParcel(parcel: Parcel): Header = Header(parcel)

            override fun newArray(size: Int): Array<Header?> = arrayOfNulls(size)
        }
    }

    /**
     * Shared contract for options: sku and quantity feed toCustomisedProductOption, while
     * isCustomised, isRecipe and displayValue describe the option's state relative to its default.
     */
    sealed class ProductOption : CustomisationViewData(), Parcelable {
        abstract val sku: String

        abstract val label: TranslationDTO?

        abstract val displayValue: TranslationDTO?

        abstract val isCustomised: Boolean

        abstract val isRecipe: Boolean

        abstract val quantity: String

        /**
         * For example, a Dropdown with selected option id "A" yields sku "A" and quantity "1"; a
         * QuantityPicker with selectedQuantity 2 yields its id and "2".
         */
        fun toCustomisedProductOption() = CustomisedProductOption(sku, quantity, CustomisationCodeDTO.COUNTING)

        /**
         * Returns this unchanged when no customisation matches, so callers can pass a list holding
         * entries for many different options.
         */
        fun applyCustomisations(customisedOptions: List<CustomisedProductOption>): ProductOption {
            return when (this) {
                is ProductOption.Dropdown -> {
                    // Takes the first customisation whose sku equals the id of any of this
                    // dropdown's options.
                    val appliedCustomisation =
                        customisedOptions.find { customisedProductOption -> options.any { option -> option.id == customisedProductOption.sku } }
                            ?: return this
                    // todo: fixme
                    val appliedOption = options.find { option -> option.id == appliedCustomisation.sku } ?: return error("fixme")
                    // Rebuilds the selection from the matched sku and that option's label; copy
                    // keeps the default, the options and the type unchanged.
                    copy(selectedOption = ProductOption.Dropdown.Option(appliedCustomisation.sku, appliedOption.label))
                }
                is ProductOption.QuantityPicker -> {
                    // Matches against the derived sku, which can be the noOption id; the quantity
                    // string is parsed with toInt, which throws on text that is not a whole
                    // number.
                    customisedOptions.find { customisedProductOption -> customisedProductOption.sku == sku }?.let { customisation ->
                        copy(selectedQuantity = customisation.quantity.toInt())
                    } ?: this // return current option, if there was no modification
                }
            }
        }

        data class Dropdown(
            override val id: String,
            override val label: TranslationDTO,
            val selectedOption: Option?,
            val defaultOption: Option?,
            val options: List<Option>,
            val type: DropdownType
        ) : ProductOption() {

            /**
             * The options list is read as a count followed by that many inline Options, and the
             * type is read back by enum constant name.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                TranslationDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Option(parcel),
                if (parcel.readInt() == 0) null else Option(parcel),
                mutableListOf<Option>().apply {
                    repeat(parcel.readInt()) {
                        add(Option(parcel))
                    }
                },
                DropdownType.valueOf(parcel.readString()!!)
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                label.writeToParcel(parcel, flags)

                // Same presence-flag layout as the label: write 0 for null, or write 1 and then
                // the Option's fields.
                if (selectedOption == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    selectedOption.writeToParcel(parcel, flags)
                }
                if (defaultOption == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    defaultOption.writeToParcel(parcel, flags)
                }

                // The size goes first so the reader knows how many inline Options follow, since
                // they carry no per-item markers.
                parcel.writeInt(options.size)
                options.forEach {
                    it.writeToParcel(parcel, flags)
                }
                // Stored by name, so renaming a DropdownType constant makes valueOf fail on older
                // parcels, while reordering constants does not.
                parcel.writeString(type.name)
            }

            override fun describeContents(): Int = 0

            /**
             * Uses data-class equality on id and label, so a null selection with a null default
             * counts as not customised.
             */
            override val isCustomised: Boolean
                get() = selectedOption != defaultOption

            /**
             * A dropdown counts as a recipe ingredient when it has a default option.
             */
            override val isRecipe: Boolean
                get() = defaultOption != null

            override val displayValue: TranslationDTO?
                get() {
                    // With no default and no change there is nothing to show; otherwise the
                    // selected label is shown, which can still be null when nothing is selected.
                    if (defaultOption == null && !isCustomised) return null
                    return selectedOption?.label
                }

            /**
             * Falls back to the dropdown's own id when no option is selected.
             */
            override val sku: String
                get() = selectedOption?.id ?: id

            /**
             * A dropdown choice is always sent as a single unit.
             */
            override val quantity: String
                get() = "1"

            companion object CREATOR : Parcelable.Creator<Dropdown> {
                override fun createFromParcel(parcel: Parcel): Dropdown = Dropdown(parcel)

                override fun newArray(size: Int): Array<Dropdown?> = arrayOfNulls(size)
            }

            data class Option(val id: String, val label: TranslationDTO?) : Parcelable {

                constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else TranslationDTO.CREATOR.createFromParcel(parcel)
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(id)
                    if (label == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        label.writeToParcel(parcel, flags)
                    }
                }

                override fun describeContents(): Int = 0

                companion object {
                    /**
                     * JvmField exposes CREATOR as a plain static field, as Parcelable lookup
                     * requires; a named companion object would give the same result.
                     */
                    @JvmField
                    val CREATOR: Parcelable.Creator<Option> = object : Parcelable.Creator<Option> {
                        override fun createFromParcel(parcel: Parcel): Option = Option(parcel)

                        override fun newArray(size: Int): Array<Option?> = arrayOfNulls(size)
                    }

                    // Translated label text, or an empty string when there is none
                    fun Option?.getLabel(): String = this?.label?.translation ?: ""
                }
            }

            /**
             * Constant names are written to the parcel, see writeToParcel.
             */
            enum class DropdownType {
                SIZE, BEAN, MODIFIER
            }
        }

        data class QuantityPicker(
            override val id: String,
            override val label: TranslationDTO,
            val selectedQuantity: Int,
            val defaultQuantity: Int,
            val minQuantity: Int,
            val maxQuantity: Int,
            val firstAdd: Int,
            val noOption: NoOption?
        ) : ProductOption() {

            /**
             * Named arguments, in the same order as writeToParcel: id, label, the five ints, then
             * the optional noOption.
             */
            constructor(parcel: Parcel) : this(
                id = parcel.readString()!!,
                label = TranslationDTO.CREATOR.createFromParcel(parcel),
                selectedQuantity = parcel.readInt(),
                defaultQuantity = parcel.readInt(),
                minQuantity = parcel.readInt(),
                maxQuantity = parcel.readInt(),
                firstAdd = parcel.readInt(),
                noOption = if (parcel.readInt() == 0) null else NoOption(parcel)
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                label.writeToParcel(parcel, flags)

                parcel.writeInt(selectedQuantity)
                parcel.writeInt(defaultQuantity)
                parcel.writeInt(minQuantity)
                parcel.writeInt(maxQuantity)
                parcel.writeInt(firstAdd)
                if (noOption == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    noOption.writeToParcel(parcel, flags)
                }
            }

            override fun describeContents(): Int = 0

            /**
             * For example, selectedQuantity 2 against defaultQuantity 1 is customised, and 1
             * against 1 is not.
             */
            override val isCustomised: Boolean
                get() = selectedQuantity != defaultQuantity

            /**
             * Counts as a recipe ingredient when the default quantity is above zero.
             */
            override val isRecipe: Boolean
                get() = defaultQuantity > 0

            override val displayValue: TranslationDTO
                get() {
                    // For example, selectedQuantity 2 with label translation "Shots" gives "2
                    // Shots".
                    return TranslationDTO("$selectedQuantity ${label.translation}")
                }

            override val sku: String
                get() {
                    // Removing an ingredient the recipe includes by default switches to the
                    // noOption sku: selected 0 with default 1 gives noOption's id, or this id when
                    // noOption is null; selected 0 with default 0 keeps this id.
                    return if (selectedQuantity == 0 && defaultQuantity > 0) {
                        noOption?.id ?: id
                    } else {
                        id
                    }
                }

            override val quantity: String
                get() = selectedQuantity.toString()

            /**
             * Alternative sku and label used when a default ingredient is reduced to zero.
             */
            data class NoOption(val id: String, val label: TranslationDTO) : Parcelable {

                constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    TranslationDTO.CREATOR.createFromParcel(parcel)
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(id)
                    label.writeToParcel(parcel, flags)
                }

                override fun describeContents(): Int = 0

                companion object CREATOR : Parcelable.Creator<NoOption> {
                    override fun createFromParcel(parcel: Parcel): NoOption = NoOption(parcel)

                    override fun newArray(size: Int): Array<NoOption?> = arrayOfNulls(size)
                }
            }

            companion object CREATOR : Parcelable.Creator<QuantityPicker> {
                override fun createFromParcel(parcel: Parcel): QuantityPicker = QuantityPicker(parcel)

                override fun newArray(size: Int): Array<QuantityPicker?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Groups subcategories of options under a title; it is expanded into list items by
     * toProductOptionViewData.
     */
    data class ProductOptionCategory(
        override val id: String,
        val title: TranslationDTO,
        val subCategories: List<SubCategory>
    ) : CustomisationViewData(), Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            TranslationDTO.CREATOR.createFromParcel(parcel),
            mutableListOf<SubCategory>().apply {
                repeat(parcel.readInt()) {
                    add(SubCategory(parcel))
                }
            }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            title.writeToParcel(parcel, flags)
            parcel.writeInt(subCategories.size)
            subCategories.forEach { subCategory ->
                subCategory.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int = 0

        // Flattens each subcategory into a header (only when it has a title) followed by its options
        fun toProductOptionViewData(): List<CustomisationViewData> {
            // A subcategory with title "Milk" and three options gives a header followed by the
            // three options, while a null or empty title gives just the three options.
            return subCategories.flatMap { subCategory ->
                val header = Header(
                    id = Platform().UUID(),
                    label = subCategory.title,
                    labelId = null,
                    shouldReset = false
                ).takeIf { !it.label?.translation.isNullOrEmpty() }
                (header?.asList() ?: emptyList<CustomisationViewData>()) + subCategory.options
            }
        }

        data class SubCategory(
            val id: String,
            val title: TranslationDTO?,
            val options: List<ProductOption>
        ) : Parcelable {

            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else TranslationDTO.CREATOR.createFromParcel(parcel),
                mutableListOf<ProductOption>().apply {
                    // Each option goes through writeParcelable, which records its concrete class,
                    // so readParcelable with this class loader rebuilds either a Dropdown or a
                    // QuantityPicker.
                    repeat(parcel.readInt()) {
                        // The class-loader-only readParcelable overload is deprecated on newer
                        // Android versions, hence the suppression.
                        @Suppress("DEPRECATION")
                        add(parcel.readParcelable<ProductOption>(SubCategory::class.java.classLoader)!!)
                    }
                }
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                if (title == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    title.writeToParcel(parcel, flags)
                }

                parcel.writeInt(options.size)
                options.forEach {
                    // Written with writeParcelable rather than inline, unlike Dropdown options,
                    // because the concrete ProductOption subtype varies and has to be stored.
                    parcel.writeParcelable(it, flags)
                }
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<SubCategory> {
                override fun createFromParcel(parcel: Parcel): SubCategory = SubCategory(parcel)

                override fun newArray(size: Int): Array<SubCategory?> = arrayOfNulls(size)
            }
        }

        companion object CREATOR : Parcelable.Creator<ProductOptionCategory> {
            override fun createFromParcel(parcel: Parcel): ProductOptionCategory = ProductOptionCategory(parcel)

            override fun newArray(size: Int): Array<ProductOptionCategory?> = arrayOfNulls(size)
        }
    }

    /**
     * A separator item whose only data is its id, parcelled as a single string.
     */
    data class Divider(override val id: String) : CustomisationViewData(), Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Divider> {
            override fun createFromParcel(parcel: Parcel): Divider = Divider(parcel)

            override fun newArray(size: Int): Array<Divider?> = arrayOfNulls(size)
        }
    }

}
