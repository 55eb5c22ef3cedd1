/*
 * Gives episodes.EpisodesFragment a name in the app.episodes package.
 */
package app.episodes

typealias EpisodesFragment = episodes.EpisodesFragment
