/*
 * Creates an account from registration data through the account repository and returns its
 * NewAccountRequirementDTO unchanged.
 */
package com.jaldara.emea.account_kmm.usecases

import com.jaldara.emea.account_kmm.data.AccountRepository
import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.model.RegistrationData
import com.jaldara.emea.base_kmm.data.vo.NewAccountRequirementDTO

class UserSignUpUseCase(private val accountRepository: AccountRepository) : UseCase<RegistrationData, NewAccountRequirementDTO> {

    /**
     * No checks are made here, and any exception from createAccount reaches the caller.
     */
    override suspend operator fun invoke(param: RegistrationData): NewAccountRequirementDTO {
        return accountRepository.createAccount(param)
    }
}
