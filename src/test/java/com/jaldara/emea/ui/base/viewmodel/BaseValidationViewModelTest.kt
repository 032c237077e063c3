/*
 * Runs the sign-up form's password and terms checks through BaseValidationViewModel and the
 * card/billing forms' Validator on plain fakes, with Robolectric supplying the Android classes
 * that LiveData needs. The view model gets a real ValidationUseCase over ValidationFactory, while
 * its analytics and feature-flag helpers sit on interface proxies that answer null. The first test
 * reads validationLiveData after each validate call to see the error value the view model posted.
 * The second test hands Validator two Field fakes and then reads back the error resource each one
 * was told to show or hide.
 */
package com.jaldara.emea.ui.base.viewmodel

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.AnalyticsLogger
import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepository
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.common.usecases.ValidationUseCase
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import temple.core.common.interfaces.IHasValue
import temple.core.ui.form.validation.FieldId
import temple.core.ui.form.validation.IHasError
import temple.core.ui.form.validation.ValidationFactory
import temple.core.ui.form.validation.Validator
import temple.core.ui.form.validation.rules.EmptyStringValidationRule

/** The sign-up form's checks through the view model, and the card/billing forms' Validator. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseValidationViewModelTest {

    /**
     * Builds a JDK dynamic proxy for interface T whose every method returns null, so T must be an
     * interface. A method that returns a primitive would throw NullPointerException on unboxing,
     * so the proxy only fills dependencies whose methods are not called on these paths.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * JUnit 4 makes a new test-class instance for each test method, so each test starts from a
     * fresh view model with an empty validationLiveData.
     */
    private val viewModel = BaseValidationViewModel(
        ValidationUseCase(ValidationFactory()),
        CheckAppFeatureFlagConfigUseCase(unused<AppSettingsRepository>()),
        AnalyticsHelper(unused<AnalyticsLogger>())
    )

    @Test
    fun passwordAndTermsPassWhenGoodAndFailWithTheirMessage() {
        // "Secret1!" has an uppercase letter, lowercase letters, a digit and a special character,
        // so it passes and the posted error is null.
        assertTrue(viewModel.validatePassword("Secret1!"))
        assertNull(viewModel.validationLiveData.value?.error)
        // "short" is all lowercase, with no digit or special character, so it fails.
        assertFalse(viewModel.validatePassword("short"))

        // The third argument is the error value to post when the box is unchecked; the assertion
        // below reads that 5 back from validationLiveData.
        assertTrue(viewModel.validateChecked(FieldId.TERMS, true, 5))
        assertFalse(viewModel.validateChecked(FieldId.TERMS, false, 5))
        assertEquals(5, viewModel.validationLiveData.value?.error)
    }

    /**
     * Records the last error resource it was told to show. Both resource overloads store errorRes
     * and drop the param, the string overloads do nothing, and hasError is derived from that
     * record.
     */
    private class Field(override var value: Any?) : IHasValue, IHasError {
        var shownError: Int? = null
        override fun hasError() = shownError != null
        override fun showError() = Unit
        override fun showError(error: String) = Unit
        override fun showError(errorRes: Int) { shownError = errorRes }
        override fun showError(errorRes: Int, param: String) { shownError = errorRes }
        override fun hideError() { shownError = null }
    }

    @Test
    fun validatorShowsTheFirstFailingRulesMessageAndClearsPassingFields() {
        val city = Field("Madrid")
        val address = Field("  ")
        val validator = Validator().apply {
            addValidationRule(EmptyStringValidationRule(city), 1)
            addValidationRule(EmptyStringValidationRule(address), 2)
        }

        // validate returns only the failing rules. The whitespace-only address fails
        // EmptyStringValidationRule, so the list is [2], and the city field is never given an
        // error.
        assertEquals(listOf(2), validator.validate().map { it.errorRes })
        assertNull(city.shownError)
        assertEquals(2, address.shownError)

        // After the value changes, a second validate pass finds no failures and calls hideError,
        // which clears the address field's earlier 2.
        address.value = "Calle Mayor 1"
        assertTrue(validator.validate().isEmpty())
        assertNull(address.shownError)
    }
}
