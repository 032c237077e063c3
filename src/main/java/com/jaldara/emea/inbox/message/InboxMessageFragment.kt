/*
 * Shows one Message Center inbox message in a WebView, with the toolbar reporting its position in
 * the list. onCreate restores the selection, which names the message id, index and total count.
 * onViewCreated then looks that id up in the shared inbox and either loads the message or leaves
 * the screen. The web view's client marks the message read once the page finishes. Lifecycle
 * callbacks forward resume and pause to the web view and detach its client when the view is
 * destroyed.
 */
package com.jaldara.emea.inbox.message

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.jaldara.emea.R
import com.jaldara.emea.databinding.FragmentInboxMessageBinding
import com.jaldara.emea.domain.models.inbox.InboxMessageSelectionModel
import com.jaldara.emea.inbox.InboxGuestFragment
import com.jaldara.emea.utils.BundleUtil
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import com.urbanairship.messagecenter.webkit.MessageWebViewClient
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class InboxMessageFragment : InboxGuestFragment() {

    override val layoutRes: Int
        get() = R.layout.fragment_inbox_message

    override val viewModel: InboxMessageViewModel by activityViewModel()

    private val binding by viewBindingFragment(FragmentInboxMessageBinding::bind)

    private var selectedMessage: InboxMessageSelectionModel? = null

    /**
     * The index is zero-based, so it is shifted for display: messageIndex 2 with totalMessageCount
     * 5 passes "3" and "5" to the format string. With no selection, the title is empty.
     */
    override val toolbarTitle: String
        get() = if (selectedMessage != null) {
            getString(
                R.string.Inbox_Details_Header_Title,
                (selectedMessage!!.messageIndex + 1).toString(),
                selectedMessage!!.totalMessageCount.toString()
            )
        } else ""

    override val isToolbarExpanded: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both toolbarTitle and onViewCreated read this field, so it has to be set here, before
        // the view is built.
        selectedMessage = BundleUtil.getArg(savedInstanceState, arguments, KEY_MESSAGE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null selection or an id that the inbox no longer holds gives null, and the fragment
        // pops itself off the back stack instead of showing an empty page.
        MessageCenter.shared().inbox.getMessage(selectedMessage?.messageId)?.let {
            loadMessage(it)
        } ?: run {
            parentFragmentManager.popBackStack()
        }
    }

    private fun loadMessage(message: Message) {
        binding.messageView.webViewClient = object : MessageWebViewClient() {
            // Marking read waits for the page to finish loading, so the message is only flagged
            // once its content has rendered. The progress bar stays visible until then.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                message.markRead()
                binding.progressBar.hide()
            }
        }
        binding.messageView.loadMessage(message)
    }

    override fun onResume() {
        super.onResume()
        binding.messageView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.messageView.onPause()
    }

    override fun onDestroyView() {
        // The anonymous client captures binding and message, so it is detached before the view
        // goes away.
        binding.messageView.webViewClient = null
        super.onDestroyView()
    }

    companion object {
        private const val KEY_MESSAGE = "key_message"

        /**
         * The selection may be null. It is stored under KEY_MESSAGE, where onCreate reads it back.
         */
        @JvmStatic
        fun newInstance(selectedMessage: InboxMessageSelectionModel?): InboxMessageFragment {
            return InboxMessageFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_MESSAGE, selectedMessage)
                }
            }
        }
    }
}
