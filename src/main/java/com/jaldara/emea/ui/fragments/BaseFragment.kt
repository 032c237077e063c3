/*
 * Base fragment that inflates an optional layout, asks the hosting activity to configure its
 * toolbar, and mirrors the view model's loading and error state into a progress dialog and the
 * activity's error handling. Back presses and dialog results are passed down to child fragments,
 * while logout and errors are passed up to the activity. LiveData observers registered for a
 * lifecycle event are kept in three maps and removed when the matching pause, stop or destroy
 * callback runs, so ON_RESUME and ON_START observers must be registered again on each resume or
 * start.
 */
package com.jaldara.emea.ui.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.ui.BackPressedListener
import com.jaldara.emea.ui.OnErrorListener
import com.jaldara.emea.ui.activities.callbacks.ErrorCallback
import com.jaldara.emea.ui.activities.callbacks.LogoutCallback
import com.jaldara.emea.ui.common.ToolbarNavigationType
import com.jaldara.emea.ui.dialogs.ProgressDialog
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialogModel
import com.jaldara.emea.ui.dialogs.alertdialog.DialogGuest
import com.jaldara.emea.utils.Permission
import com.jaldara.emea.utils.PermissionHelper
import org.koin.android.ext.android.inject

abstract class BaseFragment :
    Fragment(),
    DialogInterface.OnDismissListener,
    LogoutCallback,
    ErrorCallback,
    BackPressedListener,
    DialogGuest {
    private val permissionHelper: PermissionHelper by inject()

    /**
     * The value -1 means no layout, so onCreateView returns null and the fragment has no view.
     */
    protected open val layoutRes: Int = -1
    protected abstract val viewModel: BaseViewModel
    /**
     * When true, the view model is flagged as requiring confirmation from onResume until
     * onDestroyView.
     */
    protected open val requireConfirmationForDeeplink = false
    var baseFragmentListener: ToolbarConfigurable? = null
    var onErrorListener: OnErrorListener? = null

    protected open val toolbarTitle: String = NO_TITLE
    protected open val isToolbarExpanded: Boolean = true
    protected open val needToSetupToolbarOnCreate = true
    protected open val navigationType = ToolbarNavigationType.BACK

    /**
     * Each map is keyed by LiveData, so it holds one observer per LiveData, and a later
     * registration for the same event replaces the stored entry.
     */
    protected val onResumeObservers = HashMap<LiveData<*>, Observer<*>>()
    protected val onStartObservers = HashMap<LiveData<*>, Observer<*>>()
    private val onDestroyObservers = HashMap<LiveData<*>, Observer<*>>()

    override fun onDismiss(dialog: DialogInterface) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the listener null when the host doesn't implement
        // ToolbarConfigurable, and setupToolbar then does nothing.
        baseFragmentListener = context as? ToolbarConfigurable
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return if (layoutRes != -1) {
            return inflater.inflate(layoutRes, container, false)
        } else {
            null
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        observeData()
        setHasOptionsMenu(false)
        if (needToSetupToolbarOnCreate) {
            setupToolbar()
        }
    }

    protected open fun observeData() {
        // Bound to viewLifecycleOwner, so this observer ends with the view and is not kept in the
        // maps.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState: BaseViewState ->
            handleProgress(viewState.loading)
            // Every emission forwards its error value to onError, even when nothing is wrong.
            onError(viewState.error.getValue())
        }
    }

    override fun onPause() {
        // Observers registered for ON_RESUME are removed on each pause, which mirrors the resume
        // that added them.
        clearObservers(onResumeObservers)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (requireConfirmationForDeeplink) {
            viewModel.setRequiresConfirmation(true)
        }
    }

    override fun onStop() {
        clearObservers(onStartObservers)
        super.onStop()
    }

    override fun onDestroyView() {
        if (requireConfirmationForDeeplink) {
            viewModel.setRequiresConfirmation(false)
        }
        onErrorListener = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Destroy-scoped observers are removed and then the map is emptied. The resume and start
        // maps are never emptied, so their entries are removed again at each later pause or stop.
        clearObservers(onDestroyObservers)
        onDestroyObservers.clear()
        super.onDestroy()
    }

    override fun onDetach() {
        baseFragmentListener = null
        super.onDetach()
    }

    override fun onDialogResult(result: DialogGuest.DialogResult, alertId: Int) {
        // Every child fragment that is a DialogGuest receives the result, not only the one that
        // opened the dialog.
        childFragmentManager.fragments.forEach {
            (it as? DialogGuest)?.onDialogResult(result, alertId)
        }
    }

    override fun onLogout() {
        (activity as? LogoutCallback)?.onLogout()
    }

    override fun onError(throwable: Throwable?) {
        (activity as? ErrorCallback)?.onError(throwable)
    }

    override fun onBackPressed(): Boolean {
        return handleBackPressed()
    }

    protected fun setupToolbar() {
        // An empty title, such as the default NO_TITLE, skips the toolbar call entirely.
        if (toolbarTitle.isNotEmpty())
            baseFragmentListener?.setToolbarProperties(
                toolbarTitle,
                isToolbarExpanded,
                navigationType
            )
    }

    private fun handleProgress(showProgress: Boolean) {
        if (showProgress) {
            // The tag lookup stops repeated loading emissions from stacking dialogs. commitNow
            // makes the dialog findable immediately, so the next emission sees it.
            if (childFragmentManager.findFragmentByTag(ProgressDialog.TAG) == null) {
                childFragmentManager.beginTransaction()
                    .add(ProgressDialog(), ProgressDialog.TAG)
                    .commitNowAllowingStateLoss()
            }
        } else {
            val progressFragment =
                childFragmentManager.findFragmentByTag(ProgressDialog.TAG)
            if (progressFragment != null) {
                // This removal commits asynchronously, while the add above commits synchronously.
                childFragmentManager.beginTransaction().remove(progressFragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    protected fun notifyOnErrorListener(alertDialogModel: AlertDialogModel) {
        onErrorListener?.onError(alertDialogModel)
    }

    protected fun navigateTo(
        fragment: Fragment,
        @IdRes container: Int,
        addToBackStack: Boolean = true
    ) {
        childFragmentManager
            .beginTransaction()
            .replace(container, fragment)
            .apply {
                if (addToBackStack) {
                    // The back stack entry is named after the fragment's class simple name.
                    addToBackStack(fragment::class.simpleName)
                }
            }
            .commit()
    }

    private fun handleBackPressed(): Boolean {
        // Children are checked from newest to oldest, and the first one that consumes the press
        // stops the loop. With no consuming child the result is false.
        for (fragment in childFragmentManager.fragments.reversed()) {
            if ((fragment as? BackPressedListener)?.onBackPressed() == true) {
                return true
            }
        }
        return false
    }

    protected fun <T> LiveData<T>.observe(callback: (T) -> Unit) {
        observe(viewLifecycleOwner) { callback(it) }
    }

    protected fun <T : Any> KotlinLiveData<T>.observe(callback: (T) -> Unit) {
        observe(viewLifecycleOwner) { callback(it) }
    }

    // Observes forever; the observer is removed again on pause (ON_RESUME), stop (ON_START) or
    // destroy (any other event).
    protected fun <T> LiveData<T>.observe(event: Lifecycle.Event, callback: (T) -> Unit) {
        // Any event other than ON_START or ON_RESUME keeps the observer registered until the
        // fragment is destroyed.
        val observer = Observer<T> { callback(it) }
        when (event) {
            Lifecycle.Event.ON_START -> {
                onStartObservers[this] = observer
            }
            Lifecycle.Event.ON_RESUME -> {
                onResumeObservers[this] = observer
            }
            else -> {
                onDestroyObservers[this] = observer
            }
        }
        // observeForever delivers values whatever the lifecycle state, so only clearObservers
        // stops this observer.
        observeForever(observer)
    }

    /**
     * This only records the observer and does not subscribe it. Events other than ON_START and
     * ON_RESUME are ignored, so such observers are never removed here.
     */
    protected fun <T> storeObserver(liveData: LiveData<T>, observer: Observer<T>, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                onStartObservers[liveData] = observer
            }
            Lifecycle.Event.ON_RESUME -> {
                onResumeObservers[liveData] = observer
            }
            else -> {
            }
        }
    }

    private fun clearObservers(map: HashMap<LiveData<*>, Observer<*>>) {
        // The maps erase the value type, so each observer is cast back to one that removeObserver
        // accepts.
        map.forEach { observer ->
            @Suppress("UNCHECKED_CAST")
            (observer.key.removeObserver(observer.value as Observer<Any?>))
        }
    }

    protected fun hasPermission(vararg permissions: Permission): Boolean {
        // This returns true as soon as any one permission is granted, and false for an empty
        // argument list.
        return permissions.any {
            permissionHelper.hasPermission(activity, it)
        }
    }

    companion object {
        const val NO_TITLE = ""
    }
}
