/*
 * Hosts the inbox screens in a single activity. On creation it looks up a selected message in the
 * saved state and the launch intent, then opens the message fragment if that message has a
 * non-empty id, or the message list otherwise. Fragments extending InboxGuestFragment get this
 * activity as their host when they attach, and they call showMessage to switch to a message. The
 * current selection is kept in a field and saved with the instance state, so a recreated activity
 * reopens the same screen.
 */
package com.jaldara.emea.inbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jaldara.emea.domain.models.inbox.InboxMessageSelectionModel
import com.jaldara.emea.inbox.message.InboxMessageFragment
import com.jaldara.emea.inbox.messagelist.InboxListFragment
import com.jaldara.emea.ui.activities.CollapsibleToolbarNavigationActivity
import com.jaldara.emea.utils.BundleUtil
import com.jaldara.emea.utils.extensions.setLightNavigationBar
import com.jaldara.emea.utils.extensions.setLightStatusBar

class InboxActivity: CollapsibleToolbarNavigationActivity(), InboxHost {

    companion object {
        private const val KEY_SELECTED_MESSAGE = "key_selectedMessage"

        fun newIntent(context: Context, message: InboxMessageSelectionModel?): Intent {
            return Intent(context, InboxActivity::class.java)
                    .putExtra(KEY_SELECTED_MESSAGE, message)
        }
    }

    private var selectedMessage: InboxMessageSelectionModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The saved state and the intent extras are both passed in, so a restore and a fresh
        // launch go through the same branch below.
        selectedMessage = BundleUtil.getArg(savedInstanceState, intent.extras, KEY_SELECTED_MESSAGE)
        // A null selection and one with an empty messageId both fall back to the list.
        if (selectedMessage != null) {
            if (selectedMessage!!.messageId.isNotEmpty()) {
                navigateTo(InboxMessageFragment.newInstance(selectedMessage), false)
            } else navigateTo(InboxListFragment.newInstance(), false)
        } else navigateTo(InboxListFragment.newInstance(), false)

        binding.includedAppbar.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        setLightStatusBar()

        setLightNavigationBar()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This saves the latest selection, which showMessage may have replaced since launch.
        outState.putParcelable(KEY_SELECTED_MESSAGE, selectedMessage)
        super.onSaveInstanceState(outState)
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Only InboxGuestFragment subclasses are wired to this host; other fragments are left
        // alone.
        if (fragment is InboxGuestFragment) fragment.setFragmentHost(this)
    }

    override fun showMessage(message: InboxMessageSelectionModel?) {
        selectedMessage = message
        // Unlike the initial screens, this navigation passes true.
        navigateTo(InboxMessageFragment.newInstance(message), true)
    }

}
