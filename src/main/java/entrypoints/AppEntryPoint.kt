package entrypoints

/** Entry point of the application component with nothing to hand out. */
interface AppEntryPoint
