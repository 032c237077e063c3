/*
 * A footer view holding one primary button, inflated from the standard footer layout. Every
 * constructor inflates the binding, so the button setters and the getter work right after
 * construction. setPrimaryButton sets the label and attaches the click handler through
 * OnSingleClickListener.
 */
package com.jaldara.emea.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaldara.emea.databinding.StandardButtonFooterBinding;
import com.jaldara.emea.ui.OnSingleClickListener;

public class CustomFooterButtonView extends ConstraintLayout {

    StandardButtonFooterBinding binding;

    public CustomFooterButtonView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CustomFooterButtonView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public CustomFooterButtonView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true adds the footer layout as a child of this
        // ConstraintLayout.
        binding = StandardButtonFooterBinding
                .inflate(LayoutInflater.from(context), this, true);
    }

    public void setPrimaryButton(int stringRes, View.OnClickListener onClickListener) {
        // Resolves the string resource with the view's context and then defers to the String
        // overload, so both paths set up the button the same way.
        setPrimaryButton(getContext().getString(stringRes), onClickListener);
    }

    public void setPrimaryButton(String text, View.OnClickListener onClickListener) {
        binding.greenButton.setText(text);
        OnSingleClickListener.setOnSingleClickListener(binding.greenButton, onClickListener);
    }

    public Button getPrimaryButton() {
        return binding.greenButton;
    }

    public void setPrimaryButtonEnableStatus(boolean enabled) {
        binding.greenButton.setEnabled(enabled);
    }

}
