/*
 * Checks that CvcValidationStateManager makes its state from the CVC field and treats the field as
 * valid only once that state is set to true.
 */
package com.torbetix.access.checkout.validation.result.state

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CvcValidationStateManagerTest {
    @Test
    fun cvcFieldIsValidOnlyOnceItsStateSaysSo() {
        // The view id 42 lets the next lines check that the state carries the field's id.
        val cvc = EditText(RuntimeEnvironment.getApplication()).apply { id = 42 }
        val manager = CvcValidationStateManager(cvc)
        assertEquals(42, manager.cvcValidationState.id)
        // A new state starts not valid, so isAllValid is false until validationState is set to
        // true.
        assertFalse(manager.isAllValid())
        manager.cvcValidationState.validationState = true
        assertTrue(manager.isAllValid())
    }
}
