package P3

// AppComponent's name for this view model.
typealias e = app.details.MovieDetailViewModel
