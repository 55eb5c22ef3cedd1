/*
 * Gives movies.MoviesFragment a name in the app.movies package.
 */
package app.movies

typealias MoviesFragment = movies.MoviesFragment
