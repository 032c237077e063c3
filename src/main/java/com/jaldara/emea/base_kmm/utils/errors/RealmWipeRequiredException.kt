/*
 * Carries an old version number as a Long, while its message and cause stay null.
 */
package com.jaldara.emea.base_kmm.utils.errors

class RealmWipeRequiredException(val oldVersion: Long) : Exception()
