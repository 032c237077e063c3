/*
 * Sets tags, and the two-argument form also takes a replacement tag base.
 */
package com.jaldara.emea.base_kmm.common

interface UATagTracker {

    fun setTag(newTag: String)

    fun setTag(newTag: String, replacementTagBase: String)
}
