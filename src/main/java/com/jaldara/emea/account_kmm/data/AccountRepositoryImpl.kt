/*
 * Implements the account contract by passing each call to the account API service, after wrapping
 * the inputs in request DTOs. Password confirmation and account creation both call the risk
 * provider on every invocation and send its reputation value with the request.
 */
package com.jaldara.emea.account_kmm.data

import com.jaldara.emea.account_kmm.models.ProfileDTO
import com.jaldara.emea.base_kmm.common.usecases.RiskProvider
import com.jaldara.emea.base_kmm.data.model.RegistrationData
import com.jaldara.emea.base_kmm.data.vo.NewAccountRequirementDTO
import com.jaldara.emea.base_kmm.data.vo.ResetPasswordDTO
import com.jaldara.emea.base_kmm.data.vo.ValidatePasswordDTO
import com.jaldara.emea.base_kmm.data.vo.toRequest

class AccountRepositoryImpl(
    private val accountApiService: AccountApiService, private val riskProvider: RiskProvider
) : AccountRepository {

    override suspend fun getProfile(): ProfileDTO = accountApiService.getProfile()

    override suspend fun confirmPassword(password: String) {
        accountApiService.validatePassword(
            body = ValidatePasswordDTO(
                password = password, encoded = false, reputation = riskProvider.getRisk().reputation
            )
        )
    }

    override suspend fun resetPassword(email: String, languageTag: String) {
        // The same email fills both the user name and the email address fields of the reset
        // request.
        accountApiService.resetPassword(
            body = ResetPasswordDTO(userName = email, emailAddress = email), languageTag
        )
    }

    /**
     * A registration without a market sends an empty string as the market, and the platform is
     * fixed to Android for every request.
     */
    override suspend fun createAccount(
        data: RegistrationData
    ): NewAccountRequirementDTO = accountApiService.createAccount(
        dto = data.toRequest(riskProvider.getRisk().reputation),
        market = data.market.orEmpty(),
        platform = "Android"
    )
}
