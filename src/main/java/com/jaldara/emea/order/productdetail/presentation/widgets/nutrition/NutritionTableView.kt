/*
 * Shows a product's nutrition card in one of three states: the filled table, an error card with a
 * retry button, or a waiting-for-customisation message. Each public method makes the root visible
 * and then sets the visibility of every section, so the result does not depend on which state was
 * shown before. Clicks on the retry button and on the more-info link go through the two nullable
 * listener properties. Those properties are read when the click happens, so they can be assigned
 * before or after a state method is called.
 */
package com.jaldara.emea.order.productdetail.presentation.widgets.nutrition

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.order.R
import com.jaldara.emea.order_kmm.data.vo.ProductNutrition
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.extensions.showIf
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NutritionTableView : FrameLayout, KoinComponent {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Kotlin runs init blocks and property initializers in the order they are declared, so this
     * inflation must stay above the findViewById fields; if it were moved below them, the lookups
     * would return null into non-null types and construction would fail.
     */
    init {
        inflate(context, R.layout.view_nutrition_table, this)
    }

    private val root: ViewGroup = findViewById(R.id.root)
    private val nutritionTableViewRoot: ViewGroup = findViewById(R.id.nutritionTableRoot)
    private val nutritionTitle: TextView = findViewById(R.id.nutritionTitle)
    private val energyTitleView: TextView = findViewById(R.id.energyTitle)
    private val energyKjView: TextView = findViewById(R.id.energyKJ)
    private val energyKcalView: TextView = findViewById(R.id.energyKcal)
    private val energyDivider: View = findViewById(R.id.dividerEnergy)
    private val servingSizeView: NutritionItemView = findViewById(R.id.nutritionServingSize)
    private val fatView: NutritionItemView = findViewById(R.id.nutritionFat)
    private val fatSaturatedView: NutritionItemView = findViewById(R.id.nutritionFatSaturated)
    private val fatTransView: NutritionItemView = findViewById(R.id.nutritionFatTrans)
    private val cholesterolView: NutritionItemView = findViewById(R.id.nutritionCholesterol)
    private val sodiumView: NutritionItemView = findViewById(R.id.nutritionSodium)
    private val carbohydrateView: NutritionItemView = findViewById(R.id.nutritionCarbohydrate)
    private val sugarView: NutritionItemView = findViewById(R.id.nutritionSugars)
    private val fibreView: NutritionItemView = findViewById(R.id.nutritionFibre)
    private val addedSugarView: NutritionItemView = findViewById(R.id.nutritionAddedSugar)
    private val proteinView: NutritionItemView = findViewById(R.id.nutritionProtein)
    private val saltView: NutritionItemView = findViewById(R.id.nutritionSalt)
    private val caffeineView: NutritionItemView = findViewById(R.id.nutritionCaffeine)
    private val caffeineFooter: TextView = findViewById(R.id.nutritionFooterCaffeine)
    private val errorMessage: CardView = findViewById(R.id.error_message)
    private val retryNutrition: Button = findViewById(R.id.retry_nutrition)
    private val awaitingCustomisationText: TextView = findViewById(R.id.awaitingCustomisationText)
    private val productMoreInfo: TextView = findViewById(R.id.productMoreInfo)
    private val marketConfiguration: MarketConfiguration by inject()

    /**
     * Set these from outside; the views' own click handlers call them with a safe call, so a null
     * listener makes the click do nothing.
     */
    var retryClickListener: OnClickListener? = null
    var moreInfoNutritionClickListener: OnClickListener? = null

    /**
     * A null result means there is no table to show, and supportNutritionCalculator is only used
     * on that path.
     */
    fun showNutritionData(nutritionData: ProductNutrition?, supportNutritionCalculator: Boolean) {
        root.show()
        if (nutritionData == null) {
            hideNutritionTable(supportNutritionCalculator)
        } else {
            showNutritionTable(nutritionData)
        }
    }

    private fun hideNutritionTable(supportNutritionCalculator: Boolean) {
        // With supportNutritionCalculator true, both the title and the link are hidden, and the
        // table, error and waiting sections are hidden too, so the visible root shows none of
        // these sections.
        nutritionTitle.showIf { !supportNutritionCalculator }
        productMoreInfo.showIf { !supportNutritionCalculator }
        nutritionTableViewRoot.hide()
        errorMessage.hide()
        awaitingCustomisationText.hide()
        // The handler is reattached on every call, but it is only a wrapper, so swapping
        // moreInfoNutritionClickListener later still takes effect.
        productMoreInfo.setOnClickListener { moreInfoNutritionClickListener?.onClick(it) }
    }

    private fun showNutritionTable(nutritionData: ProductNutrition) {
        nutritionTableViewRoot.show()
        nutritionTitle.show()
        errorMessage.hide()
        awaitingCustomisationText.hide()
        productMoreInfo.hide()
        // Energy is handled separately because its title and divider depend on whether either
        // energy value is present, not on a single field.
        showCalories(nutritionData)

        servingSizeView.setItemValue(nutritionData.servingSize)
        fatView.setItemValue(nutritionData.fat)
        fatSaturatedView.setItemValue(nutritionData.saturatedFat)
        fatTransView.setItemValue(nutritionData.transFat)
        cholesterolView.setItemValue(nutritionData.cholesterol)
        sodiumView.setItemValue(nutritionData.sodium)
        carbohydrateView.setItemValue(nutritionData.carbohydrates)
        sugarView.setItemValue(nutritionData.sugar)
        fibreView.setItemValue(nutritionData.fibre)
        addedSugarView.setItemValue(nutritionData.addedSugar)
        proteinView.setItemValue(nutritionData.protein)
        saltView.setItemValue(nutritionData.salt)
        // The plain value is set first; when caffeine is non-empty it is overwritten, so "80 mg"
        // ends up displayed as "80 mg**", while an empty value is left as set here.
        caffeineView.setItemValue(nutritionData.caffeine)
        // Caffeine values are marked to refer to the footer note
        if (nutritionData.caffeine.isNotEmpty()) caffeineView.setItemValue(nutritionData.caffeine + "**")
    }

    /**
     * The retry handler is attached only here, so the button has no handler until the error state
     * has been shown once.
     */
    fun showNutritionError() {
        root.show()
        nutritionTableViewRoot.hide()
        nutritionTitle.hide()
        errorMessage.show()
        awaitingCustomisationText.hide()
        productMoreInfo.hide()
        retryNutrition.setOnClickListener { retryClickListener?.onClick(it) }
    }

    /**
     * Unlike the other states, this one attaches no click handlers and only switches visibility.
     */
    fun showAwaitingCustomisations() {
        root.show()
        nutritionTableViewRoot.hide()
        nutritionTitle.hide()
        errorMessage.hide()
        productMoreInfo.hide()
        awaitingCustomisationText.show()
    }

    /**
     * Both value views are hidden first so that a value from an earlier product does not stay
     * visible. For example, energyKJ "1200" with an empty energyKCal shows the title, the divider
     * and only the kJ view containing "1200".
     */
    private fun showCalories(nutritionData: ProductNutrition) {
        energyKjView.hide()
        energyKcalView.hide()
        // The title and divider are hidden only when both values are empty; if either is present,
        // both are shown.
        if (nutritionData.energyKJ.isEmpty() && nutritionData.energyKCal.isEmpty()) {
            energyTitleView.hide()
            energyDivider.hide()
        } else {
            energyTitleView.show()
            energyDivider.show()
            if (nutritionData.energyKJ.isNotEmpty()) {
                energyKjView.show()
                energyKjView.text = nutritionData.energyKJ
            }
            if (nutritionData.energyKCal.isNotEmpty()) {
                energyKcalView.show()
                energyKcalView.text = nutritionData.energyKCal
            }
        }
    }
}
