/*
 * Category pane that opens MoviesFragment for the "movie" type.
 */
package app.nav.movies

import movies.MoviesFragment
import app.nav.CategoriesPaneFragment

class MoviesCategoriesFragment : CategoriesPaneFragment("movie", MoviesFragment::class.java)
