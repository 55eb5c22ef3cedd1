package databinding

typealias MovieControllerBinding = com.welbera.androidiptv.databinding.MovieControllerBinding
