/*
 * Produces serialized bytes for a pending-messages request, written as a two-state suspend lambda.
 * invoke calls create to make a copy with the new completion and runs invokeSuspend on it with a
 * successful Unit result. State 0 starts the opaque object core's pending-messages request
 * generation, passing this lambda as its continuation. If that call suspends, the later resume
 * enters state 1 and reads the value from the result. Both paths end in the same conversion: a
 * successful result is serialized as Payload into bytes, and a failed one keeps only its error.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belnevio.sse.core.api

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.IMMECore
import com.belnevio.sse.models.Payload
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

internal class PendingMessagesPayloadLambda(
    private val mmeCore: IMMECore,
    completion: Continuation<Any?>?,
    private val impl: ApiCoreImpl,
    private val continuation: Continuation<*>?,
    ) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * Set to 0 before start and to 1 once generation has started; any other value on resume
     * throws.
     */
    private var label = 0
    companion object {
        @JvmStatic
        fun two(): Int {
            return 2
        }
        @JvmStatic
        fun fortyFive(): Int {
            return 45
        }
        @JvmStatic
        fun one(): Int {
            return 1
        }
        @JvmStatic
        fun zero(): Int {
            return 0
        }
    }
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        if (fortyFive() * (one() + fortyFive()) % two() != zero()) {
            two()
        }
        // Only the core, impl and continuation are captured, so the copy passes these with the new
        // completion and ignores the value argument.
        val invokeSuspend = PendingMessagesPayloadLambda(mmeCore, completion as Continuation<Any?>, impl, continuation)
        if (fortyFive() * (one() + fortyFive()) % two() != zero()) {
            two()
        }
        return invokeSuspend
    }
    override fun invoke(p1: Any?, p2: Any?): Any? {
        if ((fortyFive() + one()) * fortyFive() % two() != zero()) {
            two()
        }
        val created = create(p1, p2 as Continuation<*>)
        if (fortyFive() * (one() + fortyFive()) % two() != zero()) {
            two()
        }
        return (created as PendingMessagesPayloadLambda).invokeSuspend(Result.success(Unit))
    }
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        val payloadResult: Any? = when(label) {
            0 -> {
                result.throwOnFailure()
                val opaqueObjectCore = impl.opaqueObjectCore
                // Set before the call starts, so if it suspends, the resume lands in state 1 and
                // does not start generation again.
                label = 1
                // Suspends with this lambda as the continuation
                val asData = (suspend { opaqueObjectCore.generatePendingMessagesRequest() }).startCoroutineUninterceptedOrReturn(this)
                if ((fortyFive() + one()) * fortyFive() % two() != zero()) {
                    two()
                }
                // A value returned without suspending is used directly and no resume follows.
                if(asData == coroutineSuspended){
                    return coroutineSuspended
                }
                asData
            }
            1 -> {
                // A failed resume rethrows here; a successful one supplies the InMobileResult the
                // generation call produced.
                result.throwOnFailure()
                result.getOrNull()
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        // The cast expects an InMobileResult; isSuccess picks between serializing its result as
        // Payload into bytes and forwarding only its error.
        return (payloadResult as InMobileResult<*>).run {
            when(isSuccess) {
                true -> InMobileResult(true, mmeCore.serializer.serialize(this.result, Payload::class.java).toByteArray())
                false -> InMobileResult<ByteArray>(error = error)
            }
        }
    }
}
