/*
 * Carries a stack trace as plain text, while its own message and cause stay null.
 */
package com.jaldara.emea.base_kmm.utils.errors

class RealmDebugOnlyException(val stacktrace: String) : Exception()
