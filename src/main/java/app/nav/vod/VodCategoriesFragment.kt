/*
 * Category pane that opens VodFragment for the "movie" type.
 */
package app.nav.vod

import app.vod.VodFragment
import app.nav.CategoriesPaneFragment

class VodCategoriesFragment : CategoriesPaneFragment("movie", VodFragment::class.java)
