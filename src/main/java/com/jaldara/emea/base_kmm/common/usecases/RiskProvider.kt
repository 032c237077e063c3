/*
 * Contract with one suspending call that always produces a non-null AccertifyRiskDTO.
 */
package com.jaldara.emea.base_kmm.common.usecases

import com.jaldara.emea.base_kmm.data.vo.AccertifyRiskDTO

interface RiskProvider {
    suspend fun getRisk(): AccertifyRiskDTO
}
