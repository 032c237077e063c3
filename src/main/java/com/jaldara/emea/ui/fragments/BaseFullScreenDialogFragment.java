/*
 * Shows a full-screen, white, untitled dialog whose body comes from a layout that a subclass names
 * through getLayoutRes. onCreateDialog builds the window and onCreateView inflates the subclass
 * layout, which DialogFragment then places in the dialog. onViewCreated wires the close button to
 * onCloseClicked, and onDismiss passes the dismissal on to a listening parent fragment.
 */
package com.jaldara.emea.ui.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jaldara.emea.R;
import com.jaldara.emea.ui.OnSingleClickListener;

import kotlin.Unit;

public class BaseFullScreenDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(getContext(), R.style.FullScreenDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Forces the window to fill the screen in both directions, whatever size the content
            // asks for.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When getLayoutRes returns View.NO_ID, which is the default, this falls back to
        // DialogFragment's own onCreateView.
        return getLayoutRes() != View.NO_ID ? inflater.inflate(getLayoutRes(), container, false) : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout is expected to hold a view with id dialogue_button_close; subclasses change
        // its action by overriding onCloseClicked, which dismisses by default.
        OnSingleClickListener.setOnSingleClickListener(view.findViewById(R.id.dialogue_button_close), v -> {
            onCloseClicked();
            return Unit.INSTANCE;
        });
    }

    protected void onCloseClicked() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Fragment parent = getParentFragment();
        // A parent fragment can react when this child dialog closes by implementing
        // DialogInterface.OnDismissListener.
        if (parent instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) parent).onDismiss(dialog);
        }
    }

    protected int getLayoutRes() {
        return View.NO_ID;
    }
}
