/*
 * Base for dialog fragments that picks a bottom-sheet or full-screen dialog from type and inflates
 * layoutRes as content when one is given. Once the view exists, it observes the view model's state
 * and shows a single ProgressDialog child while loading, removing it otherwise. It also wires the
 * optional close button to cancel the dialog. Window animations are applied in onStart, when the
 * dialog window is available. The observe helpers bind callbacks to the view lifecycle, so they
 * belong between view creation and destruction.
 */
package com.jaldara.emea.ui.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.common.BaseDialogViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.ui.dialogs.CustomBottomSheetDialog
import com.jaldara.emea.ui.dialogs.ProgressDialog
import com.jaldara.emea.utils.extensions.setNavigationBarColor

abstract class BaseDialogFragment : AppCompatDialogFragment() {

    protected open val type: Type = Type.BOTTOM_SHEET
    /**
     * -1 means no layout: onCreateView then returns null, onViewCreated is not called, and neither
     * state observation nor the close button is set up.
     */
    protected open val layoutRes: Int = -1
    protected abstract val dialogButtonClose: View?
    protected abstract val bottomSheetTitle: TextView?
    protected abstract val viewModel: BaseDialogViewModel
    protected open val windowAnimations: Int? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return when (type) {
            // The white navigation bar is only applied on API 27 (O_MR1) and above.
            Type.BOTTOM_SHEET -> CustomBottomSheetDialog(context, theme)
                .also { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) it.setNavigationBarColor(R.color.white) }
            Type.FULL_SCREEN -> createFullScreenDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = takeIf { layoutRes != -1 }?.let { inflater.inflate(layoutRes, container, false) }

    protected open fun onCloseClick() {
        dialog?.cancel()
    }

    protected open fun observeData() {
        viewModel.viewState.observe(viewLifecycleOwner, Observer<BaseViewState> {
            if (it.loading) {
                // Adding only when no fragment holds ProgressDialog.TAG keeps repeated loading
                // states from stacking indicators, and the immediate, state-loss-tolerant commit
                // still works after the state is saved.
                childFragmentManager.takeIf {
                    childFragmentManager.findFragmentByTag(ProgressDialog.TAG) == null
                }?.beginTransaction()?.add(ProgressDialog(), ProgressDialog.TAG)
                    ?.commitNowAllowingStateLoss()
            } else {
                // When not loading, the indicator is removed if present; if none is shown, nothing
                // happens.
                childFragmentManager.findFragmentByTag(ProgressDialog.TAG)
                    ?.let {
                        childFragmentManager
                            .beginTransaction()
                            .remove(it)
                            .commitNowAllowingStateLoss()
                    }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
        dialogButtonClose?.setOnClickListener {
            it.requestFocus()
            onCloseClick()
        }
    }

    override fun onStart() {
        super.onStart()
        // Null keeps the window's default animations.
        windowAnimations?.let { dialog?.window?.setWindowAnimations(it) }
    }

    protected fun setTitle(title: String?) {
        bottomSheetTitle?.text = title
    }

    /**
     * Builds a no-title dialog whose content is an empty RelativeLayout filling the window. The
     * window gets a white background and is stretched to match its parent in both directions.
     */
    private fun createFullScreenDialog() =
        RelativeLayout(
            activity
        ).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }.let { layout ->
            Dialog(requireContext(), R.style.FullScreenDialogStyle).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(layout)
                window?.apply {
                    setBackgroundDrawable(ColorDrawable(Color.WHITE))
                    setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
            }
        }

    /**
     * Observation ends with the view lifecycle, so the callback never runs after the view is
     * destroyed.
     */
    protected fun <T> LiveData<T>.observe(callback: (T) -> Unit) {
        this.observe(
            viewLifecycleOwner,
            Observer {
                callback(it)
            }
        )
    }

    protected fun <T> KotlinLiveData<T>.observe(callback: (T) -> Unit) {
        this.observe(viewLifecycleOwner, Observer<T> { callback.invoke(it) })
    }

    enum class Type { BOTTOM_SHEET, FULL_SCREEN }
}
