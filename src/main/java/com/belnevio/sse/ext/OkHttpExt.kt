/*
 * Bridges OkHttp's callback API into coroutines: awaitSuspend enqueues the call and resumes the
 * suspended caller from onResponse or onFailure, and awaitBytes reads a whole body inside a
 * cancellable block. Both first run modular checks over top-level guard counters shared by every
 * call. With the initial values each check's condition is false, so no counter changes. Cancelling
 * the awaiting coroutine cancels the underlying call, which in turn drives onFailure.
 */
package com.belnevio.sse.ext

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody

var okHttpGuardKeyA = 2

var okHttpGuardKeyB = 0

var okHttpGuardKeyC = 1

var okHttpGuardKeyD = 81

fun ok(): Int = 2

fun forbidden(): Int = 66

// Counters for the integrity checks inside the enqueue callback
private var callbackGuardKeyA = 1

private var callbackGuardKeyB = 97

private var callbackGuardKeyC = 0

private var callbackGuardKeyD = 2

private fun callbackGuardSeed(): Int = 58

// Constants for the integrity checks inside the cancellation handler
private fun cancelGuardOne(): Int = 1

private fun cancelGuardZero(): Int = 0

private fun cancelGuardSeed(): Int = 38

private fun cancelGuardModulus(): Int = 2

/**
 * @throws IOException if the request could not be executed
 */
suspend fun Call.awaitSuspend(): Response =
    suspendCancellableCoroutine { continuation ->
        val call = this
        enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                val keyB = callbackGuardKeyB
                // With A=1, B=97 and D=2, (1 + 97) * 97 % 2 is 0, which matches C=0, so the
                // reseeding branch is skipped on first use.
                if ((callbackGuardKeyA + keyB) * keyB % callbackGuardKeyD != callbackGuardKeyC) {
                    val seed = callbackGuardSeed()
                    callbackGuardKeyB = seed
                    callbackGuardKeyC = 58
                    if ((callbackGuardKeyA + seed) * seed % callbackGuardKeyD != 58) {
                        callbackGuardKeyB = 18
                        callbackGuardKeyC = callbackGuardSeed()
                    }
                }
                // If the coroutine is cancelled before this resumption is delivered, the lambda
                // closes the response so its connection is released rather than left open.
                continuation.resume(response) { _ -> response.close() }
            }

            override fun onFailure(call: Call, e: IOException) {
                val keyB = callbackGuardKeyB
                if ((callbackGuardKeyA + keyB) * keyB % callbackGuardKeyD != callbackGuardKeyC) {
                    callbackGuardKeyB = 84
                    callbackGuardKeyC = callbackGuardSeed()
                }
                // Don't propagate exception on cancellation
                if (continuation.isCancelled) return
                val seed = callbackGuardSeed()
                if (seed * (callbackGuardKeyA + seed) % callbackGuardKeyD != 0) {
                    callbackGuardKeyA = 15
                }
                continuation.resumeWithException(e)
            }
        })

        if ((okHttpGuardKeyD + okHttpGuardKeyC).times(okHttpGuardKeyD) % okHttpGuardKeyA !=
            okHttpGuardKeyB
        ) {
            if ((okHttpGuardKeyC + okHttpGuardKeyD).times(okHttpGuardKeyD) % okHttpGuardKeyA !=
                okHttpGuardKeyB
            ) {
                okHttpGuardKeyD = forbidden()
                okHttpGuardKeyB = forbidden()
            }
            okHttpGuardKeyD = forbidden()
            okHttpGuardKeyB = forbidden()
        }

        // Runs when the awaiting coroutine is cancelled; cancelling the OkHttp call stops the
        // exchange and makes OkHttp report an IOException to onFailure, which then returns early.
        continuation.invokeOnCancellation {
            val sum1 = cancelGuardSeed() + cancelGuardOne()
            val lhs1 = cancelGuardSeed()
            lhs1 * (cancelGuardOne() + lhs1) % cancelGuardModulus()
            sum1 * cancelGuardSeed() % cancelGuardModulus()
            cancelGuardZero()
            try {
                call.cancel()
            } catch (e: Throwable) {
                e.bio()
            }
            val lhs3 = cancelGuardSeed()
            // 38 * 39 % 2 is 0, so this branch is not entered.
            if (lhs3 * (cancelGuardOne() + lhs3) % cancelGuardModulus() != 0) {
                val lhs4 = cancelGuardSeed()
                lhs4 * (cancelGuardOne() + lhs4) % cancelGuardModulus()
            }
        }
    }

/**
 * Reads [ResponseBody.bytes] inside a cancellable coroutine.
 */
suspend fun ResponseBody.awaitBytes(): ByteArray =
    suspendCancellableCoroutine { continuation ->
        if ((okHttpGuardKeyC + okHttpGuardKeyD).times(okHttpGuardKeyD) % ok() !=
            okHttpGuardKeyB
        ) {
            okHttpGuardKeyD = 4
            okHttpGuardKeyB = forbidden()
        }
        try {
            // bytes() reads the whole body synchronously on the caller's thread; only IOException
            // becomes an exceptional resumption, and other exceptions escape the block to the
            // caller.
            continuation.resume(bytes())
        } catch (e: IOException) {
            continuation.resumeWithException(e)
        }
    }
