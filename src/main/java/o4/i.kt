package o4

// AppComponent's name for this view model.
typealias i = app.preview.controller.LiveControllerViewModel
