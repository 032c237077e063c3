/*
 * Shortcuts for creating an empty MutableLiveData and for wrapping a LiveData, or an empty one, in
 * SingleLiveData.
 */
package com.jaldara.emea.common.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

fun <T> LiveData<T>.toSingleLiveData(): SingleLiveData<T> = SingleLiveData(this)

fun <T> emptyMutableLiveData() = MutableLiveData<T>()

fun <T> emptySingleLiveData() = SingleLiveData(emptyMutableLiveData<T>())
