package app.ui

/**
 * Hilt fragment: its component and view-model factory come from the activity's graph. Fragments
 * with fields to inject call their injector from onCreate, e.g.
 * `(generatedComponent() as MenuFragmentInjector).injectMenuFragment(this)`.
 */
open class UiFragment : InjectableFragment()
