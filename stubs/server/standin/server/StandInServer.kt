// Stand-in for the app's backend and every outside host it calls (API, auth, maps, places, inbox,
// card checkout, 3-D Secure): a small in-memory HTTP server on 127.0.0.1 for the tests and the start
// command. Seeded from seed.json beside this file; every reply is computed from the stored state.
package standin.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** An API failure: answered as `{error, code, links{payment}}` with the given status. */
class ApiError(val status: Int, message: String, val code: String? = null, val paymentLink: String? = null) :
    RuntimeException(message)

/** A reply: [body] is JSON (JsonElement or a value [json] takes), a String or bytes; [headers] may set Date and Content-Type. */
class Reply(val status: Int = 200, val body: Any? = JsonObject(), val headers: Map<String, String> = emptyMap())

/** One request: method, path after the base URL (no leading slash), query, headers (lower-case names) and body. */
class Req(val server: StandInServer, val method: String, val path: String, rawQuery: String?, private val headers: Map<String, String>, val bytes: ByteArray) {
    private var params: List<String> = emptyList()
    private var names: List<String> = emptyList()
    val query: Map<String, String> = parseForm(rawQuery)
    val text: String get() = bytes.toString(Charsets.UTF_8)
    val body: JsonObject by lazy { runCatching { JsonParser.parseString(text).asJsonObject }.getOrElse { JsonObject() } }
    val form: Map<String, String> by lazy { parseForm(text) }

    internal fun bind(names: List<String>, params: List<String>) = apply { this.names = names; this.params = params }
    fun param(name: String): String = params[names.indexOf(name)]
    fun header(name: String): String? = headers[name.lowercase()]

    /** The bearer token's record; 401 (auth error code) when missing, unknown or expired, so the app refreshes. */
    fun token(): Token {
        val bearer = header("Authorization")?.removePrefix("Bearer ")?.trim().orEmpty()
        val token = server.state.tokens[bearer] ?: throw ApiError(401, "invalid_token", AUTH_ERROR)
        if (token.expiresAt <= System.currentTimeMillis()) throw ApiError(401, "token_expired", AUTH_ERROR)
        return token
    }

    /** The signed-in customer of a USER token; an app token gets 401. */
    fun user(): User = token().userId?.let { server.state.users[it] } ?: throw ApiError(401, "user token required", AUTH_ERROR)

    /** The customer when a user token is sent, null for an app token (USER_OR_APP calls). */
    fun userOrNull(): User? = token().userId?.let { server.state.users[it] }

    companion object {
        const val AUTH_ERROR = "111995"
    }
}

private class Route(val method: String, val regex: Regex, val names: List<String>, val handler: (Req) -> Any?)

/**
 * The server. Plain HTTP/1.1 over a ServerSocket (keep-alive, Content-Length or chunked request bodies):
 * the JDK's HttpServer always rewrites the Date header, and the history sync needs an ISO-8601 one.
 */
class StandInServer(private val seedFile: File? = null) {
    private val routes = mutableListOf<Route>()
    private val mounts = linkedMapOf<String, (Req) -> Any?>()
    private var socket: ServerSocket? = null
    private val pool: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "standin-server").apply { isDaemon = true } }
    private val open = ConcurrentHashMap.newKeySet<Socket>()
    lateinit var baseUrl: String
        private set
    lateinit var state: State
        private set

    /** "METHOD path" of every call received, in order. */
    val calls = CopyOnWriteArrayList<String>()

    init {
        authRoutes()
        cardRoutes()
        paymentRoutes()
        storeRoutes()
        orderRoutes()
        outsideRoutes()
    }

    /** Binds a free port on 127.0.0.1, loads the seed and points `jaldara.baseUrl` at this server. */
    fun start(): StandInServer {
        val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        baseUrl = "http://127.0.0.1:${server.localPort}/"
        state = State(this, loadSeed())
        socket = server
        pool.execute {
            while (!server.isClosed) {
                val client = runCatching { server.accept() }.getOrNull() ?: break
                open += client
                pool.execute { runCatching { serve(client) }; open -= client; runCatching { client.close() } }
            }
        }
        System.setProperty(BASE_URL_PROPERTY, baseUrl)
        return this
    }

    fun stop() {
        runCatching { socket?.close() }
        open.forEach { runCatching { it.close() } }
        pool.shutdownNow()
        if (System.getProperty(BASE_URL_PROPERTY) == baseUrl) System.clearProperty(BASE_URL_PROPERTY)
    }

    /** Hands every request whose path (after the base URL) starts with [prefix] to [handler] (called outside the state lock). */
    fun mount(prefix: String, handler: (Req) -> Any?): StandInServer {
        mounts[prefix.removePrefix("/")] = handler
        return this
    }

    /** Makes every access token issued so far expire now (the app must refresh and retry). */
    fun expireTokens() = synchronized(state) { state.tokens.values.forEach { it.expiresAt = 0 } }

    internal fun get(pattern: String, handler: (Req) -> Any?) = route("GET", pattern, handler)
    internal fun post(pattern: String, handler: (Req) -> Any?) = route("POST", pattern, handler)
    internal fun put(pattern: String, handler: (Req) -> Any?) = route("PUT", pattern, handler)
    internal fun delete(pattern: String, handler: (Req) -> Any?) = route("DELETE", pattern, handler)

    private fun route(method: String, pattern: String, handler: (Req) -> Any?) {
        val names = Regex("\\{(\\w+)}").findAll(pattern).map { it.groupValues[1] }.toList()
        val regex = Regex(pattern.split(Regex("\\{\\w+}")).joinToString("([^/]+)") { Regex.escape(it) })
        routes += Route(method, regex, names, handler)
    }

    private fun serve(client: Socket) {
        val input = BufferedInputStream(client.getInputStream())
        val output = BufferedOutputStream(client.getOutputStream())
        while (true) {
            val requestLine = readLine(input) ?: return
            if (requestLine.isBlank()) continue
            val (method, target) = requestLine.split(' ').let { it[0] to it.getOrElse(1) { "/" } }
            val headers = generateSequence { readLine(input)?.takeIf { it.isNotEmpty() } }
                .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
            if (headers["expect"].equals("100-continue", true)) output.write("HTTP/1.1 100 Continue\r\n\r\n".toByteArray()).also { output.flush() }
            val body = if (headers["transfer-encoding"]?.contains("chunked", true) == true) readChunked(input)
            else input.readNBytes(headers["content-length"]?.toIntOrNull() ?: 0)
            val path = target.substringBefore('?').removePrefix("/")
            val req = Req(this, method, path, target.substringAfter('?', "").ifEmpty { null }, headers, body)
            write(output, dispatch(req), headers["connection"].equals("close", true))
            if (headers["connection"].equals("close", true)) return
        }
    }

    private fun dispatch(req: Req): Reply = try {
        calls += "${req.method} ${req.path}"
        val mount = mounts.entries.firstOrNull { req.path.startsWith(it.key) }
        if (mount != null) toReply(mount.value(req)) else {
            val found = routes.firstNotNullOfOrNull { r -> r.regex.matchEntire(req.path)?.takeIf { r.method == req.method }?.let { r to it } }
            if (found == null) error(404, "no such endpoint: ${req.method} ${req.path}", null, null)
            else {
                val (route, match) = found
                req.bind(route.names, match.groupValues.drop(1).map { URLDecoder.decode(it, Charsets.UTF_8) })
                synchronized(state) { toReply(route.handler(req)) }
            }
        }
    } catch (e: ApiError) {
        error(e.status, e.message.orEmpty(), e.code, e.paymentLink)
    } catch (e: Throwable) {
        error(500, e.toString(), "1000", null)
    }

    private fun toReply(value: Any?): Reply = when (value) {
        is Reply -> value
        null, Unit -> Reply()
        else -> Reply(body = json(value))
    }

    private fun error(status: Int, message: String, code: String?, link: String?) =
        Reply(status, obj("error" to message, "code" to code, "links" to link?.let { obj("payment" to it) }))

    private fun write(out: BufferedOutputStream, reply: Reply, close: Boolean) {
        val bytes = when (val b = reply.body) {
            null -> ByteArray(0)
            is ByteArray -> b
            is String -> b.toByteArray()
            else -> GSON.toJson(json(b)).toByteArray()
        }.takeIf { reply.status != 304 && reply.status != 204 } ?: ByteArray(0)
        val headers = linkedMapOf("Date" to RFC_1123.format(now().atZone(ZoneOffset.UTC)), "Content-Type" to "application/json; charset=utf-8")
        headers += reply.headers
        headers["Content-Length"] = bytes.size.toString()
        if (close) headers["Connection"] = "close"
        val reason = mapOf(201 to "Created", 204 to "No Content", 304 to "Not Modified", 400 to "Bad Request", 401 to "Unauthorized", 404 to "Not Found")
        val head = StringBuilder("HTTP/1.1 ${reply.status} ${reason[reply.status] ?: if (reply.status < 400) "OK" else "Error"}\r\n")
        headers.forEach { (k, v) -> head.append(k).append(": ").append(v).append("\r\n") }
        out.write(head.append("\r\n").toString().toByteArray(Charsets.UTF_8))
        out.write(bytes)
        out.flush()
    }

    private fun readLine(input: BufferedInputStream): String? {
        val line = java.io.ByteArrayOutputStream()
        while (true) {
            val c = input.read()
            if (c < 0) return if (line.size() == 0) null else line.toString(Charsets.ISO_8859_1)
            if (c == '\n'.code) return line.toString(Charsets.ISO_8859_1).removeSuffix("\r")
            line.write(c)
        }
    }

    private fun readChunked(input: BufferedInputStream): ByteArray {
        val body = java.io.ByteArrayOutputStream()
        while (true) {
            val size = readLine(input)?.substringBefore(';')?.trim()?.toIntOrNull(16) ?: 0
            if (size == 0) break
            body.write(input.readNBytes(size))
            readLine(input)
        }
        while (!readLine(input).isNullOrEmpty()) Unit
        return body.toByteArray()
    }

    /** seed.json: the given file, else stubs/server/standin/server/seed.json under the project (found from the classes' location or the working directory). */
    private fun loadSeed(): JsonObject {
        val relative = "stubs/server/standin/server/seed.json"
        val classes = runCatching { File(StandInServer::class.java.protectionDomain.codeSource.location.toURI()) }.getOrNull()
        val file = seedFile
            ?: listOfNotNull(classes?.parentFile?.parentFile, File(System.getProperty("user.dir")))
                .map { File(it, relative) }.firstOrNull { it.isFile }
            ?: error("seed.json not found")
        return JsonParser.parseString(file.readText().replace("{{baseUrl}}", baseUrl)).asJsonObject
    }

    companion object {
        const val BASE_URL_PROPERTY = "jaldara.baseUrl"
        val GSON: Gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()
        private val RFC_1123 = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US)
    }
}

// ---- small JSON and text helpers shared by the areas ----

fun json(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject().also { o -> v.forEach { (k, x) -> if (x != null) o.add(k.toString(), json(x)) } }
    is Iterable<*> -> JsonArray().also { a -> v.forEach { a.add(json(it)) } }
    else -> throw IllegalArgumentException("not JSON: $v")
}

/** A JSON object of the non-null pairs (pass JsonNull.INSTANCE for a key that must be sent as null). */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject = json(linkedMapOf(*pairs)) as JsonObject

fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
fun JsonObject.num(key: String): Double? = str(key)?.toDoubleOrNull()
fun JsonObject.int(key: String): Int? = num(key)?.toInt()
fun JsonObject.bool(key: String): Boolean? = get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean
fun JsonObject.obj(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject
fun JsonObject.list(key: String): List<JsonObject> = get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject }.orEmpty()
fun JsonObject.strings(key: String): List<String> = get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()
fun JsonElement.copy(): JsonElement = deepCopy()

fun parseForm(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
    val (k, v) = (it.split('=', limit = 2) + "").take(2)
    URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(v, Charsets.UTF_8)
}

fun now(): Instant = Instant.now().truncatedTo(ChronoUnit.MILLIS)
fun iso(t: Instant = now()): String = t.toString()
fun money(d: Double): Double = Math.round(d * 100) / 100.0
fun bad(message: String, code: String = "0"): Nothing = throw ApiError(400, message, code)
fun notFound(message: String): Nothing = throw ApiError(404, message)
