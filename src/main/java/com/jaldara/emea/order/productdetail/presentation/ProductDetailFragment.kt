package com.jaldara.emea.order.productdetail.presentation

/**
 * Tag for the first detail fragment that the activity adds.
 */
const val TAG_PRODUCT_DETAIL_FRAGMENT = "product_detail_fragment_tag"

private const val SAVE_ACTION = "save"
private const val DELETE_ACTION = "delete"
