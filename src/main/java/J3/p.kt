package J3

// AppComponent's name for this view model.
typealias p = app.main.MainViewModel
