/*
 * Writes three caller-supplied strings and the three server key fields into secure storage as
 * plain text, each write in its own coroutine in the caller's scope. run returns only after every
 * write finishes, and the writes run in no fixed order.
 */
package com.belnevio.sse.core.api

import com.belnevio.sse.core.storage.ISecureStorage
import com.belnevio.sse.models.ServerKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class InitStorageTask(
    private val storage: ISecureStorage,
    private val value: String?,
    private val secondValue: String,
    private val thirdValue: String?,
    private val keys: ServerKeys
) {
    /**
     * A null value is stored as the text "null", because Kotlin's toString on null gives that,
     * while thirdValue is trimmed first.
     */
    suspend fun run(scope: CoroutineScope) = listOf(
        scope.async {  storage.putPlainText("L0D4^32", value.toString()) },
        scope.async {  storage.putPlainText("K9M4b(q", secondValue) },
        scope.async {  storage.putPlainText("Q@843cU", (thirdValue as CharSequence).trim().toString()) },
        scope.async {  storage.putPlainText("a_publicSDKToServerKey", keys.signingPubKey) },
        scope.async {  storage.putPlainText("a_publicVerificationKey", keys.encryptionPubKey) },
        scope.async {  putLastValue() }
    ).awaitAll()

    /** Keeps the server keys' signature beside the keys it covers. */
    private suspend fun putLastValue() = storage.putPlainText("a_serverKeysSignature", keys.signature)

}
