package Z4

// AppComponent's name for this view model.
typealias f = app.ui.callbacks.AuthViewModel
