/*
 * Maps named error cases to string codes; invoking a constant returns its code, so FORBIDDEN()
 * gives "403".
 */
package com.jaldara.emea.base_kmm.data.api.errors.model

enum class StarbucksErrorCode(val code: String) {
  VALIDATION_ERROR("0"),
  MATCH_MARKET("1"),
  INVALID_CREDENTIALS("2"),
  BACKOFFICE_NOT_AVAILABLE("3"),
  STORE_LOCATOR_AUTH_FAIL("4"),
  STORE_LOCATOR_NOT_AVAILABLE("5"),
  FORBIDDEN("403"),

  SYSTEM_ERROR("1000"),
  INVALID_TIP_AMOUNT("1002"),

  AUTH_ERROR("111995"),
  ;

  operator fun invoke() = code
}
