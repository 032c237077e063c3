package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.order_kmm.data.vo.ProductCustomisationEntity
import com.jaldara.emea.order_kmm.data.vo.ProductCustomisationOptionEntity
import com.jaldara.emea.order_kmm.data.vo.ProductDTO
import com.jaldara.emea.order_kmm.data.vo.ProductEntity

// Customisation options, customisations and groups are keyed by sequence number and resolved while building products.
internal fun fetchProductsMapping(receivedProducts: List<ProductDTO>, lastUpdateTime: Long): List<ProductEntity> =
    receivedProducts
        .filter { it.productId == null && it.type == "ITEM" }
        .associate { it.seqNumber.orZero() to ProductCustomisationOptionEntity().fillIn(it) }.let { customisationOptions ->
            receivedProducts.filter { it.type == "CHOICE" || it.type == "COUNTING" }
                .associate {
                    // A null seqNumber becomes key 0, and associate keeps only the last entry per
                    // key, so products sharing a sequence number, or all lacking one, collapse
                    // into one customisation. The DTO sits in the pair beside the entity; a
                    // group is built from the customisations its children name.
                    it.seqNumber.orZero() to (it to ProductCustomisationEntity().fillIn(
                        it,
                        { seqNumber -> customisationOptions[seqNumber] }
                    ))
                }.let { customisations ->
                    receivedProducts.filter { it.type == "GROUP" }
                        .associateBy { it.seqNumber.orZero() }.let { groups ->
                            receivedProducts.filter { it.productId != null }.map { productDTO ->
                                ProductEntity().fillIn(
                                    productDTO,
                                    lastUpdateTime,
                                    ProductCustomisationLookup(customisations),
                                    CustomisationGroupLookup(groups, customisations)
                                )
                            }
                        }
                }
        }
