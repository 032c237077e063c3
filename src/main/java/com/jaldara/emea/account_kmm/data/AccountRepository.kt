/*
 * Declares the suspending contract for account profile, password and registration calls; the
 * implementation decides how each one reaches the server.
 */
package com.jaldara.emea.account_kmm.data

import com.jaldara.emea.account_kmm.models.ProfileDTO
import com.jaldara.emea.base_kmm.data.model.RegistrationData
import com.jaldara.emea.base_kmm.data.vo.NewAccountRequirementDTO

interface AccountRepository {
    suspend fun getProfile(): ProfileDTO
    suspend fun confirmPassword(password: String)
    suspend fun resetPassword(email: String, languageTag: String)
    suspend fun createAccount(
        data: RegistrationData
    ): NewAccountRequirementDTO
}
