// Stand-in for the outside services the stand-ins in stubs/src reach through this server: place
// search (autocomplete and details) and the push provider's message-center inbox.
package standin.server

import java.text.Normalizer

internal fun StandInServer.outsideRoutes() {
    get("places/autocomplete") { r ->
        val input = fold(r.query["input"].orEmpty())
        val lat = r.query["lat"]?.toDoubleOrNull()
        val lng = r.query["lng"]?.toDoubleOrNull()
        val places = state.seed.list("places").filter { input.isNotBlank() && fold(it.str("name") + " " + it.str("address")).contains(input) }
            .sortedBy { if (lat != null && lng != null) km(lat, lng, it.num("lat")!!, it.num("lng")!!) else 0.0 }
        obj("predictions" to places.map { obj("placeId" to it.str("placeId"), "primaryText" to it.str("name"), "secondaryText" to it.str("address")) })
    }
    get("places/details") { r ->
        state.seed.list("places").firstOrNull { it.str("placeId") == r.query["placeId"] } ?: notFound("unknown place ${r.query["placeId"]}")
    }
    get("airship/messages") { obj("messages" to state.inbox.sortedByDescending { it.str("sentDate") }) }
    post("airship/messages/{id}/read") { r -> message(r.param("id")).addProperty("read", true) }
    delete("airship/messages/{id}") { r -> state.inbox.remove(message(r.param("id"))); Unit }
}

private fun StandInServer.message(id: String) = state.inbox.firstOrNull { it.str("id") == id } ?: notFound("unknown message $id")

private fun fold(text: String) = Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase()
