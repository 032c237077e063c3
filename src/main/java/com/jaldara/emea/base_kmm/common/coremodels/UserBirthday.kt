/*
 * Pairs a non-null birthday day and month, without a year.
 */
package com.jaldara.emea.base_kmm.common.coremodels

data class UserBirthday(
    val birthDay: Int,
    val birthMonth: Int,
)
