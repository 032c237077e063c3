/*
 * Passes a ChallengeConfirmationDTO straight to the repository's confirmChallenge call; unlike
 * adding a method, it does not refetch the payment method list afterwards.
 */
package com.jaldara.emea.payment_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.payment_kmm.data.PaymentRepository

class ConfirmChallengeUseCase(
  private val paymentRepository: PaymentRepository,
) : UseCase<ChallengeConfirmationDTO, Unit> {
  override suspend operator fun invoke(param: ChallengeConfirmationDTO) {
      paymentRepository.confirmChallenge(challengeConfirmation = param)
    }
}
