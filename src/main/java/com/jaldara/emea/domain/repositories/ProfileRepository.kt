/*
 * Declares suspending calls that store a new passcode or remove it.
 */
package com.jaldara.emea.domain.repositories

interface ProfileRepository {
    suspend fun updatePassCode(passCode: String)
    suspend fun removePassCode()
}
