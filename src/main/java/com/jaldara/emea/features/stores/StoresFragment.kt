package com.jaldara.emea.features.stores

private const val FAVOURITES_TAB_TAG = "favourites"
private const val NEARBY_TAB_TAG = "nearby"

private const val MOP_MAP = 2
private const val MAP_TYPE = "map_type"
