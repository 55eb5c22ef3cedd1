package app.vod

// VOD is the movie streams (vod_streams.json), so it opens the movies grid.
typealias VodFragment = movies.MoviesFragment
