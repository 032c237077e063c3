// Stand-in for the app's backend and every outside host it calls (API, auth, maps, places, inbox,
// card checkout, 3-D Secure): a small in-memory HTTP server on 127.0.0.1 for the tests and the start
// command. Seeded from seed.json beside this file; every reply is computed from the stored state.
package standin.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** An API failure: answered as `{error, code, links{payment}}` with the given status. */
class ApiError(val status: Int, message: String, val code: String? = null, val paymentLink: String? = null) :
    RuntimeException(message)

/** A reply with an explicit status and headers; handlers may also return a JsonElement, a value or Unit. */
class Reply(val status: Int = 200, val body: JsonElement? = JsonObject(), val headers: Map<String, String> = emptyMap())

class Req(val ex: HttpExchange, val server: StandInServer, val path: String, private val params: List<String>, private val names: List<String>) {
    val method: String = ex.requestMethod
    val query: Map<String, String> = parseForm(ex.requestURI.rawQuery)
    val text: String = ex.requestBody.readBytes().toString(Charsets.UTF_8)
    val body: JsonObject by lazy { runCatching { JsonParser.parseString(text).asJsonObject }.getOrElse { JsonObject() } }
    val form: Map<String, String> by lazy { parseForm(text) }

    fun param(name: String): String = params[names.indexOf(name)]
    fun header(name: String): String? = ex.requestHeaders.getFirst(name)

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

class StandInServer(private val seedFile: File? = null) {
    private val routes = mutableListOf<Route>()
    private val mounts = linkedMapOf<String, HttpHandler>()
    private var http: HttpServer? = null
    private var pool: ExecutorService? = null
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
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        baseUrl = "http://127.0.0.1:${server.address.port}/"
        state = State(this, loadSeed())
        server.createContext("/") { handle(it) }
        pool = Executors.newCachedThreadPool { r -> Thread(r, "standin-server").apply { isDaemon = true } }
        server.executor = pool
        server.start()
        http = server
        System.setProperty(BASE_URL_PROPERTY, baseUrl)
        return this
    }

    fun stop() {
        http?.stop(0)
        pool?.shutdownNow()
        http = null
        if (System.getProperty(BASE_URL_PROPERTY) == baseUrl) System.clearProperty(BASE_URL_PROPERTY)
    }

    /** Hands every request whose path (after the base URL) starts with [prefix] to [handler]. */
    fun mount(prefix: String, handler: HttpHandler): StandInServer {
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

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath.removePrefix("/")
            calls += "${ex.requestMethod} $path"
            mounts.entries.firstOrNull { path.startsWith(it.key) }?.let { it.value.handle(ex); return }
            var reply: Reply = error(404, "no such endpoint: ${ex.requestMethod} $path", null, null)
            for (route in routes) {
                if (route.method != ex.requestMethod) continue
                val match = route.regex.matchEntire(path) ?: continue
                val params = match.groupValues.drop(1).map { URLDecoder.decode(it, Charsets.UTF_8) }
                val req = Req(ex, this, path, params, route.names)
                reply = try {
                    synchronized(state) { toReply(route.handler(req)) }
                } catch (e: ApiError) {
                    error(e.status, e.message.orEmpty(), e.code, e.paymentLink)
                }
                break
            }
            send(ex, reply)
        } catch (e: Throwable) {
            runCatching { send(ex, error(500, e.toString(), "1000", null)) }
        } finally {
            ex.close()
        }
    }

    private fun toReply(value: Any?): Reply = when (value) {
        is Reply -> value
        null, Unit -> Reply()
        else -> Reply(body = json(value))
    }

    private fun error(status: Int, message: String, code: String?, link: String?) =
        Reply(status, obj("error" to message, "code" to code, "links" to link?.let { obj("payment" to it) }))

    private fun send(ex: HttpExchange, reply: Reply) {
        val bytes = reply.body?.let { GSON.toJson(it).toByteArray() } ?: ByteArray(0)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        reply.headers.forEach { (k, v) -> ex.responseHeaders.set(k, v) }
        ex.sendResponseHeaders(reply.status, if (reply.status == 304 || bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty() && reply.status != 304) ex.responseBody.use { it.write(bytes) }
    }

    /** seed.json: the given file, else stubs/server/standin/server/seed.json under the project (found from the classes' location or the working directory). */
    private fun loadSeed(): JsonObject {
        val relative = "stubs/server/standin/server/seed.json"
        val classes = runCatching { File(StandInServer::class.java.protectionDomain.codeSource.location.toURI()) }.getOrNull()
        val file = seedFile
            ?: listOfNotNull(classes?.parentFile?.parentFile, File(System.getProperty("user.dir")))
                .map { File(it, relative) }.firstOrNull { it.isFile }
            ?: javaClass.getResource("/standin/server/seed.json")?.let { File(it.toURI()) }
            ?: error("seed.json not found")
        return JsonParser.parseString(file.readText().replace("{{baseUrl}}", baseUrl)).asJsonObject
    }

    companion object {
        const val BASE_URL_PROPERTY = "jaldara.baseUrl"
        val GSON: Gson = Gson()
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

/** A JSON object of the non-null pairs. */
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
