package Z3

// AppComponent's name for this view model; its key is the class's own name.
typealias f = movies.MoviesViewModel
