/*
 * Navigation choices passed to setCustomToolbarView: none, close or back.
 */
package com.jaldara.emea.ui.common

enum class ToolbarNavigationType {
    NONE,
    CLOSE,
    BACK
}
