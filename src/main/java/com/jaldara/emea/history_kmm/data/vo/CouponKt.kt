/*
 * Maps both the network coupon DTO and the domain Coupon onto the same embedded CouponEntity,
 * copying each field into a freshly created entity.
 */
package com.jaldara.emea.history_kmm.data.vo

import com.jaldara.emea.base_kmm.data.domain.Coupon
import com.jaldara.emea.base_kmm.data.vo.CouponDTO

fun CouponDTO.toEmbeddedEntity(): CouponEntity {
  return CouponEntity().apply {
    // The DTO's strings are nullable, so code, name, status and POS code default to empty strings,
    // while expiration date, URL and last redemption date stay nullable.
    code = couponCode.orEmpty()
    name = this@toEmbeddedEntity.name.orEmpty()
    status = this@toEmbeddedEntity.status.orEmpty()
    expirationDate = this@toEmbeddedEntity.expirationDate
    posCouponCode = this@toEmbeddedEntity.posCouponCode.orEmpty()
    url = this@toEmbeddedEntity.url
    lastRedemptionDate = this@toEmbeddedEntity.lastRedemptionDate
  }
}

fun Coupon.toEmbeddedEntity(): CouponEntity {
  return CouponEntity().apply {
    code = couponCode
    name = this@toEmbeddedEntity.name
    status = this@toEmbeddedEntity.status
    expirationDate = this@toEmbeddedEntity.expirationDate
    posCouponCode = this@toEmbeddedEntity.posCouponCode
    url = this@toEmbeddedEntity.url
    lastRedemptionDate = this@toEmbeddedEntity.lastRedemptionDate
  }
}
