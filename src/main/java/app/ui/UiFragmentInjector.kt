package app.ui

/** Fragment component injector of UiFragment, which has nothing to inject. */
interface UiFragmentInjector
