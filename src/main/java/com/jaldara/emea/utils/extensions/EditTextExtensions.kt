package com.jaldara.emea.utils.extensions

import android.text.InputFilter
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

/**
 * No selection menu and no long press, so the text can't be copied (or pasted).
 */
fun EditText.disableCopy() {
    isLongClickable = false
    setTextIsSelectable(false)
    customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false
        override fun onDestroyActionMode(mode: ActionMode?) = Unit
    }
}

/**
 * Drops emoji (surrogate pairs and other symbols) from typed or pasted text. Earlier filters stay.
 */
fun EditText.disableEmojis() {
    val emojiFilter = InputFilter { source, start, end, _, _, _ ->
        val kept = StringBuilder()
        var changed = false
        for (index in start until end) {
            val char = source[index]
            when (Character.getType(char).toByte()) {
                Character.SURROGATE, Character.OTHER_SYMBOL -> changed = true
                else -> kept.append(char)
            }
        }
        if (changed) kept else null
    }
    filters = filters + emojiFilter
}
