package app.vod

import androidx.fragment.app.Fragment

class VodFragment : Fragment()
