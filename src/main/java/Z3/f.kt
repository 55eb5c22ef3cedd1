package Z3

// AppComponent's name for this view model.
typealias f = movies.MoviesViewModel
