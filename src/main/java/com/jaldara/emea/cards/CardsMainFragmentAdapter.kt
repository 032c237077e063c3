/*
 * A pager adapter whose pages mirror the scanFragments list. Each ScanType maps to a newly created
 * fragment and a tab title, and the page count is the list size. Callers can use equalsData to
 * check whether a new list differs before replacing the adapter. getPosition maps a type to its
 * tab index. The resume behaviour passed to the superclass keeps only the visible page resumed.
 */
package com.jaldara.emea.cards

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.jaldara.emea.R
import com.jaldara.emea.cards.overview.PayNoCardFragment
import com.jaldara.emea.cards.scan.ScanAndPayFragment
import com.jaldara.emea.cards.scan.ScanOnlyFragment

class CardsMainFragmentAdapter(val context: Context, manager: FragmentManager, private val scanFragments: List<ScanType>) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return when (scanFragments[position]) {
            ScanType.SCAN_ONLY -> ScanOnlyFragment.newInstance()
            ScanType.SCAN_AND_PAY-> ScanAndPayFragment.newInstance()
            ScanType.NO_CARDS -> PayNoCardFragment.newInstance()
        }
    }

    fun equalsData(newFragments: List<ScanType>): Boolean {
        // List equality is element by element, so order matters. For example, [SCAN_ONLY,
        // SCAN_AND_PAY] is not equal to [SCAN_AND_PAY, SCAN_ONLY].
        return scanFragments == newFragments
    }

    fun getPosition(type: ScanType): Int {
        val position = scanFragments.indexOfFirst { it == type }
        // A type that is not in the list falls back to the first tab. For example, with
        // [NO_CARDS], getPosition(SCAN_ONLY) gets -1 and returns 0.
        return if (position >= 0) position else 0
    }

    override fun getCount(): Int {
        return scanFragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (scanFragments[position]) {
            ScanType.SCAN_ONLY -> context.getString(R.string.Cards_Tabs_ScanOnly_Label)
            ScanType.SCAN_AND_PAY -> context.getString(R.string.Cards_Tabs_ScanAndPay_Label)
            // The no-cards page uses the same tab label as scan and pay.
            ScanType.NO_CARDS -> context.getString(R.string.Cards_Tabs_ScanAndPay_Label)
        }
    }
}
