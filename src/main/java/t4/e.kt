package t4

// AppComponent's name for this view model.
typealias e = series.SeriesViewModel
