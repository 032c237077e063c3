/*
 * General-purpose subclass of the IOException-based app exception, with an optional message.
 */
package com.jaldara.emea.base_kmm.utils.errors

class GeneralException(message: String? = null) : StarbucksException(message)
