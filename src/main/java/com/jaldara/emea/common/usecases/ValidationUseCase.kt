/*
 * Validates one form input synchronously: the injected factory builds a validation rule for the
 * given intent, and that rule's response is returned unchanged.
 */
package com.jaldara.emea.common.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase

import temple.core.ui.form.validation.ValidationFactory
import temple.core.ui.form.validation.ValidationIntent
import temple.core.ui.form.validation.ValidationResponse

class ValidationUseCase(
    private val validationFactory: ValidationFactory
) : SynchronousUseCase<ValidationIntent<*>, ValidationResponse> {
    override fun invoke(param: ValidationIntent<*>): ValidationResponse {
        return validationFactory.createRule(param).validate()
    }
}
