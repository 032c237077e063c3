// Stand-in backend, stores: nearby stores sorted by distance (with optional amenity and text filters),
// store details, the amenity list and favourite stores (StoresApiServiceImpl), and the maps
// distance-matrix call (StoresMapsApiServiceImpl) answered from straight-line distance.
package standin.server

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

internal fun StandInServer.storeRoutes() {
    get("v1/stores/nearby") { r ->
        val favourites = r.userOrNull()?.favouriteStores?.keys.orEmpty()
        val (lat, lng) = r.query["latlng"].orEmpty().split(',').map { it.trim().toDoubleOrNull() ?: bad("latlng must be lat,lng") }
            .takeIf { it.size == 2 } ?: bad("latlng must be lat,lng")
        val radius = r.query["radius"]?.toDoubleOrNull() ?: 40.0
        val wanted = r.query["features"].orEmpty().split(',').filter { it.isNotBlank() }
        val text = r.query["search"]?.lowercase()
        val found = stores().map { it to km(lat, lng, it.lat(), it.lng()) }
            .filter { (s, d) -> d <= radius && s.strings("features").containsAll(wanted) }
            .filter { (s, _) -> text == null || (s.str("name") + " " + s.obj("address")).lowercase().contains(text) }
            .sortedBy { it.second }
        val offset = r.query["offset"]?.toIntOrNull() ?: 0
        val limit = r.query["limit"]?.toIntOrNull() ?: 50
        val page = found.drop(offset).take(limit)
        obj("stores" to page.map { (s, d) -> obj("distance" to d.toFloat(), "isFavorite" to (storeId(s) in favourites), "store" to storeJson(s)) },
            "paging" to paging(found.size, offset, limit, page.size))
    }
    get("v1/stores/number/{number}") { r -> r.token(); findStore(r.param("number"))?.let { storeJson(it) } ?: JsonNull.INSTANCE }
    get("v1/stores/{market}/features") { r -> r.token(); state.seed.list("storeFeatures") }

    get("v1/me/stores/favorites") { r -> r.user().favouriteStores.map { (id, name) -> obj("storeId" to id, "nickName" to name) } }
    post("v1/me/stores/favorites") { r ->
        val user = r.user()
        val id = r.body.int("storeId") ?: bad("storeId required")
        val s = stores().firstOrNull { storeId(it) == id } ?: bad("unknown store $id")
        user.favouriteStores[id] = r.body.str("nickName") ?: s.str("name")!!
        obj("storeId" to id, "nickName" to user.favouriteStores[id])
    }
    delete("v1/me/stores/favorites/{id}") { r ->
        if (r.user().favouriteStores.remove(r.param("id").toIntOrNull()) == null) bad("not a favourite store")
    }

    val travel: (Req) -> Any? = { r ->
        val origin = point(r.query["origins"].orEmpty())
        val speed = when (r.query["mode"]?.lowercase()) { "driving" -> 8.3; "bicycling" -> 4.2; "transit" -> 6.9; else -> 1.4 }
        val elements = r.query["destinations"].orEmpty().split(Regex("\\||%7C", RegexOption.IGNORE_CASE)).filter { it.isNotBlank() }.map {
            val p = point(it)
            val metres = (km(origin.first, origin.second, p.first, p.second) * 1250).roundToInt()
            val seconds = (metres / speed).roundToInt()
            obj("status" to "OK", "distance" to obj("text" to if (metres < 1000) "$metres m" else "%.1f km".format(metres / 1000.0), "value" to metres),
                "duration" to obj("text" to "${(seconds + 59) / 60} min", "value" to seconds))
        }
        obj("status" to "OK", "rows" to listOf(obj("elements" to elements)))
    }
    get("maps/api/distancematrix/json", travel)
    get("distancematrix/json", travel)
}

fun StandInServer.stores(): List<JsonObject> = state.seed.list("stores")
fun StandInServer.findStore(number: String): JsonObject? =
    stores().firstOrNull { it.str("storeNumber") == number || it.str("storeNumber")!!.substringBefore('-') == number.substringBefore('-') }
fun StandInServer.store(number: String): JsonObject = findStore(number) ?: notFound("unknown store $number")

fun storeId(s: JsonObject) = s.str("storeNumber")!!.substringBefore('-').toInt()
private fun JsonObject.lat() = obj("coordinates")!!.num("latitude")!!
private fun JsonObject.lng() = obj("coordinates")!!.num("longitude")!!

private fun point(text: String): Pair<Double, Double> =
    text.split(',').mapNotNull { it.trim().toDoubleOrNull() }.takeIf { it.size == 2 }?.let { it[0] to it[1] } ?: bad("bad coordinates: $text")

fun km(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = sin(dLat / 2).let { it * it } + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).let { it * it }
    return 2 * 6371.0 * asin(sqrt(a))
}

/** The StoreDTO: features by name, and the next seven days' hours from the store's weekly hours in its market's time zone. */
fun StandInServer.storeJson(s: JsonObject): JsonObject {
    val hours = s.obj("hours") ?: JsonObject()
    val local = ZonedDateTime.now(ZoneId.of(state.seed.str("timeZone")))
    val time = DateTimeFormatter.ofPattern("HH:mm:ss")
    val days = (0..6).map { i ->
        val date = local.plusDays(i.toLong())
        val all = hours.bool("open24Hours") == true
        val key = date.dayOfWeek.name
        val span = if (all) listOf("00:00", "23:59") else if (hours.has(key)) hours.strings(key) else hours.strings("default")
        val (open, close) = span.map { LocalTime.parse(it) }.takeIf { it.size == 2 }?.let { it[0] to it[1] } ?: (null to null)
        val openNow = i == 0 && open != null && (all || local.toLocalTime() in open..close!!)
        obj("open" to (open != null), "open24Hours" to all, "date" to date.toLocalDate().toString() + "T00:00:00.0000000",
            "openTime" to open?.format(time), "closeTime" to close?.format(time), "openAsOfLocalTime" to openNow,
            "localTime" to if (i == 0) local.toLocalTime().format(time) else null)
    }
    val featureNames = state.seed.list("storeFeatures").associateBy { it.str("code") }
    return obj("id" to storeId(s), "name" to s.str("name"), "storeNumber" to s.str("storeNumber"), "phoneNumber" to s.str("phoneNumber"),
        "address" to s.obj("address")!!.copy().asJsonObject.apply { addProperty("storeId", storeId(s)) },
        "coordinates" to s.obj("coordinates"), "features" to s.strings("features").mapNotNull { featureNames[it] },
        "hoursNext7Days" to days, "today" to days.first(), "xopState" to if ("XO" in s.strings("features")) "available" else "unavailable")
}

