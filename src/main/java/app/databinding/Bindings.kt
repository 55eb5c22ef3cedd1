package app.databinding

typealias ItemIconBinding = com.welbera.androidiptv.databinding.ItemIconBinding

typealias FragmentMainBinding = com.welbera.androidiptv.databinding.FragmentMainBinding

typealias FragmentMaintenanceBinding = com.welbera.androidiptv.databinding.FragmentMaintenanceBinding
