/*
 * Lists tender kinds with their wire strings; GOOGLE_PAY maps to WALLET.
 */
package com.jaldara.emea.order_kmm.data.vo

enum class TenderType(val value: String){
    CARD("CARD"),
    GOOGLE_PAY("WALLET"),
    SVC("SVC"),
    KNET("KNET")
}
