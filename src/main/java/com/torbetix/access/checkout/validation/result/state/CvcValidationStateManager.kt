package com.torbetix.access.checkout.validation.result.state

import android.widget.EditText

/**
 * Manages the [FieldValidationState] of all the fields required for
 * CVC validation.
 *
 */
class CvcValidationStateManager(cvc: EditText) : CvcFieldValidationStateManager {
    /**
     * The state is keyed by the EditText's view id, so isAllValid reflects only this single CVC
     * field.
     */
    override val cvcValidationState: FieldValidationState = FieldValidationState(cvc.id)

    /**
     * Checks whether all the fields involved in CVC validation have passed validation.
     *
     * @return true if all the fields have passed validation and false otherwise
     */
    override fun isAllValid(): Boolean = cvcValidationState.validationState
}
