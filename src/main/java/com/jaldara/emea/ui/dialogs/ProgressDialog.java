/*
 * Shows a dialog fragment built from the dialog_progress layout. The ProgressDialog style is set
 * in onCreate, before the dialog is created, and TAG gives callers a shared name when showing it.
 */
package com.jaldara.emea.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jaldara.emea.R;

public class ProgressDialog extends DialogFragment {
    public static String TAG = "ProgressDialog";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_progress, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ProgressDialog);
    }
}
