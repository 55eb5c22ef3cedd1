/*
 * An enum of episode sources with one value, EPISODES.
 */
package app.utils

enum class EpisodeSource { EPISODES }
