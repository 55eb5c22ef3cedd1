package app.model

import androidx.annotation.DrawableRes

// An icon in the main screen's icon row; a tint of -1 leaves the icon untinted.
data class IconItem(val id: Int, @DrawableRes val icon: Int, val tint: Int = -1)
