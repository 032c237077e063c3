/*
 * Sealed error-detail family whose payment variant defaults every field to UNKNOWN or null.
 */
package com.jaldara.emea.base_kmm.data.api.errors.model

import com.jaldara.emea.base_kmm.common.consts.TransactionDetailsStatus
import com.jaldara.emea.base_kmm.common.consts.TransactionDetailsType

sealed class StarbucksErrorDetails {
  /**
   * storeName is the only var, so it can change after construction while still counting in equals
   * and hashCode.
   */
  data class PaymentErrorDetails(
    val type: TransactionDetailsType = TransactionDetailsType.UNKNOWN,
    val status: TransactionDetailsStatus = TransactionDetailsStatus.UNKNOWN,
    val timestamp: Long? = null,
    val amount: Double? = null,
    val currency: String? = null,
    val reference: String? = null,
    val externalReference: String? = null,
    val storeNumber: Int? = null,
    var storeName: String? = null
  ) : StarbucksErrorDetails()
}
