package com.jaldara.emea.base_kmm.common.usecases

import com.jaldara.emea.base_kmm.data.vo.AccertifyRiskDTO

interface RiskProvider {
    /**
     * May return null, so callers must cope with missing risk data.
     */
    suspend fun getRisk(): AccertifyRiskDTO?
}
