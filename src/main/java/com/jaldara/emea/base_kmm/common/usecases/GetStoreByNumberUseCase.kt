/*
 * Use case contract mapping a String and Boolean pair to a NearbyStore, or null.
 */
package com.jaldara.emea.base_kmm.common.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.NearbyStore

interface GetStoreByNumberUseCase : UseCase<Pair<String, Boolean>, NearbyStore?>
