/*
 * Bundles a sequence number and a menu type into one immutable use-case parameter.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.order_kmm.data.vo.MenuType

data class GetInnerMenuUseCaseParam(val seqNumber: Long, val menuType: MenuType)
