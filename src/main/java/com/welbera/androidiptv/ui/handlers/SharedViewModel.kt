package com.welbera.androidiptv.ui.handlers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Activity-wide events; each one asks the live player to start if it has something to play. */
class SharedViewModel : ViewModel() {
    val event = MutableLiveData<Boolean>()
}
