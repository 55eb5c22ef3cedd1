package app.automated

import androidx.fragment.app.Fragment

class AutomatedFragment : Fragment()
