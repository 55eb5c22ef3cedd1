/*
 * Makes serieslist.SeriesAdapter reachable from the adapters package through a type alias.
 */
package adapters

typealias SeriesAdapter = serieslist.SeriesAdapter
