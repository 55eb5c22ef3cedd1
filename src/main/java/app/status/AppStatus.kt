package app.status

// A request to the main screen, posted through MainViewModel.status.
open class AppStatus
