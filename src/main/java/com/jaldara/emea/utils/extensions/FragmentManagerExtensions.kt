package com.jaldara.emea.utils.extensions

import androidx.fragment.app.FragmentManager

/**
 * Pops every entry of the back stack at once: callers look for the fragments under it right after.
 */
fun FragmentManager.clearBackStack() {
    if (backStackEntryCount > 0) {
        popBackStackImmediate(getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
