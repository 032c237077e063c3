package com.jaldara.emea.ui.fragments

/**
 * Indicates that a [Fragment] may host another [Fragment].
 */
interface Host {
}
