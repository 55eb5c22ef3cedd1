package app.live

// The live channels of the "category" argument.
typealias LiveFragment = app.channels.ChannelsFragment
