/*
 * A base class that gives models mutable selection flags, both false when created.
 */
package com.jaldara.emea.base_kmm.data.model

open class SelectableModel {
    var isSelected = false
    var isSelectable = false
}
