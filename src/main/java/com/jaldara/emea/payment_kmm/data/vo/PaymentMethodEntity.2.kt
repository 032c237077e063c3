package com.jaldara.emea.payment_kmm.data.vo

import com.jaldara.emea.base_kmm.data.vo.PaymentMethod
import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm needs a no-argument constructor, so every property has a default.
 */
open class PaymentMethodEntity : RealmObject, RealmEqual<PaymentMethodEntity> {
    @PrimaryKey
    var paymentMethodId: String = ""
    var nickname: String = ""
    var fullName: String = ""
    var paymentType: String = ""
    var accountNumberLastFour: String = ""
    var billingAddressId : String = ""
    var expirationMonth: Int = -1
    var expirationYear:  Int = -1
    var addressLine1: String = ""
    var addressLine2: String = ""
    var city: String = ""
    var postalCode: String = ""

    /**
     * Lists every stored field; keep it in step with the properties when one is added.
     */
    override fun compareValues() = listOf(
        paymentMethodId, nickname, fullName, paymentType, accountNumberLastFour, billingAddressId, expirationMonth, expirationYear,
        addressLine1, addressLine2, city, postalCode
    )

    fun toDomainModel(): PaymentMethod{
        // Positional arguments must follow PaymentMethod's parameter order; most are Strings, so
        // two swapped fields would still compile.
        return PaymentMethod(
            paymentMethodId,
            nickname,
            fullName,
            paymentType,
            accountNumberLastFour,
            billingAddressId,
            expirationMonth,
            expirationYear,
            addressLine1,
            addressLine2,
            city,
            postalCode
        )
    }
}
