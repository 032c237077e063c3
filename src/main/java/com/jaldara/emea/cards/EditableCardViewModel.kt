/*
 * Validates a card number and passcode, and only if they pass it calls the use case that adds a
 * physical card. The added card is posted to a private event that observers read through the
 * addUserPhysicalCard LiveData. Separately, reportDeviceAction forwards a device action and card
 * number to a reporting use case.
 */
package com.jaldara.emea.cards

import androidx.lifecycle.LiveData

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.cards_kmm.usecases.AddUserPhysicalCardUseCase
import com.jaldara.emea.cards_kmm.usecases.AddUserPhysicalCardUseCaseParam
import com.jaldara.emea.common.usecases.ValidationUseCase
import com.jaldara.emea.common.util.MulticastSingleLiveEvent
import com.jaldara.emea.R
import com.jaldara.emea.settings_kmm.usecases.ReportDeviceActionUseCase
import com.jaldara.emea.ui.base.viewmodel.BaseValidationViewModel

import kotlinx.coroutines.Job

import temple.core.ui.form.validation.FieldId

class EditableCardViewModel(
    private val addUserPhysicalCardUseCase: AddUserPhysicalCardUseCase,
    private val reportDeviceActionUseCase: ReportDeviceActionUseCase,
    validationUseCase: ValidationUseCase,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
) : BaseValidationViewModel(validationUseCase, checkAppFeatureFlagConfigUseCase, analyticsHelper) {

    /**
     * Private mutable source for the event; the public getter exposes it only as LiveData, so
     * outside callers cannot post to it.
     */
    private val _addUserPhysicalCard = MulticastSingleLiveEvent<Card>()
    val addUserPhysicalCard: LiveData<Card>
        get() = _addUserPhysicalCard
    private val _setUserCardNickname = MulticastSingleLiveEvent<Unit>()
    val setUserCardNickname: LiveData<Unit>
        get() = _setUserCardNickname

    fun addUserPhysicalCard(cardNumber: String, passCode: String) {
        // Nothing is launched unless every field passes validateCardData.
        if (validateCardData(cardNumber, passCode)) {
            launchWithProgress(
                AnalyticsEvent.General.ADD_SBX_CARD,
            ) {
                val data = addUserPhysicalCardUseCase.invoke(
                    AddUserPhysicalCardUseCaseParam(cardNumber = cardNumber, passCode = passCode)
                )
                // A null result from the use case posts nothing, so observers receive no card for
                // that attempt.
                data?.let {
                    _addUserPhysicalCard.postValue(it)
                }
            }
        }
    }

    /**
     * Returns the Job so callers can wait for the report or cancel it.
     */
    fun reportDeviceAction(action: String, cardNumber: String): Job = launch {
        reportDeviceActionUseCase(ReportDeviceActionUseCase.Param(action, cardNumber))
    }

    /**
     * Each check is called before `&& result`, so every check runs even after an earlier one
     * fails. For example, an empty card number still lets both PIN checks run. Once any check
     * returns false, result stays false.
     */
    private fun validateCardData(cardNumber: String, passCode: String): Boolean {
        var result = true
        result = validateNonEmpty(
            FieldId.CARD_NUMBER,
            cardNumber,
            R.string.General_FieldRequired_Label,
        ) && result
        // The card number is also checked against a minimum length of 16, after the non-empty
        // check.
        result = validateMinLength(
            FieldId.CARD_NUMBER,
            16,
            cardNumber,
            R.string.Cards_AddNew_CardNumber_Invalid_Label,
        ) && result

        result = validateNonEmpty(
            FieldId.CARD_PIN,
            passCode,
            R.string.General_FieldRequired_Label,
        ) && result
        // The PIN gets its own length check with 8 through validateStringLength, separate from its
        // non-empty check.
        result = validateStringLength(
            FieldId.CARD_PIN,
            passCode,
            8,
            R.string.Cards_AddNew_Pin_Invalid_Label,
        ) && result
        return result
    }
}
