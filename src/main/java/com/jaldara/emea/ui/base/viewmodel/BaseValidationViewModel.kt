/*
 * Base view model that runs form-field checks through a validation use case and publishes each
 * check's response for the screen to observe. Every public validate method builds one
 * ValidationIntent and hands it to validate, which sets the response on validationLiveData and
 * reports success as the absence of an error. The password check chains several such calls. View
 * state is rebuilt from the base class's loading and error streams.
 */
package com.jaldara.emea.ui.base.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.common.usecases.ValidationUseCase

import kotlinx.coroutines.flow.combine

import temple.core.ui.form.validation.FieldId
import temple.core.ui.form.validation.ValidationIntent
import temple.core.ui.form.validation.ValidationResponse

open class BaseValidationViewModel(
    private val validationUseCase: ValidationUseCase,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
    analyticsHelper: AnalyticsHelper
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * combine emits a new BaseViewState once both streams have produced a value, and again
     * whenever either one changes.
     */
    override val viewState: KotlinLiveData<BaseViewState> = combine(
        isLoading(),
        getErrors(),
        ::BaseViewState
    ).asKotlinLiveData()

    /**
     * Holds only the latest response; each validate call overwrites it, so observers see the
     * responses in call order.
     */
    private val _validationLiveData = MutableLiveData<ValidationResponse>()
    val validationLiveData: LiveData<ValidationResponse> = _validationLiveData

    fun validateEnglishSymbols(fieldId: FieldId, field: String, @StringRes error: Int) =
        validate(ValidationIntent.EnglishSymbolsValidationIntent(fieldId, field, error))

    fun validateEmail(email: String, @StringRes error: Int) =
        validate(ValidationIntent.EmailValidationIntent(email, error))

    fun validateNonEmpty(fieldId: FieldId, field: String, @StringRes error: Int): Boolean =
        validate(ValidationIntent.NonEmptyValidationIntent(fieldId, field, error))

    /**
     * Runs seven checks on the password, all tagged FieldId.PASSWORD with NO_ERROR as the error.
     * Boolean and does not short-circuit, so every check runs and sets its response even after an
     * earlier one fails. For example, if the minimum-length check of 8 fails, the six later checks
     * still run and the method returns false.
     */
    fun validatePassword(password: String): Boolean {
        var isValid = true

        isValid = isValid and validate(
            ValidationIntent.MinimumLengthValidationIntent(
                fieldId = FieldId.PASSWORD,
                length = 8,
                field = password,
                error = NO_ERROR
            )
        )

        isValid = isValid and validate(
            ValidationIntent.CountNumberValidationIntent(
                fieldId = FieldId.PASSWORD,
                minAllowedCount = 1,
                field = password,
                error = NO_ERROR
            )
        )

        isValid = isValid and validate(
            ValidationIntent.CountUppercaseValidationIntent(
                fieldId = FieldId.PASSWORD,
                minAllowedCount = 1,
                field = password,
                error = NO_ERROR
            )
        )

        isValid = isValid and validate(
            ValidationIntent.CountLowercaseValidationIntent(
                fieldId = FieldId.PASSWORD,
                minAllowedCount = 1,
                field = password,
                error = NO_ERROR
            )
        )

        isValid = isValid and validate(
            ValidationIntent.CountSpecialCharValidationIntent(
                fieldId = FieldId.PASSWORD,
                minAllowedCount = 1,
                field = password,
                error = NO_ERROR
            )
        )

        isValid = isValid and validate(
            ValidationIntent.DisallowedCharsValidationIntent(
                fieldId = FieldId.PASSWORD,
                field = password,
                error = NO_ERROR
            )
        )


        // The English-symbols check runs last, so its response is the final value left on
        // validationLiveData.
        return validateEnglishSymbols(FieldId.PASSWORD, password, NO_ERROR) and isValid
    }

    fun validateStringLength(
        fieldId: FieldId,
        field: String,
        length: Int,
        @StringRes error: Int
    ) = validate(
        ValidationIntent.StringLengthValidationIntent(
            fieldId = fieldId,
            length = length,
            field = field,
            error = error
        )
    )

    fun validateMinLength(
        fieldId: FieldId,
        allowedLength: Int,
        field: String,
        @StringRes error: Int
    ) = validate(
        intent = ValidationIntent.MinimumLengthValidationIntent(
            fieldId = fieldId,
            length = allowedLength,
            field = field,
            error = error
        )
    )

    /**
     * The error defaults to the generic field-required string when the caller passes none.
     */
    fun validateChecked(
        fieldId: FieldId,
        isChecked: Boolean,
        error: Int = R.string.General_FieldRequired_Label
    ) = validate(
        ValidationIntent.CheckedValidationIntent(
            fieldId = fieldId,
            field = isChecked,
            error = error
        )
    )

    /**
     * A LiveData value may only be set on the main thread, so validate must be called from there.
     * A response with a null error counts as passing.
     */
    protected fun validate(intent: ValidationIntent<*>): Boolean {
        val response = validationUseCase.invoke(intent)
        _validationLiveData.value = response
        return response.error == null
    }

    companion object {
        /**
         * Passed as the error argument by the password checks in place of a string resource.
         */
        private const val NO_ERROR = -1
    }
}
