package network

/** A network result: its status, and the data when it succeeded. */
data class Resource<out T>(val status: Status, val data: T?, val message: String? = null) {
    enum class Status { SUCCESS, ERROR, LOADING }

    companion object {
        fun <T> success(data: T) = Resource(Status.SUCCESS, data)
        fun <T> error(message: String?) = Resource<T>(Status.ERROR, null, message)
    }
}
