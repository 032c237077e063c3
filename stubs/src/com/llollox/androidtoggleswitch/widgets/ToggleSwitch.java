// Stand-in for the toggle switch widget (com.llollox:androidtoggleswitch), which no registry here
// serves: a row of toggles, one per label of the layout's android:entries, of which one is
// checked. Tapping another toggle checks it and tells the listener; setCheckedPosition does not.
package com.llollox.androidtoggleswitch.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ToggleSwitch extends LinearLayout {

    public interface OnChangeListener {
        void onToggleSwitchChanged(int position);
    }

    private OnChangeListener onChangeListener;
    private int checkedPosition = -1;

    public ToggleSwitch(Context context) {
        this(context, null);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries}, defStyleAttr, 0);
        CharSequence[] entries = array.getTextArray(0);
        array.recycle();
        if (entries != null) {
            for (CharSequence entry : entries) {
                addToggle(entry);
            }
        }
    }

    private void addToggle(CharSequence label) {
        int position = getChildCount();
        TextView toggle = new TextView(getContext());
        toggle.setText(label);
        toggle.setGravity(Gravity.CENTER);
        toggle.setOnClickListener(view -> {
            if (position != checkedPosition) {
                setCheckedPosition(position);
                if (onChangeListener != null) {
                    onChangeListener.onToggleSwitchChanged(position);
                }
            }
        });
        addView(toggle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * Only the selected state and bold type mark the checked toggle; the library's checked and
     * unchecked background colours and borders are never drawn here.
     */
    public void setCheckedPosition(int position) {
        checkedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView toggle = (TextView) getChildAt(i);
            toggle.setSelected(i == position);
            toggle.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }
}
