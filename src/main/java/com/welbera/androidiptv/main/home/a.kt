package com.welbera.androidiptv.main.home

// AppComponent's name for this view model.
typealias a = com.welbera.androidiptv.main.home.HomeViewModel
