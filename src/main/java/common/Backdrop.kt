package common

// A backdrop for the main screen: the video plays when there is one, else the image shows.
data class Backdrop(val imageUrl: String?, val videoUrl: String?)
