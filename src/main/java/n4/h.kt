package n4

// AppComponent's name for this view model.
typealias h = com.welbera.androidiptv.main.preview.PlayerViewModel
