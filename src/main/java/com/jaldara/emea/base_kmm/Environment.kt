/*
 * Pairs each of the two environments with a fixed alias string.
 */
package com.jaldara.emea.base_kmm

enum class Environment(val alias: String) {
    TEST(alias = "qs"),
    PROD(alias = "qs_prod")
}
