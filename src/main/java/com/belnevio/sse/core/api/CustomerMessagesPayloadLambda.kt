/*
 * Produces serialized bytes answering a customer message, written as a two-state suspend lambda.
 * invoke copies the captured inputs through create and runs invokeSuspend on the copy with a
 * successful Unit result. State 0 asks the opaque object core to generate a customer response
 * payload from the message's confirmation ID and three strings, passing this lambda as the
 * continuation of that call. If the call suspends, a later resume enters state 1 and takes the
 * value from the result. Both paths end in the same step, which turns a successful result into
 * Payload-serialized bytes and a failed one into an error-only result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belnevio.sse.core.api

import com.belnevio.InAuthenticateMessage
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.IMMECore
import com.belnevio.sse.models.Payload
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

internal class CustomerMessagesPayloadLambda(
    private val mmeCore: IMMECore,
    completion: Continuation<Any?>?,
    private val impl: ApiCoreImpl,
    private val continuation: Continuation<*>?,
    private val message: InAuthenticateMessage,
    private val first: String,
    private val second: String,
    private val third: String
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * Set to 0 before the inner call starts and to 1 once it has started; a resume that finds any
     * other value throws.
     */
    private var label = 0
    companion object {
        @JvmStatic
        fun zero(): Int {
            return 0
        }
        @JvmStatic
        fun two(): Int {
            return 2
        }
        @JvmStatic
        fun fiftyOne(): Int {
            return 51
        }
        @JvmStatic
        fun one(): Int {
            return 1
        }
    }
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        if (fiftyOne() * (one() + fiftyOne()) % two() != zero()) {
            two()
        }
        // Every captured field has to be passed on so that the new instance runs with the same
        // message and strings; the value argument is ignored.
        val invokeSuspend = CustomerMessagesPayloadLambda(mmeCore, completion as Continuation<Any?>, impl, continuation, message, first, second, third)
        if (fiftyOne() * (one() + fiftyOne()) % two() != zero()) {
            two()
        }
        return invokeSuspend
    }
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val created = create(p1, p2 as Continuation<*>) as CustomerMessagesPayloadLambda
        if ((fiftyOne() + one()) * fiftyOne() % two() != zero()) {
            two()
        }
        return created.invokeSuspend(Result.success(Unit))
    }
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        val payloadResult: Any? = when(label) {
            0 -> {
                result.throwOnFailure()
                HashMap<String, String>().put("type", "customer_messages_get")
                val opaqueObjectCore = impl.opaqueObjectCore
                if (fiftyOne() * (one() + fiftyOne()) % two() != zero()) {
                    two()
                }
                val confirmationID = message.confirmationID
                // Set before the inner call starts, so a resume after a suspension goes to state 1
                // and does not generate the payload a second time.
                label = 1
                if((1 + fiftyOne()) * fiftyOne() % two() != zero()) {
                    two()
                }
                // Suspends with this lambda as the continuation
                val asData = (suspend { opaqueObjectCore.generateCustomerResponsePayload(confirmationID, first, second, third) }).startCoroutineUninterceptedOrReturn(this)
                // If the call finished without suspending, its value is used at once and nothing
                // is resumed later.
                if (asData == coroutineSuspended) {
                    return coroutineSuspended
                }
                asData
            }
            1 -> {
                // On resume a failure is rethrown here; on success the value is the InMobileResult
                // from the generation call.
                result.throwOnFailure()
                result.getOrNull()
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        // The cast expects an InMobileResult. On success its result is serialized as Payload
        // through mmeCore's serializer and turned into bytes; on failure only its error is carried
        // into a ByteArray-typed result.
        return (payloadResult as InMobileResult<*>).run {
            if(isSuccess)
                InMobileResult(true, mmeCore.serializer.serialize(this.result, Payload::class.java).toByteArray())
            else
                InMobileResult<ByteArray>(error = error)
        }
    }
}
