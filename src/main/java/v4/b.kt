package v4

// AppComponent's name for this view model.
typealias b = episodes.EpisodesViewModel
