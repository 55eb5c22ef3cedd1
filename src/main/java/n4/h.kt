package n4

// AppComponent's name for this view model; its key is the class's own name.
typealias h = com.welbera.androidiptv.main.preview.PlayerViewModel
