/*
 * Names two sheet identifiers, LIST and VIEW_LIST, in the review order package.
 */
package com.jaldara.emea.order.revieworder

enum class SheetId {
    LIST,

    VIEW_LIST

}
