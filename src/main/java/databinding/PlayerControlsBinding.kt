package databinding

typealias PlayerControlsBinding = com.welbera.androidiptv.databinding.PlayerControlsBinding
