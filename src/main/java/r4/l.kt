package r4

// AppComponent's name for this view model.
typealias l = catchup.CatchupViewModel
