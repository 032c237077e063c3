/*
 * Runs three ApiCoreImpl calls at the same time as a two-argument suspend lambda: initializing the
 * id, storing the fingerprint list and storing the advertising id. Calling invoke with a
 * CoroutineScope and a continuation makes a fresh copy through create. invokeSuspend then starts
 * each call with async in that scope and waits for all of them with awaitAll. The label field
 * carries the step across suspension. The initializeId result goes into the shared resultRef,
 * where anyone holding the same reference can see it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belnevio.sse.core.api

import com.belnevio.sse.InMobileResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.throwOnFailure

/**
 * Passes arity 2 to SuspendLambda to match the scope and continuation arguments of invoke.
 */
internal class ParallelFetchLambda(
    val impl: ApiCoreImpl,
    val resultRef: Ref.ObjectRef<InMobileResult<*>>,
    val advertisingId: String?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * Holds the first invoke argument; only create sets it, and invokeSuspend requires it to be a
     * CoroutineScope.
     */
    private var scope: Any? = null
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
        fun ninetyOne(): Int {
            return 91
        }
        @JvmStatic
        fun one(): Int {
            return 1
        }
    }
    /**
     * Each call yields a new instance with the same captured values, so its label starts at 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        if (ninetyOne() * (one() + ninetyOne()) % two() != zero()) {
            two()
        }
        val invokeSuspend = ParallelFetchLambda(impl, resultRef, advertisingId, completion as Continuation<Any?>)
        if ((ninetyOne() + one()) * ninetyOne() % two() != zero()) {
            two()
        }
        invokeSuspend.scope = value
        return invokeSuspend
    }
    /**
     * p2 must be a Continuation, or the cast throws.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        if ((ninetyOne() + one()) * ninetyOne() % two() != zero()) {
            two()
        }
        return (create(p1, p2 as Continuation<*>) as ParallelFetchLambda).invokeSuspend(Result.success(Unit))
    }
    /**
     * Label 0 is the first entry; label 1 is the resume after awaitAll, where a failed fetch is
     * rethrown and otherwise the awaited list is returned.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        if(label == 0) {
            result.throwOnFailure()
        } else if (label == 1) {
            result.throwOnFailure()
            return result.getOrNull()
        } else {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (ninetyOne() * (one() + ninetyOne()) % two() != zero()) {
            two()
        }
        val scope: CoroutineScope = this.scope as CoroutineScope
        // Starts the three fetches concurrently in the given scope
        val parallelFetchSources = listOf(
            scope.async { fetchFirst(impl, resultRef, advertisingId) },
            scope.async { fetchSecond(impl, resultRef, advertisingId) },
            scope.async { fetchThird(impl, resultRef, advertisingId) })
        // Set before awaiting so that a later resume takes the label 1 branch.
        label = 1
        // Waits for all of them, resuming this lambda when they are done
        val awaited = (suspend { parallelFetchSources.awaitAll() }).startCoroutineUninterceptedOrReturn(this)
        // On suspension the marker goes up to the caller.
        if (awaited == coroutineSuspended) {
            return coroutineSuspended
        }
        if ((ninetyOne() + one()) * ninetyOne() % two() != zero()) {
            two()
        }
        return awaited
    }
    private suspend fun fetchFirst(impl: ApiCoreImpl, ref: Ref.ObjectRef<*>, s: String?) {
        runInitializeId()
    }

    private suspend fun fetchSecond(impl: ApiCoreImpl, ref: Ref.ObjectRef<*>, s: String?) {
        runStoreFingerprintList()
    }

    private suspend fun fetchThird(impl: ApiCoreImpl, ref: Ref.ObjectRef<*>, s: String?) {
        runStoreAdvertisingId()
    }

    /**
     * Its result lands in resultRef.element while the other two calls may still be running.
     */
    suspend fun runInitializeId() {
        resultRef.element = impl.initializeId()
    }

    suspend fun runStoreFingerprintList() {
        impl.storeFingerprintList()
    }

    suspend fun runStoreAdvertisingId() {
        impl.storeAdvertisingId(advertisingId)
    }

}
