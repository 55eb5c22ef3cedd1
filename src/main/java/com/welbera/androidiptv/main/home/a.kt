package com.welbera.androidiptv.main.home

// AppComponent's name for this view model; its key is the class's own name.
typealias a = com.welbera.androidiptv.main.home.HomeViewModel
