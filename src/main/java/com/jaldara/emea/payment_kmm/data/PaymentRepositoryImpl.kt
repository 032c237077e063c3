/*
 * Keeps payment methods in step between the remote payment API and the local DAO. Each call that
 * changes a method on the server first gets a fresh value from RiskProvider, attaches it to a copy
 * of the request body, and then writes what the server returned into the DAO. The reads and the
 * flow come only from the DAO. The billing address is held only in this instance's memory.
 */
package com.jaldara.emea.payment_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.RiskProvider
import com.jaldara.emea.base_kmm.data.vo.AccertifyRiskContainerDTO
import com.jaldara.emea.base_kmm.data.vo.BillingAddressDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.PaymentMethod
import com.jaldara.emea.base_kmm.data.vo.PaymentMethodDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.payment_kmm.data.vo.toEntity
import com.jaldara.emea.payment_kmm.data.vo.toPaymentMethodEntities

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PaymentRepositoryImpl(
    private val paymentApiService: PaymentApiService,
    private val paymentDao: PaymentDao,
    private val riskProvider: RiskProvider,
) : PaymentRepository {

    /**
     * Kept only in memory; getBillingAddress returns null until storeBillingAddress has been
     * called on this same instance.
     */
    private var billingAddress: BillingAddressDTO? = null

    override suspend fun fetchPaymentMethods(): List<PaymentMethod> {
        // The server list is mapped, cached and then returned, so if the DAO write throws, the
        // caller gets no list.
        val paymentMethods = paymentApiService.getPaymentMethods().map {
            it.toDomainModel()
        }
        paymentDao.storeUserPaymentMethods(paymentMethods.toPaymentMethodEntities())
        return paymentMethods
    }

    override suspend fun createPaymentMethod(paymentMethodVO: PaymentMethodDTO): RequiredActionDTO {
        val risk = riskProvider.getRisk()
        return paymentApiService.createPaymentMethod(paymentMethodVO.copy(
            risk = risk
        ))
    }

    override suspend fun updatePaymentMethod(paymentMethodVO: PaymentMethodDTO) {
        // A null id is sent to the service as an empty string rather than failing here.
        val paymentMethodId = paymentMethodVO.paymentMethodId ?: ""
        val risk = riskProvider.getRisk()
        // The server response is the receiver, but paymentType and cardLast4Digits are restored
        // from the caller's DTO, since the last four digits were cleared in the request body.
        return with(
            paymentApiService.updatePaymentMethod(
                paymentMethodId,
                paymentMethodVO.copy(
                    cardLast4Digits = null,
                    risk = risk
                )
            )
        ) {
            paymentDao.storeUserPaymentMethod(
                copy(
                    paymentType = paymentMethodVO.paymentType,
                    cardLast4Digits = paymentMethodVO.cardLast4Digits
                ).toEntity()
            )
        }
    }

    override suspend fun deletePaymentMethods(paymentMethodIds: ArrayList<String>) {

        // Only ids whose remote deletion succeeded are removed locally
        val deletedIds = arrayListOf<String>()
        // The launched deletions may run concurrently, so appends to the plain ArrayList go
        // through this lock.
        val deletedIdsLock = Mutex()
        // supervisorScope waits for every child before returning, and one failing child does not
        // cancel its siblings.
        supervisorScope {
            paymentMethodIds.forEach { id ->
                launch {
                    // Failures, including from getRisk, are captured per id. For example, with ids
                    // a, b and c where b fails, only a and c are deleted locally.
                    val deletion = runCatching {
                        val risk = riskProvider.getRisk()
                        paymentApiService.deletePayment(id, body = AccertifyRiskContainerDTO(risk))
                    }
                    deletion.onSuccess{ deletedIdsLock.withLock { deletedIds.add(id) } }
                }
            }
        }
        paymentDao.deleteUserPaymentMethods(deletedIds)
    }

    override suspend fun putSessionId(
        hrefUrl: String,
        data: DeviceDataSessionIdRequestDTO
    ) {
        val risk = riskProvider.getRisk()
        val response = paymentApiService.putSessionId(hrefUrl, data.copy(
            risk = risk
        ))

        // A challenge in the response is raised as an exception, so nothing is cached and the
        // caller must handle it.
        response.challenge?.let {
            throw it
        }

        // Without a challenge, paymentMethodVO must be present; if it is null, this throws
        // NullPointerException.
        paymentDao.storeUserPaymentMethod(response.paymentMethodVO!!.toEntity())
    }

    override suspend fun confirmChallenge(challengeConfirmation: ChallengeConfirmationDTO) {
        // The URL comes from the intent href, or is empty. The challenge's url and payload are
        // cleared before the body is sent back.
        val response = paymentApiService.confirmChallenge(
            url = challengeConfirmation.intent?.href.orEmpty(),
            body = challengeConfirmation.copy(
                challenge = challengeConfirmation.challenge?.copy(
                    url = null,
                    payload = null
                ),
                risk = riskProvider.getRisk()
            )
        )

        paymentDao.storeUserPaymentMethod(response.toEntity())
    }

    override suspend fun confirmAddPaymentMethod(paymentMethodDTO: PaymentMethodDTO) {
        // The session href is used as the target URL and then dropped from the body that is sent.
        val entity = paymentApiService.confirmAddPaymentMethod(
            url = paymentMethodDTO.session?.href.orEmpty(),
            body = paymentMethodDTO.copy(
                session = null,
                risk = riskProvider.getRisk()
            )
        ).toEntity()

        paymentDao.storeUserPaymentMethod(entity)
    }

    override suspend fun storePaymentMethods(paymentMethods: List<PaymentMethod>) {
        paymentDao.storeUserPaymentMethods(paymentMethods.toPaymentMethodEntities())
    }

    /**
     * Reads the local cache only; returns null when the id has not been stored.
     */
    override suspend fun getPaymentMethod(paymentMethodId: String): PaymentMethod? =
        paymentDao.getUserPaymentMethod(paymentMethodId)

    override suspend fun getPaymentMethods(): List<PaymentMethod> {
        return paymentDao.getUserPaymentMethods()
    }

    /**
     * Observers see only the local cache, which the write methods above update.
     */
    override fun flowPaymentMethods(): Flow<List<PaymentMethod>> {
        return paymentDao.flowUserPaymentMethods()
    }

    override suspend fun storeBillingAddress(billingAddress: BillingAddressDTO) {
        this.billingAddress = billingAddress
    }

    override suspend fun getBillingAddress(): BillingAddressDTO? {
        return billingAddress
    }
}
