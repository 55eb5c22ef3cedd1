/*
 * Category pane that opens LiveFragment for the "live" type.
 */
package app.nav.live

import app.live.LiveFragment
import app.nav.CategoriesPaneFragment

class ChannelCategoriesFragment : CategoriesPaneFragment("live", LiveFragment::class.java)
