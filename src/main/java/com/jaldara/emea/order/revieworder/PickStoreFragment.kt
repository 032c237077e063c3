package com.jaldara.emea.order.revieworder

/**
 * The value must stay identical wherever this key is written and read.
 */
const val ADD_PRODUCT = "addproduct"
