/*
 * Carries an alert as optional text, which becomes its message, or as a string resource.
 */
package com.jaldara.emea.base_kmm.utils.errors

import com.jaldara.emea.base_kmm.data.vo.StringResource

data class AlertException(val messageText: String? = null, val messageId: StringResource? = null) : Exception(messageText)
