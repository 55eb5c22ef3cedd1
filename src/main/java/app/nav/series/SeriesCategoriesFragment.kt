/*
 * Category pane that opens SeriesFragment for the "series" type.
 */
package app.nav.series

import series.SeriesFragment
import app.nav.CategoriesPaneFragment

class SeriesCategoriesFragment : CategoriesPaneFragment("series", SeriesFragment::class.java)
