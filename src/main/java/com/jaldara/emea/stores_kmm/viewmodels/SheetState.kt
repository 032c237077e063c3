/*
 * Lists three fixed sheet states: LIST, NO_STORES and VIEW_LIST.
 */
package com.jaldara.emea.stores_kmm.viewmodels

enum class SheetState {
    LIST, NO_STORES, VIEW_LIST
}
