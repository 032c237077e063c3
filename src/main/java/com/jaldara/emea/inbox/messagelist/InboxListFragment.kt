/*
 * Shows the Airship message center inbox as a list and lets the user select and delete messages.
 * On resume the fragment registers a listener on the shared inbox and rebuilds the list, so every
 * inbox update reloads it until pause removes the listener. The Edit menu item starts a support
 * action mode, which puts the adapter in selection mode; the delete action opens a bottom-sheet
 * confirmation. Choosing yes there deletes the selected messages and finishes the action mode,
 * which restores normal mode and reloads the list. Taps open a message in normal mode and toggle
 * its selection in edit mode.
 */
package com.jaldara.emea.inbox.messagelist

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldara.emea.R
import com.jaldara.emea.data.vo.inbox.fromPush
import com.jaldara.emea.databinding.FragmentInboxListBinding
import com.jaldara.emea.domain.models.inbox.InboxMessageModel
import com.jaldara.emea.domain.models.inbox.InboxMessageSelectionModel
import com.jaldara.emea.inbox.InboxGuestFragment
import com.jaldara.emea.inbox.messagelist.InboxListInjector.uaTagTracker
import com.jaldara.emea.ui.decorations.ExtraMarginDecoration
import com.jaldara.emea.ui.widgets.bottomsheetmenu.BottomSheetMenu
import com.jaldara.emea.ui.widgets.lists.ListSelectionMode
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import com.urbanairship.messagecenter.Inbox
import com.urbanairship.messagecenter.InboxListener
import com.urbanairship.messagecenter.MessageCenter
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class InboxListFragment :
    InboxGuestFragment(),
    ActionMode.Callback, BottomSheetMenu.BottomSheetItemSelectListener {

    override val layoutRes = R.layout.fragment_inbox_list
    private val binding by viewBindingFragment(FragmentInboxListBinding::bind)
    /**
     * The three empty-state views that the show helpers toggle together; the array is empty until
     * onViewCreated fills it.
     */
    private var noMessagesViews = emptyArray<View>()

    private var actionMode: ActionMode? = null
    override val viewModel: InboxListViewModel by activityViewModel()
    /**
     * Read from MessageCenter.shared() on every access rather than cached in a field.
     */
    private val inbox: Inbox
        get() = MessageCenter.shared().inbox

    override val toolbarTitle: String
        get() = getString(com.jaldara.emea.R.string.Inbox_Header_Title)

    /**
     * Added in onResume and removed in onPause, so inbox updates rebuild the list only while the
     * fragment is resumed.
     */
    private val inboxRefreshListener = InboxListener {
        refreshMessages()
    }

    companion object {
        @JvmStatic
        fun newInstance() = InboxListFragment()
    }

    private enum class DisplayMode {
        NORMAL, EDIT
    }

    private var messageListAdapter: InboxMessageListAdapter? = null
    private var displayMode = DisplayMode.NORMAL
    /**
     * Replaced by a new list on each refresh and handed to the adapter, either through its
     * constructor or through setPaymentModels.
     */
    private var inboxMessageModels: MutableList<InboxMessageModel> = mutableListOf()
    private var isMenuClicked: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation, not on each resume; the tracker comes lazily from the
        // InboxListInjector extension.
        uaTagTracker().value.setTag("page_inbox_seen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        noMessagesViews = arrayOf(
            binding.inboxNoMessageImage,
            binding.inboxNoMessageTitleText,
            binding.inboxNoMessageSubtitleText
        )

        // The layout manager is set only when the fragment has a context.
        context?.let {
            binding.messageList.layoutManager = LinearLayoutManager(it)
        }
        // The spacing comes from inbox_message_spacing_bottom, and the other offsets are zero.
        binding.messageList.addItemDecoration(
            ExtraMarginDecoration(
                0,
                0,
                view.context.resources.getDimensionPixelOffset(R.dimen.inbox_message_spacing_bottom),
                0,
                false
            )
        )

        val actionBar = (activity as? AppCompatActivity)?.supportActionBar
        actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_left_dark_android)
        }
        setHasOptionsMenu(true)
        // The list stays hidden behind the progress bar until the refreshMessages call in onResume
        // chooses the list or the empty state.
        showProgressBar()
    }

    /**
     * The position is the adapter position, so in edit mode a tap only flips that row's selection
     * and opens nothing.
     */
    private fun onMessageClick(inboxModel: InboxMessageSelectionModel, position: Int) {
        when (displayMode) {
            DisplayMode.NORMAL -> {
                fragmentHost?.showMessage(inboxModel)
            }
            DisplayMode.EDIT -> {
                messageListAdapter?.toggleItemSelection(position)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        inbox.addListener(inboxRefreshListener)
        refreshMessages()
    }

    override fun onPause() {
        super.onPause()
        inbox.removeListener(inboxRefreshListener)
        isMenuClicked = false
    }

    /**
     * Each Airship message is converted with fromPush. The first refresh that has a context
     * creates the adapter and starts it in NORMAL selection mode, and later refreshes only pass it
     * the new models. The message count then picks the view: 0 messages shows the empty state, and
     * 3 messages show the list.
     */
    private fun refreshMessages() {
        val messages = inbox.messages
        inboxMessageModels = mutableListOf()
        for (message in messages) {
            inboxMessageModels.add(message.fromPush())
        }
        if (messageListAdapter == null) {
            context?.let {
                messageListAdapter =
                    InboxMessageListAdapter(
                        it,
                        inboxMessageModels,
                        InboxMessageListAdapter.MessageClickListener { inboxModel, position ->
                            onMessageClick(inboxModel, position)
                        }
                    )
            }
            messageListAdapter?.setListSelectionMode(ListSelectionMode.NORMAL)
        } else {
            messageListAdapter?.setPaymentModels(inboxMessageModels)
        }
        // The adapter is reassigned on every refresh; if the first refresh had no context, it is
        // still null here.
        binding.messageList.adapter = messageListAdapter
        if (messages.size == 0) {
            showNoMessage()
        } else {
            showMessageList()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.edit_menu, menu)
        // Only show Edit button if there are messages to edit
        if (inbox.count == 0 && menu.findItem(R.id.menu_item_edit) != null) {
            menu.removeItem(R.id.menu_item_edit)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        isMenuClicked = true
    }

    /**
     * Up navigation goes through the host; other items fall through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_edit -> {
                startEdit()
                return true
            }
            android.R.id.home -> {
                fragmentHost?.navigateBack()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Passing this makes the fragment the action mode's callback. If the activity is not an
     * AppCompatActivity, actionMode stays null but the display mode still becomes EDIT.
     */
    private fun startEdit() {
        actionMode = (activity as? AppCompatActivity)?.startSupportActionMode(this)
        displayMode = DisplayMode.EDIT
        updateAdapterListSelectionMode()
    }

    /**
     * Each of the three view-state helpers leaves exactly one of progress bar, list or empty state
     * visible.
     */
    private fun showProgressBar() {
        noMessagesViews.forEach { hide(it) }
        hide(binding.messageList)
        show(binding.progressBar)
    }

    private fun showMessageList() {
        noMessagesViews.forEach { hide(it) }
        show(binding.messageList)
        hide(binding.progressBar)
    }

    private fun showNoMessage() {
        noMessagesViews.forEach { show(it) }
        hide(binding.messageList)
        hide(binding.progressBar)
    }

    /**
     * Returning true lets the action mode start, with delete_menu as its menu.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.delete_menu, menu)
        return true
    }

    /**
     * Delete only asks for confirmation; the deletion happens in onBottomSheetItemSelected.
     * Returning false leaves other items unhandled.
     */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_delete_message -> {
                showConfirmationMenu()
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * The confirmation sheet lives in childFragmentManager, so this hook makes the fragment the
     * selection listener of every BottomSheetMenu child that attaches.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is BottomSheetMenu) {
            childFragment.setItemSelectListener(this)
        }
    }

    private fun showConfirmationMenu() {
        // With no selection no sheet is shown; with 2 selected items the sheet offers cancel and a
        // red confirm item.
        val itemCount = messageListAdapter?.getSelectedItems()?.size ?: 0
        if (itemCount > 0) {
            val builder = BottomSheetMenu.Builder()
            builder
                .apply {
                    setTitle(getString(R.string.Inbox_Delete_Title))
                    addItem(
                        getString(R.string.Inbox_Delete_Cancel_Label),
                        R.id.menu_id_no
                    )
                    addItem(
                        getString(R.string.Inbox_Delete_Confirm_Label),
                        R.id.menu_id_yes,
                        R.color.red400
                    )
                }.show(childFragmentManager)
        }
    }

    /**
     * Returning false reports that the action menu was not changed.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }

    /**
     * Runs when the user dismisses edit mode and also after removeMessage calls finish(). It
     * restores normal selection and reloads the list so deleted messages disappear.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        displayMode = DisplayMode.NORMAL
        updateAdapterListSelectionMode()
        refreshMessages()
    }

    /**
     * Only the confirm item acts; any other item id does nothing here.
     */
    override fun onBottomSheetItemSelected(itemId: Int, dialogId: Int) {
        if (itemId == R.id.menu_id_yes) {
            removeMessage()
        }
    }

    private fun updateAdapterListSelectionMode() {
        when (displayMode) {
            DisplayMode.NORMAL -> {
                messageListAdapter?.setListSelectionMode(ListSelectionMode.NORMAL)
            }
            DisplayMode.EDIT -> {
                messageListAdapter?.setListSelectionMode(ListSelectionMode.SELECT)
            }
        }
    }

    /**
     * Each selected id is looked up in the inbox, and ids it no longer returns are skipped by the
     * null-safe delete. Finishing the action mode triggers onDestroyActionMode, which refreshes
     * the list.
     */
    private fun removeMessage() {
        val selectedItems = messageListAdapter?.getSelectedItems()

        if (selectedItems?.size == 0) {
            actionMode?.finish()
            return
        }

        // The first destructured component of each selected model is used as the Airship message
        // id.
        selectedItems!!.forEach { (messageId) ->
            val message = inbox.getMessage(messageId)
            message?.delete()
        }
        actionMode?.finish()
    }
}
