/*
 * Wraps the shared Cardinal SDK instance so that a test build finishes setup and challenge
 * continuation at once with fixed success results, and a normal build forwards every call to that
 * instance. Only one CustomCardinal is ever created, through getInstance. Its test flag is fixed
 * by whichever call creates it, so later callers cannot switch it.
 */
package com.jaldara.emea.cardinalworldpay

import android.app.Activity
import android.content.Context

import com.cardinalcommerce.cardinalmobilesdk.Cardinal
import com.cardinalcommerce.cardinalmobilesdk.cm.models.CardinalError
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalActionCode
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalConfigurationParameters
import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalInitService
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalValidateReceiver
import com.cardinalcommerce.shared.models.Warning

class CustomCardinal private constructor() : Cardinal() {

    /**
     * Every forwarded call goes to the SDK's own shared instance, not to the inherited superclass
     * methods.
     */
    private val parent = Cardinal.getInstance()
    /**
     * Set only once, in getInstance, right after construction. It picks the canned path in init
     * and cca_continue.
     */
    private var testBuild: Boolean = false

    override fun configure(applicationContext: Context, configParameters: CardinalConfigurationParameters) = parent.configure(applicationContext, configParameters)

    override fun init(jwt: String, cardinalInitService: CardinalInitService) {
        if (testBuild) {
            // In a test build the JWT is never sent, and setup reports success with the fixed
            // value "test".
            cardinalInitService.onSetupCompleted("test")
        } else {
            parent.init(jwt, cardinalInitService)
        }
    }

    @Deprecated("")
    override fun init(jwt: String, accountNumber: String, cardinalInitService: CardinalInitService) = parent.init(jwt, accountNumber, cardinalInitService)

    override fun cca_continue(transactionId: String, payload: String, currentActivity: Activity, cardinalValidateReceiver: CardinalValidateReceiver) {
        if (testBuild) {
            // In a test build transactionId and payload are ignored. The receiver gets a success
            // response with error code 0 and an empty string as its last argument.
            cardinalValidateReceiver.onValidated(
                    currentActivity,
                    ValidateResponse(true, CardinalActionCode.SUCCESS, CardinalError(0)),
                    ""
            )
        } else {
            parent.cca_continue(transactionId, payload, currentActivity, cardinalValidateReceiver)
        }
    }

    override fun getWarnings(): MutableList<Warning> = parent.warnings

    override fun getSDKVersion(): String = parent.sdkVersion

    override fun cleanup() = parent.cleanup()

    companion object {
        private var singleton: CustomCardinal? = null

        // Synchronized so that concurrent first calls cannot create two instances. The isTest
        // value of any later call is ignored. For example, getInstance(true) followed by
        // getInstance(false) still returns a test instance.
        @Synchronized
        fun getInstance(isTest: Boolean): CustomCardinal {
            if (singleton == null) {
                singleton = CustomCardinal()
                singleton!!.testBuild = isTest
            }
            return singleton!!
        }
    }

}
