/*
 * Mutable box through which RemoveFavouriteProduct returns the removed id.
 */
package com.jaldara.emea.order_kmm.data

internal class ObjectRef<T>(var element: T? = null)
