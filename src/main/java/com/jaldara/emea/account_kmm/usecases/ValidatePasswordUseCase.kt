/*
 * Passes a password string to the account repository's confirmPassword. Nothing is returned, so
 * callers learn only whether the call completes.
 */
package com.jaldara.emea.account_kmm.usecases

import com.jaldara.emea.account_kmm.data.AccountRepository
import com.jaldara.emea.base_kmm.common.UseCase

class ValidatePasswordUseCase(private val accountRepository: AccountRepository) : UseCase<String, Unit> {
    override suspend operator fun invoke(param: String) {
        return accountRepository.confirmPassword(param)
    }
}
