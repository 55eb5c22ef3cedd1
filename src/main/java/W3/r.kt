package W3

// AppComponent's name for this view model.
typealias r = app.guide.GuideViewModel
