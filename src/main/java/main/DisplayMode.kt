package main

typealias DisplayMode = com.welbera.androidiptv.main.PlayerMode
