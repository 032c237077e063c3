/*
 * Turns a group id into a ProductCustomisationGroupEntity built from two id-keyed maps: one of
 * group DTOs and one of customisation DTO/entity pairs. fillIn is given a resolver for sub group
 * ids. A nested group becomes a sub group whose whole subtree is flattened into leaf
 * customisations, and a customisation becomes a single-item sub group. Ids missing from the groups
 * map return null.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.asList
import com.jaldara.emea.order_kmm.data.vo.ProductCustomisationEntity
import com.jaldara.emea.order_kmm.data.vo.ProductCustomisationGroupEntity
import com.jaldara.emea.order_kmm.data.vo.ProductCustomisationSubGroupEntity
import com.jaldara.emea.order_kmm.data.vo.ProductDTO

internal class CustomisationGroupLookup(
    private val groupsMap: Map<Int, ProductDTO>,
    private val customisationsMap: Map<Int, Pair<ProductDTO, ProductCustomisationEntity>>
) : Function1<Int, ProductCustomisationGroupEntity?> {

    override fun invoke(p1: Int): ProductCustomisationGroupEntity? =
        groupsMap[p1]?.let { groupDTO ->
            ProductCustomisationGroupEntity().fillIn(
                groupDTO
            ) { subGroupId ->
                // A sub group is either a nested group or a single customisation
                groupsMap[subGroupId]?.let { subGroupDTO ->
                    ProductCustomisationSubGroupEntity().fillIn(
                        subGroupDTO
                    ) {
                        flattenGroupToCustomisations(
                            customisationsMap, groupsMap, it
                        )
                    }
                } ?: customisationsMap[subGroupId]?.second?.let {
                    ProductCustomisationSubGroupEntity().fillIn(
                        it
                    )
                }
            }
        }
}

// Collects the customisations of a group, recursing through its child groups
private fun flattenGroupToCustomisations(
    customisationsMap: Map<Int, Pair<ProductDTO, ProductCustomisationEntity>>,
    groupsMap: Map<Int, ProductDTO>,
    id: Int
): List<ProductCustomisationEntity> =
    customisationsMap[id]?.second?.asList() ?: groupsMap[id]?.children?.map {
        flattenGroupToCustomisations(
            customisationsMap, groupsMap, it
        )
    }?.flatten() ?: emptyList()
