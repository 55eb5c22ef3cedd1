// Stand-in for the servers the app talks to (the configuration panel, the IPTV portal's API, the app API and
// the sports schedule pages), which can't be had: a small HTTP server on this machine that serves the files of
// a data folder by path. GET and HEAD read a file (the query is ignored), POST appends the body to the file at
// its path (reports, push messages), a GET under push/ takes the messages kept there, a folder's path serves
// its index.html, and <base>/speedtest/download?bytes=N and <base>/speedtest/upload answer the speed test. An
// auth.json is worked out from the accounts.txt beside it (a line each: username, password, status): auth 0 for
// an unknown user or a wrong password, else the account's status.
package server

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class LocalServer(private val root: File, port: Int = 8917) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.trimStart('/')
            val file = File(root, path).canonicalFile.let { if (it.isDirectory) File(it, "index.html") else it }
            val body: ByteArray? = when {
                !file.path.startsWith(root.canonicalPath) -> null
                path.endsWith("speedtest/download") ->
                    ByteArray(exchange.requestURI.query.orEmpty().substringAfter("bytes=").substringBefore('&').toIntOrNull() ?: 0)
                path.endsWith("speedtest/upload") -> exchange.requestBody.readBytes().let { ByteArray(0) }
                file.name == "auth.json" -> {
                    val query = exchange.requestURI.query.orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
                    val status = File(file.parentFile, "accounts.txt").readLines().map { it.split(' ') }
                        .firstOrNull { it[0] == query["username"] && it[1] == query["password"] }?.get(2)
                    "{\"user_info\": {\"auth\": ${if (status == null) 0 else 1}, \"status\": \"${status.orEmpty()}\"}}".toByteArray()
                }
                exchange.requestMethod == "POST" -> {
                    file.parentFile.mkdirs()
                    file.appendBytes(exchange.requestBody.readBytes() + '\n'.code.toByte())
                    ByteArray(0)
                }
                path.contains("push/") && file.isFile -> file.readBytes().also { file.delete() }
                file.isFile -> file.readBytes()
                else -> null
            }
            if (file.extension == "json") exchange.responseHeaders.add("Content-Type", "application/json")
            if (file.extension == "html") exchange.responseHeaders.add("Content-Type", "text/html")
            if (exchange.requestMethod == "HEAD" || body == null) {
                exchange.sendResponseHeaders(if (body == null) 404 else 200, -1)
            } else {
                exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
                exchange.responseBody.write(body)
            }
            exchange.close()
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    companion object {
        /** Runs the server: arguments are the data folder (default stubs/server/data) and the port (default 8917). */
        @JvmStatic
        fun main(args: Array<String>) {
            LocalServer(File(args.getOrElse(0) { "stubs/server/data" }), args.getOrNull(1)?.toInt() ?: 8917).start()
        }
    }
}
