package app.callbacks

// A choice between a few menu items (for example enable or disable), reported through onSelected
typealias ConfirmDialog = ContextMenuDialog
