/*
 * Stores a menu tree in a Realm write transaction after enriching each entry and its nested
 * children with size translations and product details looked up through the DAO. Children are
 * filled depth-first before their parent, and each product found is swapped for the transaction's
 * own copy through findLatest.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import com.jaldara.emea.order_kmm.data.vo.SizeTranslationDTO

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

internal class StoreMenuWrite(
    private val menu: List<MenuEntity>,
    private val sizes: Map<String, SizeTranslationDTO>,
    private val dao: OrderDaoImpl
) : (MutableRealm) -> Unit {

    override operator fun invoke(write: MutableRealm) {
        // Only entries with a non-negative root are stored, in root order; a failed copy does not stop the rest
        menu.filter { it.root >= 0 }
            .sortedBy { it.root }
            .forEach { m ->
                fillChildren(m.children, sizes, dao, write)
                fillSizes(m, sizes, dao, write)
                // UpdatePolicy.ALL overwrites a stored entry with the same primary key instead of
                // failing on the duplicate.
                runCatching { write.copyToRealm(m, UpdatePolicy.ALL) }
            }
    }

    private fun fillSizes(
        m: MenuEntity,
        sizes: Map<String, SizeTranslationDTO>,
        dao: OrderDaoImpl,
        write: MutableRealm
    ) {
        // Entries with no size items and no SKU get neither translations nor product details.
        if (m.sizesItems.isNotEmpty() || m.sku != null) {
            m.fillSizeTranslations(sizes)
            // findLatest gives the object as seen inside this write, so the menu entry can link to
            // it.
            m.fillWithProductDetails(
                { sku -> dao.getProductEntityBySku(sku)?.let { write.findLatest(it) } },
                { productId ->
                    dao.getProductEntityByProductId(
                        productId
                    )?.let { write.findLatest(it) }
                }
            )
        }
    }

    private fun fillChildren(
        children: List<MenuEntity>,
        sizes: Map<String, SizeTranslationDTO>,
        dao: OrderDaoImpl,
        write: MutableRealm
    ) {
        children.forEach { f ->
            fillChildren(f.children, sizes, dao, write)
            fillSizes(f, sizes, dao, write)
        }
    }
}
