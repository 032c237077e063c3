/*
 * Accepts a toolbar title, expanded flag and optional navigation type together.
 */
package com.jaldara.emea.ui.fragments

import com.jaldara.emea.ui.common.ToolbarNavigationType

interface ToolbarConfigurable {
    fun setToolbarProperties(title: String?, expanded: Boolean, navigationType: ToolbarNavigationType?)
}
