package P3

// AppComponent's name for this view model; its key is the class's own name.
typealias e = app.details.MovieDetailViewModel
