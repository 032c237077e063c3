/*
 * Lists the kinds of required action, each paired with the lowercase string code held in action.
 */
package com.jaldara.emea.base_kmm.data.vo

enum class RequiredActionType(val action: String) {
    NONE(action = "none"),
    THREE_DS_CHALLENGE(action = "3ds_challenge"),
    DEVICE_DATA_COLLECTION(action = "device_data_collection"),
    HOSTED_PAYMENT(action = "hosted_payment"),
    HOSTED_CHECKOUT(action = "hosted_checkout")
}
