/*
 * Supplies the fallback coordinate that the location state starts with.
 */
@file:JvmName("LocationRepositoryKt")

package com.jaldara.emea.base_kmm.utils

import com.jaldara.emea.base_kmm.data.vo.LatLngDTO

fun DEFAULT_LOCATION(): LatLngDTO = LatLngDTO(
    latitude = 0.1,
    longitude = 0.1,
)
