package com.jaldara.emea.payment_kmm.data.vo

import com.jaldara.emea.base_kmm.data.vo.PaymentMethod
import com.jaldara.emea.base_kmm.data.vo.PaymentMethodDTO
import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class PaymentMethodEntity : RealmObject, RealmEqual<PaymentMethodEntity> {
    /**
     * Primary key: two entities that share an id, including the empty id a null DTO value yields,
     * name the same record.
     */
    @PrimaryKey
    var paymentMethodId: String = ""
    var nickname: String = ""
    var fullName: String = ""
    var paymentType: String = ""
    var accountNumberLastFour: String = ""
    var billingAddressId : String = ""
    /**
     * -1 is only the class default; the DTO conversion writes 0 instead when the DTO value is
     * null.
     */
    var expirationMonth: Int = -1
    var expirationYear:  Int = -1
    var addressLine1: String = ""
    var addressLine2: String = ""
    var city: String = ""
    var postalCode: String = ""

    /**
     * Lists all twelve stored fields, so a field added to the class must also be added here to
     * take part in the comparison.
     */
    override fun compareValues() = listOf(
        paymentMethodId, nickname, fullName, paymentType, accountNumberLastFour, billingAddressId, expirationMonth, expirationYear,
        addressLine1, addressLine2, city, postalCode
    )

    fun toDomainModel(): PaymentMethod{
        // Arguments are positional, so their order must match the PaymentMethod constructor;
        // swapping two String fields would still compile and silently mix their values.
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

fun List<PaymentMethod>.toPaymentMethodEntities(): List<PaymentMethodEntity> {
  // Converts each item in order; an empty list gives an empty list.
  return map { paymentMethod -> paymentMethod.toEntity() }
}

fun PaymentMethodDTO.toEntity(): PaymentMethodEntity {
  return PaymentMethodEntity().also {
    with(it) {
      // The this@toEntity qualifier is needed wherever the entity has a property of the same name,
      // or with(it) would assign the field to itself; cardLast4Digits and billingAddress have no
      // entity counterpart, so they resolve to the DTO unqualified.
      paymentMethodId = this@toEntity.paymentMethodId ?: ""
      nickname = this@toEntity.nickname ?: ""
      fullName = this@toEntity.fullName ?: ""
      paymentType = this@toEntity.paymentType ?: ""
      accountNumberLastFour = cardLast4Digits ?: ""
      billingAddressId = this@toEntity.billingAddressId ?: ""
      // A null month or year becomes 0, not the class default of -1.
      expirationMonth = this@toEntity.expirationMonth ?: 0
      expirationYear = this@toEntity.expirationYear ?: 0
      // A null billingAddress leaves all four address fields empty.
      addressLine1 = billingAddress?.address1 ?: ""
      addressLine2 = billingAddress?.address2 ?: ""
      city = billingAddress?.city ?: ""
      postalCode = billingAddress?.postalCode ?: ""
    }
  }
}

fun PaymentMethod.toEntity(): PaymentMethodEntity {
  return PaymentMethodEntity().also {
    with(it) {
      // No fallbacks here: the domain values are assigned directly, with cardLast4Digits, address1
      // and address2 renamed to the entity's field names.
      paymentMethodId = this@toEntity.paymentMethodId
      nickname = this@toEntity.nickname
      fullName = this@toEntity.fullName
      paymentType = this@toEntity.paymentType
      accountNumberLastFour = this@toEntity.cardLast4Digits
      billingAddressId = this@toEntity.billingAddressId
      expirationMonth = this@toEntity.expirationMonth
      expirationYear = this@toEntity.expirationYear
      addressLine1 = this@toEntity.address1
      addressLine2 = this@toEntity.address2
      city = this@toEntity.city
      postalCode = this@toEntity.postalCode
    }
  }
}
