/*
 * Realm storage for the RUM configuration; toVO rebuilds the DTO and passes the nested trace and
 * session through their own toVO.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import io.realm.kotlin.types.RealmObject

class RumConfigurationEntity : RealmObject {
    var enabled: Boolean? = null
    var clientToken: String? = null
    var applicationId: String? = null
    var environment: String? = null
    var trace: RumTraceEntity? = null
    var session: RumSessionEntity? = null

    /**
     * The arguments are positional and must keep RumConfigurationDTO's parameter order.
     */
    fun toVO() = RumConfigurationDTO(enabled, clientToken, applicationId, environment, trace?.toVO(), session?.toVO())
}
