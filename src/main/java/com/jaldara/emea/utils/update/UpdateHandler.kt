/*
 * Contract for an app-update check that reports through a callback.
 */
package com.jaldara.emea.utils.update

interface UpdateHandler {

    suspend fun checkAppUpdate(onShouldUpdate: () -> Unit)
}
