package network

/** A network result: its status, and the data when it succeeded. */
data class Resource<out T>(val status: Status, val data: T?) {
    enum class Status { SUCCESS, ERROR, LOADING }

    companion object {
        fun <T> success(data: T) = Resource(Status.SUCCESS, data)
        fun <T> error() = Resource<T>(Status.ERROR, null)
    }
}
