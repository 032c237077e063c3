/*
 * Shows an alert built from an AlertDialogModel, read from the arguments or saved state, as a
 * title, a message, one or two buttons and an optional icon. onCreate restores the model,
 * onCreateDialog builds the window, onCreateView binds the views and onViewCreated fills them. A
 * button click first reports a result and the model's alertId to a hosting DialogGuest, then calls
 * any listener given through the chained setters, then dismisses. Those listeners live only in
 * fields and are not written to the saved state.
 */
package com.jaldara.emea.ui.dialogs.alertdialog

import com.jaldara.emea.ui.setOnSingleClickListener
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.jaldara.emea.R
import com.jaldara.emea.databinding.DialogAlertBinding
import com.jaldara.emea.ui.OnSingleClickListener
import com.jaldara.emea.utils.BundleUtil
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.loadOrHide

open class AlertDialog : AppCompatDialogFragment() {

    /**
     * Set in onAttach only when the host context implements DialogGuest; otherwise clicks reach
     * only the listener fields.
     */
    private var _guest: DialogGuest? = null
    protected lateinit var alertDialogTitle: TextView
    protected lateinit var alertDialogMessage: TextView
    protected lateinit var alertDialogPrimaryButton: Button
    protected lateinit var alertDialogSecondaryButton: Button
    protected var alertDialogIcon: ImageView? = null
    /**
     * When null, the title is hidden, the message keeps its layout text, the primary button gets
     * the default label and the secondary button is hidden.
     */
    protected var _alertDialogModel: AlertDialogModel? = null
    private var binding: DialogAlertBinding? = null
    private var primaryButtonClickListener: View.OnClickListener? = null
    private var secondaryButtonClickListener: View.OnClickListener? = null
    private var cancelListener: (() -> Unit) = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the model under KEY_VIEWMODEL from the saved state or the arguments; the nullable
        // cast lets a missing model stay null.
        _alertDialogModel = BundleUtil.getArg(savedInstanceState, arguments, KEY_VIEWMODEL) as AlertDialogModel?
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the current model back under the same key so onCreate can find it after
        // recreation.
        super.onSaveInstanceState(outState.apply {
            putParcelable(KEY_VIEWMODEL, _alertDialogModel)
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layout = RelativeLayout(activity).apply {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            layoutParams = ViewGroup.LayoutParams(-1, -2)
        }
        return Dialog(requireContext()).apply {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
            this.setContentView(layout)
            // Back presses and outside touches do not cancel the dialog.
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)
            window?.apply {
                // Width is the screen width minus the side margin on both sides, for example 1080
                // - 2 * 48 = 984 px; the height wraps the content.
                setLayout(
                    resources.displayMetrics.widthPixels - 2 * resources.getDimensionPixelSize(R.dimen.begin_guideline_left),
                    -2
                )
                // The rounded background is applied only while the fragment has a context.
                this@AlertDialog.context?.let {
                    setBackgroundDrawable(
                        ContextCompat.getDrawable(it, R.drawable.spinner_window_background_rounded)
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated views are cached in the protected fields so subclasses can reach them; the
        // binding is not attached to the container.
        binding = DialogAlertBinding.inflate(inflater, container, false).apply {
            this@AlertDialog.alertDialogMessage = alertDialogMessage
            this@AlertDialog.alertDialogTitle = alertDialogTitle
            this@AlertDialog.alertDialogPrimaryButton = alertDialogPrimaryButton
            this@AlertDialog.alertDialogSecondaryButton = alertDialogSecondaryButton
            this@AlertDialog.alertDialogIcon = alertDialogIcon
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each apply returns its non-null receiver, which ends the chain, so titleId wins over
        // title. With neither, the title is hidden and the message gets a top padding in its
        // place.
        _alertDialogModel?.titleId?.apply {
            alertDialogTitle.setText(this)
        } ?: _alertDialogModel?.title?.apply {
            alertDialogTitle.text = this
        } ?: run {
            with(alertDialogTitle) { hide() }
            alertDialogMessage.setPadding(
                0,
                resources.getDimensionPixelSize(R.dimen.alert_dialog_top_margin),
                0,
                0
            )
        }
        // A message string wins over messageId, and a messageId of 0 counts as absent.
        _alertDialogModel?.message?.apply {
            alertDialogMessage.text = this
        } ?: run {
            _alertDialogModel?.messageId?.takeIf {
                it != 0
            }?.apply {
                alertDialogMessage.setText(this)
            }
        }
        // Falls back to the default label when the model or its primaryButtonTextId is null.
        alertDialogPrimaryButton.setText(
            _alertDialogModel?.primaryButtonTextId ?: R.string.SessionExpired_OK_Label
        )
        with(OnSingleClickListener) {
            alertDialogPrimaryButton.setOnSingleClickListener {
                onPrimaryButtonClick()
            }
        }
        (_alertDialogModel?.secondaryButtonTextId ?: 0).takeIf {
            it != 0
        }?.let {
            alertDialogSecondaryButton.apply {
                setText(it)
                with(OnSingleClickListener) {
                    setOnSingleClickListener {
                        onSecondaryButtonClick()
                    }
                }
            }
        } ?: run {
            // Reached when secondaryButtonTextId is null or 0.
            alertDialogSecondaryButton.hide()
        }
        alertDialogIcon?.loadOrHide(_alertDialogModel?.iconRes)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DialogGuest) {
            _guest = context
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener.invoke()
    }

    private fun onPrimaryButtonClick() {
        // The guest is told first, then the listener runs, then the dialog dismisses; 0 is passed
        // as the id when there is no model.
        _guest?.onDialogResult(DialogGuest.DialogResult.PRIMARY, _alertDialogModel?.alertId ?: 0)
        primaryButtonClickListener?.onClick(alertDialogPrimaryButton)
        dismiss()
    }

    /**
     * Returns this so calls chain, as in newInstance(model).setOnPrimaryButtonClickListener { ...
     * }.show(fm).
     */
    fun setOnPrimaryButtonClickListener(clickListener: View.OnClickListener?) =
        this.also { primaryButtonClickListener = clickListener }

    fun setOnPrimaryButtonClickListener(clickListener: () -> Unit): AlertDialog =
        setOnPrimaryButtonClickListener(View.OnClickListener {
            clickListener.invoke()
        })

    fun setOnSecondaryButtonClickListener(clickListener: View.OnClickListener?) =
        this.also { secondaryButtonClickListener = clickListener }

    /**
     * The stored lambda runs from onCancel; by default it does nothing.
     */
    fun setOnCancelListener(cancel: () -> Unit) = this.also { cancelListener = cancel }

    private fun onSecondaryButtonClick() {
        _guest?.onDialogResult(DialogGuest.DialogResult.SECONDARY, _alertDialogModel?.alertId ?: 0)
        secondaryButtonClickListener?.onClick(alertDialogSecondaryButton)
        dismiss()
    }

    // Does nothing when no fragment manager is given.
    fun show(fragmentManager: FragmentManager?, allowStateLoss: Boolean = false) {
        // Both paths use the simple name of AlertDialog as the tag, even for subclasses.
        fragmentManager?.run {
            if (allowStateLoss) {
                showAllowingStateLoss(this, AlertDialog::class.java.simpleName)
            } else {
                this@AlertDialog.show(this, AlertDialog::class.java.simpleName)
            }
        }
    }

    /**
     * commitAllowingStateLoss lets the dialog be added after the host saved its state without the
     * exception show() would throw, at the risk of the dialog being lost on restore.
     */
    private fun showAllowingStateLoss(fragmentManager: FragmentManager, tag: String?) =
        fragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            add(this@AlertDialog, tag)
            commitAllowingStateLoss()
        }

    companion object {

        const val KEY_VIEWMODEL = "key_viewModel"

        @JvmStatic
        fun newInstance(alertDialogModel: AlertDialogModel?) = AlertDialog().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_VIEWMODEL, alertDialogModel)
            }
        }
    }
}
