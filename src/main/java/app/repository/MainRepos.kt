package app.repository

// MainViewModel's names for the repositories it is built with.
typealias EpgRepo = ContentRepository
typealias ChannelRepo = ChannelRepository
typealias UserRepo = AccountRepository
