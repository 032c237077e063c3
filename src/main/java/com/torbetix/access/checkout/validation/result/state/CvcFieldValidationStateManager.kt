package com.torbetix.access.checkout.validation.result.state

/**
 * Holds the [FieldValidationState] of the fields that CVC validation looks at.
 */
interface CvcFieldValidationStateManager {
    val cvcValidationState: FieldValidationState

    fun isAllValid(): Boolean
}
