package p4

// AppComponent's name for this view model; its key is the class's own name.
typealias f = app.recordings.RecordingsViewModel
