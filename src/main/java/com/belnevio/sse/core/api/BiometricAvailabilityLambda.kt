/*
 * Checks whether the device can authenticate with weak biometrics and wraps the answer in an
 * InMobileResult, packaged as a two-argument suspend lambda. invoke makes a new instance through
 * create and runs its invokeSuspend once with a successful Unit result. The body has no suspension
 * point, so the answer comes straight back from invoke. The file-level suppression gives access to
 * the runtime's internal SuspendLambda and throwOnFailure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belnevio.sse.core.api

import androidx.biometric.BiometricManager
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

internal class BiometricAvailabilityLambda(
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * Resume state; 0 is the only state invokeSuspend accepts, since the body never suspends.
     */
    private var label = 0
    companion object {
        @JvmStatic
        fun one(): Int {
            return 1
        }
        @JvmStatic
        fun zero(): Int {
            return 0
        }
        @JvmStatic
        fun fourteen(): Int {
            return 14
        }
        @JvmStatic
        fun two(): Int {
            return 2
        }
    }
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        if (fourteen() * (one() + fourteen()) % two() != zero()) {
            two()
        }
        // No state is captured, so the copy needs only the new completion; the first argument is
        // ignored.
        val invokeSuspend = BiometricAvailabilityLambda(completion as Continuation<Any?>)
        return invokeSuspend
    }
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val created = create(p1, p2 as Continuation<*>)
        if ((fourteen() + one()) * fourteen() % two() != zero()) {
            two()
        }
        return (created as BiometricAvailabilityLambda).invokeSuspend(Result.success(Unit))
    }
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        COROUTINE_SUSPENDED
        // The start always passes a successful Unit result, so throwOnFailure only throws if a
        // failure was passed in.
        if(label == 0) {
            result.throwOnFailure()
        } else {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // BIOMETRIC_SUCCESS gives (true, true); any other status code, such as no hardware or
        // nothing enrolled, gives (true, false), so the first argument is true on both paths and
        // the second carries the availability.
        return if(BiometricManager.from(MMECore.instance.appContext).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS) {
            if (fourteen() * (one() + fourteen()) % two() != zero()) {
                two()
            }
            InMobileResult(true, true)
        } else {
            InMobileResult(true, false)
        }.also {
            if (fourteen() * (one() + fourteen()) % two() != zero()) {
                two()
            }
        }
    }
}
