/*
 * Extension functions that wrap a lambda or an existing listener in a new OnSingleClickListener.
 * Each call creates its own instance, so every view keeps its own 500 ms timer.
 */
@file:JvmName("OnSingleClickListenerKt")

package com.jaldara.emea.ui

import android.view.View

fun View.setOnSingleClickListener(click: (View) -> Unit) =
    setOnClickListener(
        object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                click(v)
            }
        }
    )

/**
 * Accepts a plain View.OnClickListener, so existing listeners gain the same click filtering.
 */
fun View.setOnSingleClickListener(onClickListener: View.OnClickListener) =
    setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            onClickListener.onClick(v)
        }
    })
