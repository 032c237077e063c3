/*
 * Names the action code string for device reports; only one exists.
 */
package com.jaldara.emea.domain.models.consts

object DeviceReportAction {
    const val ADD_SB_CARD = "ADSC"
}
