package p4

// AppComponent's name for this view model.
typealias f = app.recordings.RecordingsViewModel
