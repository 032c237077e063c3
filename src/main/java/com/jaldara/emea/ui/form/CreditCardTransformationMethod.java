/*
 * Masks the leading digits of card number text with bullets once enough non-space characters are
 * present, while spaces pass through unchanged. getTransformation wraps the live source in a
 * CreditCardCharSequence, whose charAt and getChars compute the masking on each read instead of
 * copying text. subSequence and toString build their strings through getChars. Only non-space
 * characters are counted, so both the trigger threshold and the masked prefix are measured in
 * digits, not raw indices.
 */
package com.jaldara.emea.ui.form;

import android.graphics.Rect;
import android.text.GetChars;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * This transformation method causes the password transformation to only have effect after the field
 * contains (or is equal to) {@code triggerCount} characters.
 */
public class CreditCardTransformationMethod implements TransformationMethod {

    private static final char DOT = '\u2022';
    /**
     * Number of leading non-space characters replaced by DOT.
     */
    private final int mPasswordCharacterCount;
    /**
     * Minimum number of non-space characters in the whole text before any masking happens.
     */
    private final int mTriggerCharacterCount;

    public CreditCardTransformationMethod(int passwordCharacterCount, int triggerCharacterCount) {
        mPasswordCharacterCount = passwordCharacterCount;
        mTriggerCharacterCount = triggerCharacterCount;
    }

    @Override
    public CharSequence getTransformation(final CharSequence sequence, View view) {
        return new CreditCardCharSequence(
                sequence,
                mPasswordCharacterCount,
                mTriggerCharacterCount);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                               Rect previouslyFocusedRect) {
        // Ignored
    }

    private static class CreditCardCharSequence implements CharSequence, GetChars {

        private final CharSequence mSource;
        private final int mPasswordCount;
        private final int mTriggerCount;

        public CreditCardCharSequence(CharSequence source, int passwordCount, int triggerCount) {
            mSource = source;
            mPasswordCount = passwordCount;
            mTriggerCount = triggerCount;
        }

        @Override
        public int length() {
            return mSource.length();
        }

        @Override
        public char charAt(int index) {
            // Spaces are never masked.
            if (!isValidCharacter(mSource.charAt(index))) {
                return mSource.charAt(index);
            }

            int length = mSource.length();
            // One pass counts all spaces, for the trigger check, and the spaces before index, to
            // turn index into its position among the non-space characters.
            int numIgnoredCharacters = 0;
            int ignoredCharactersBefore = 0;
            for (int i = 0; i < length; i++) {
                if (!isValidCharacter(mSource.charAt(i))) {
                    if (i < index) {
                        ignoredCharactersBefore++;
                    }

                    numIgnoredCharacters++;
                }
            }

            int numValidCharacters = length - numIgnoredCharacters;
            if (numValidCharacters < mTriggerCount) {
                return mSource.charAt(index);
            }

            // Example: "1234 5678" with password count 4 and trigger 8 has one space before index
            // 5, so that index is the fifth digit (5-1=4, not below 4) and shows '5'; index 2
            // gives 2 and becomes a dot.
            if (index - ignoredCharactersBefore >= mPasswordCount) {
                return mSource.charAt(index);
            }

            return DOT;
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Goes through getChars, so the returned string carries the same masking as charAt.
            char[] buffer = new char[end - start];
            getChars(start, end, buffer, 0);
            return new String(buffer);
        }

        @Override
        public String toString() {
            return subSequence(0, length()).toString();
        }

        @Override
        public void getChars(int start, int end, char[] dest, int destOff) {
            // Copies the raw text first, then overwrites the masked positions in place; the early
            // return below leaves the copy unmasked.
            TextUtils.getChars(mSource, start, end, dest, destOff);
            int length = mSource.length();
            int numIgnoredCharacters = 0;
            // Only spaces before start are counted here. The loop below adds each space inside the
            // range as it passes it, so i minus the counter is the digit position of i.
            int ignoredCharactersBefore = 0;
            for (int i = 0; i < length; i++) {
                if (!isValidCharacter(mSource.charAt(i))) {
                    if (i < start) {
                        ignoredCharactersBefore++;
                    }

                    numIgnoredCharacters++;
                }
            }

            int numValidCharacters = length - numIgnoredCharacters;
            if (numValidCharacters < mTriggerCount) {
                return;
            }

            for (int i = start; i < end; i++) {
                if (!isValidCharacter(mSource.charAt(i))) {
                    ignoredCharactersBefore++;
                    continue;
                }
                if (i - ignoredCharactersBefore < mPasswordCount) {
                    // dest is indexed relative to start and shifted by destOff, matching the copy
                    // made by TextUtils.getChars.
                    dest[i - start + destOff] = DOT;
                }
            }
        }

        private boolean isValidCharacter(char charAt) {
            return charAt != ' ';
        }
    }

}
