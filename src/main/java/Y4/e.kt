package Y4

// AppComponent's name for this view model.
typealias e = app.settings.ConfigViewModel
