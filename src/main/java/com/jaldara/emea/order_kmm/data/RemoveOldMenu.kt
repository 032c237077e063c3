/*
 * Write block that clears all menu data by deleting every stored MenuEntity, MenuBeanProduct,
 * MenuProduct and MenuTranslationEntity.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.MenuBeanProduct
import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import com.jaldara.emea.order_kmm.data.vo.MenuProduct
import com.jaldara.emea.order_kmm.data.vo.MenuTranslationEntity
import io.realm.kotlin.MutableRealm

internal object RemoveOldMenu : Function1<MutableRealm, Unit> {
    override fun invoke(write: MutableRealm) {
        // Each delete takes a whole unfiltered query, so no row of these four types is left
        // behind.
        write.delete(write.query(MenuEntity::class))
        write.delete(write.query(MenuBeanProduct::class))
        write.delete(write.query(MenuProduct::class))
        write.delete(write.query(MenuTranslationEntity::class))
    }
}
