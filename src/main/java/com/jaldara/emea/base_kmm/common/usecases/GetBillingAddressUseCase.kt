package com.jaldara.emea.base_kmm.common.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.BillingAddressDTO

/**
 * Null until an address has been stored.
 */
interface GetBillingAddressUseCase : UseCase<Unit, BillingAddressDTO?>
