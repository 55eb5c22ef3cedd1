package r4

// AppComponent's name for this view model; its key is the class's own name.
typealias l = catchup.CatchupViewModel
