package o4

// AppComponent's name for this view model; its key is the class's own name.
typealias i = app.preview.controller.LiveControllerViewModel
