/*
 * Supplies a UADeviceDTO on demand; get may return null, so callers must handle a missing record.
 */
package com.jaldara.emea.base_kmm.data.vo

interface UADevice{
    fun get(): UADeviceDTO?
}
