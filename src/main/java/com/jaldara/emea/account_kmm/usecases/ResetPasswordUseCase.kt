/*
 * Sends a password reset request for the string parameter through the account repository.
 */
package com.jaldara.emea.account_kmm.usecases

import com.jaldara.emea.account_kmm.data.AccountRepository
import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.utils.LanguageUtils

class ResetPasswordUseCase(private val accountRepository: AccountRepository) : UseCase<String, Unit> {

    override suspend operator fun invoke(param: String) {
        // The selected locale's language tag is read on every call and sent along with the reset
        // request.
        val languageTag = LanguageUtils.getSelectedLocale().languageTag
        return accountRepository.resetPassword(param, languageTag)
    }
}
