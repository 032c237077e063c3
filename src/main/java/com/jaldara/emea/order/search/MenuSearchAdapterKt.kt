/*
 * Declares an empty class with no members or behavior.
 */
package com.jaldara.emea.order.search

class MenuSearchAdapterKt {}
