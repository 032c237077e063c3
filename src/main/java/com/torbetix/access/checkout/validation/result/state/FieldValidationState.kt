package com.torbetix.access.checkout.validation.result.state

/**
 * The validation state of one field, keyed by the id of its view.
 */
class FieldValidationState(val id: Int) {
    var validationState: Boolean = false
}
