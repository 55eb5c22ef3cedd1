package Z4

// AppComponent's name for this view model; its key is the class's own name.
typealias f = app.ui.callbacks.AuthViewModel
