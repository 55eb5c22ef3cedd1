package databinding

typealias ActivityMainBinding = com.welbera.androidiptv.databinding.ActivityMainBinding
