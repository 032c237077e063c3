/*
 * Shows reload and auto-reload dialogs built by ScreenFactory, wires their listeners back into
 * itself, and reports outcomes with a snackbar and the host's listeners. The current card is
 * shared state: it comes from the constructor or showReloadFragment, is replaced when the reload
 * dialog reports a non-null selection, and is passed to the auto-reload screen. Choosing to edit
 * auto-reload dismisses the reload dialog before the auto-reload one is shown. As a lifecycle
 * observer it clears the auto-reload listener and dismisses both dialogs on ON_DESTROY, which
 * happens only if the host adds it to a lifecycle.
 */
package com.jaldara.emea.features.cards

import android.content.Context
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.snackbar.Snackbar
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.model.ReloadResult
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.ui.OnErrorListener
import com.jaldara.emea.ui.ScreenFactory
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialogModel
import com.jaldara.emea.utils.FormatUtils

class ReloadDialogHelper(
    private var _card: Card?,
    private val _snackbarContainer: View
) : LifecycleObserver {

    private var _reloadResultListener: ((ReloadResult?) -> Unit)? = null
    private var _autoReloadResultListener: ((Card) -> Unit)? = null
    private var _onErrorListener: OnErrorListener? = null

    private var _reloadFragment: DialogFragment? = null
    private var _autoReloadFragment: DialogFragment? = null

    fun setAutoReloadResultListener(listener: ((Card) -> Unit)?) {
        _autoReloadResultListener = listener
    }

    fun setReloadResultListener(listener: ((ReloadResult?) -> Unit)?) {
        _reloadResultListener = listener
    }

    fun setOnErrorListener(listener: OnErrorListener?) {
        _onErrorListener = listener
    }

    /**
     * Wraps a plain lambda as an OnErrorListener; dialogs receive the error listener only when
     * they are shown, so set it before showing.
     */
    fun setOnErrorListener(listener: (AlertDialogModel) -> Unit) {
        _onErrorListener = OnErrorListener { listener.invoke(it) }
    }

    fun showReloadFragment(context: Context, fragmentManager: FragmentManager, card: Card? = null) {
        if (card != null)
            _card = card
        // The safe cast yields null if the screen is not a DialogFragment, and each ReloadDialog
        // cast below skips its wiring if the screen lacks that interface.
        _reloadFragment = ScreenFactory.reloadScreen(_card) as? DialogFragment
        (_reloadFragment as? ReloadDialog)?.setCardSelectionListener { card ->
            if (card != null)
                _card = card
        }
        (_reloadFragment as? ReloadDialog)?.setReloadResultListener { onCardReloaded(context, it) }
        (_reloadFragment as? ReloadDialog)?.setAutoReloadEditListener {
            onEditAutoReload(
                context,
                fragmentManager
            )
        }
        (_reloadFragment as? ReloadDialog)?.setOnErrorListener(_onErrorListener)
        _reloadFragment?.show(fragmentManager, _reloadFragment?.tag)
    }

    private fun onCardReloaded(
        context: Context,
        reloadResultModel: ReloadResult?
    ) {
        // A null result still shows the snackbar, with a zero amount and an empty card name.
        Snackbar.make(
            _snackbarContainer,
            context.getString(
                R.string.Reload_SnackbarToast_ReloadSuccessful_Label,
                FormatUtils.formatCurrency(context, reloadResultModel?.amount.orZero()),
                reloadResultModel?.cardName ?: ""
            ),
            Snackbar.LENGTH_LONG
        ).show()
        _reloadResultListener?.invoke(reloadResultModel)
    }

    private fun onEditAutoReload(context: Context, fragmentManager: FragmentManager) {
        hideReloadFragment()
        showAutoReloadFragment(context, fragmentManager)
    }

    private fun hideReloadFragment() {
        _reloadFragment?.apply {
            // Dismisses only while still attached to a fragment manager; dismissAllowingStateLoss
            // avoids the exception a normal dismiss throws after state has been saved.
            if (this.fragmentManager != null) dismissAllowingStateLoss()
        }
        _reloadFragment = null
    }

    fun showAutoReloadFragment(context: Context, fragmentManager: FragmentManager) {
        // Builds a new dialog only when none exists or the previous one is no longer among the
        // manager's fragments, so repeated calls do not stack duplicates.
        if (_autoReloadFragment == null || !fragmentManager.fragments.contains(_autoReloadFragment)
        ) {
            _autoReloadFragment = ScreenFactory.autoReloadScreen(_card) as? DialogFragment
            (_autoReloadFragment as? AutoReloadDialog)?.setAutoReloadListener {
                onAutoReloadSaved(context, it)
            }
            (_autoReloadFragment as? AutoReloadDialog)?.setOnErrorListener(_onErrorListener)
            _autoReloadFragment?.show(fragmentManager, _autoReloadFragment?.tag)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        _autoReloadResultListener = null
        hideReloadFragment()
        hideAutoReloadFragment()
    }

    private fun onAutoReloadSaved(context: Context, card: Card) {
        // Dismisses the auto-reload dialog first, then confirms with a snackbar and forwards the
        // saved card to the host.
        hideAutoReloadFragment()
        Snackbar.make(
            _snackbarContainer,
            context.getString(R.string.Cards_Details_AutoReload_Saved_Label),
            Snackbar.LENGTH_LONG
        ).show()
        _autoReloadResultListener?.invoke(card)
    }

    private fun hideAutoReloadFragment() {
        _autoReloadFragment?.apply {
            if (this.fragmentManager != null) dismissAllowingStateLoss()
        }
        _autoReloadFragment = null
    }
}
