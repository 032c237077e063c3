/*
 * Host that can attach a footer view and remove a given one.
 */
package com.jaldara.emea.ui.fragments

import android.view.View

interface FooterHost : Host {
    fun setFooter(footer: View)
    fun removeFooter(footer: View?)
}
