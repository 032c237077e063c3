/*
 * Two list modes; isNormalMode is true only for NORMAL.
 */
package com.jaldara.emea.ui.widgets.lists

enum class ListSelectionMode
{
    NORMAL,
    SELECT;

    fun isNormalMode() : Boolean = this == NORMAL
}
