package com.jaldara.emea.base_kmm.common.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.BillingAddressDTO

/**
 * The result type is non-null, so there is no null for an absent address.
 */
interface GetBillingAddressUseCase : UseCase<Unit, BillingAddressDTO>
