package app.core

import android.view.View
import extensions.layoutInflater as inflater

typealias BackdropImage = common.Backdrop

val View.layoutInflater get() = inflater
