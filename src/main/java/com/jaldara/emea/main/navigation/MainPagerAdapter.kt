/*
 * Supplies the main pager with its pages from the navigation state, building each fragment through
 * that page's provider. It also keeps a map from position to the fragment that last became
 * primary, so callers can reach the live instance. setPrimaryItem fills that map and destroyItem
 * clears it.
 */
package com.jaldara.emea.main.navigation

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.jaldara.emea.main.NavigationState

class MainPagerAdapter(fm: FragmentManager, private val navigationState: NavigationState) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragmentsCache: HashMap<Int, Fragment> = HashMap()

    private var lastPosition: Int = -1

    /**
     * Calls the matching page's provider rather than reading the cache, so the result is whatever
     * the provider builds, not the pager's shown fragment.
     */
    fun getFragment(id: NavigationPage): Fragment? {
        return navigationState.pages.find { it.id == id.id }?.fragmentProvider?.invoke()
    }

    override fun getItem(position: Int): Fragment {
        return navigationState.pages[position].fragmentProvider.invoke()
    }

    override fun getCount(): Int {
        return navigationState.pages.size
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        // Repeat calls for the same position are skipped.
        if (position != lastPosition) {
            (obj as? Fragment)?.let { fragmentsCache[position] = it }
            lastPosition = position
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
        // Keeps getFragment(position) from returning destroyed fragments.
        fragmentsCache.remove(position)
    }

    fun getFragment(position: Int): Fragment? {
        return fragmentsCache[position]
    }

}
