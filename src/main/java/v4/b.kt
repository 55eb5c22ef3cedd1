package v4

// AppComponent's name for this view model; its key is the class's own name.
typealias b = episodes.EpisodesViewModel
