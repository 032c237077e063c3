// Stand-in backend's in-memory state (accounts, tokens, cards, payment methods, rewards, history,
// orders), built from seed.json and changed only by the requests the app makes.
package standin.server

import com.google.gson.JsonObject
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.atomic.AtomicLong

class Token(val access: String, val refresh: String, val userId: String?, var expiresAt: Long)

class AutoReload(val id: String, var status: String, var amount: Double, var trigger: Double, var methodId: String?, var type: String) {
    val active get() = status.equals("active", true) || status.equals("enabled", true)
}

class Card(val id: String, val number: String, val pin: String, var balance: Double, var nickname: String, val digital: Boolean) {
    var primary = false
    var balanceDate: Instant = now()
    var autoReload: AutoReload? = null
}

/** A card that pays (a payment method, or a checkout session not yet stored). */
class Method(val id: String, val number: String, var month: Int, var year: Int) {
    var nickname: String? = null
    var fullName: String? = null
    var billing: JsonObject? = null
    var isDefault = false
    val last4 get() = number.takeLast(4)
    val brand get() = when (number.first()) { '4' -> "visa"; '5', '2' -> "mastercard"; '3' -> "amex"; '6' -> "discover"; else -> "card" }
}

class User(val id: String, var email: String, var password: String, val info: JsonObject) {
    var verified = true
    val cards = mutableListOf<Card>()
    val methods = mutableListOf<Method>()
    val history = mutableListOf<JsonObject>()
    val receipts = mutableListOf<JsonObject>()
    val favouriteStores = linkedMapOf<Int, String>()
    val favouriteProducts = mutableListOf<JsonObject>()
    var orderPreferences = JsonObject()
    var stars = 0.0
    var towardReward = 0.0
    val coupons = mutableListOf<JsonObject>()
    val offers = mutableListOf<JsonObject>()
    val devices = mutableListOf<JsonObject>()
}

/** A payment that waits for 3-D Secure: device data, then the challenge (validated by cardinal/validate), then [finish]. */
class Intent(val id: String, val userId: String, val method: Method, val amount: Double, val finish: (Req) -> Any?) {
    var stage = 0
    val payload = "pl-$id"
}

class State(val server: StandInServer, val seed: JsonObject) {
    private val counter = AtomicLong(1000)
    fun nextId(prefix: String) = "$prefix-${counter.incrementAndGet()}"

    val market = seed.str("market")!!
    val currency = seed.str("currency")!!
    val users = linkedMapOf<String, User>()
    val tokens = hashMapOf<String, Token>()
    val refreshTokens = hashMapOf<String, Token>()
    val cardStock = seed.list("cardStock").associateBy { it.str("cardNumber")!! }.toMutableMap()
    val sessions = hashMapOf<String, Method>()
    val intents = hashMapOf<String, Intent>()
    val paymentErrors = hashMapOf<String, JsonObject>()
    val pricedOrders = hashMapOf<String, JsonObject>()
    val inbox = seed.list("inbox").map { it.copy().asJsonObject.apply { add("sentDate", json(daysAgo(this))); addProperty("read", false) } }.toMutableList()
    val productsModified: Instant = now().truncatedTo(ChronoUnit.SECONDS)

    init {
        seed.list("customers").forEach { c ->
            val user = addUser(c.str("email")!!, c.str("password")!!, c.obj("user")!!)
            c.list("cards").forEach { addCard(user, it.str("cardNumber")!!, it.str("pin").orEmpty(), it.num("balance") ?: 0.0, it.str("nickname"), false) }
            c.list("paymentMethods").forEach { m ->
                user.methods += Method(nextId("pm"), m.str("cardNumber")!!, m.int("expiryMonth")!!, m.int("expiryYear")!!).apply {
                    nickname = m.str("nickname"); fullName = m.str("fullName"); isDefault = m.bool("isDefault") ?: false; billing = m.obj("billingAddress")
                }
            }
            c.obj("rewards")?.let { r ->
                user.stars = r.num("stars") ?: 0.0
                user.towardReward = r.num("towardReward") ?: 0.0
                r.list("coupons").forEach { user.coupons += it.copy().asJsonObject.apply { add("expirationDate", json(daysAgo(this))) } }
                r.list("offers").forEach { user.offers += it.copy().asJsonObject }
            }
            c.list("history").forEach { h ->
                user.history += h.copy().asJsonObject.apply {
                    val date = daysAgo(this)
                    addProperty("historyId", nextId("h")); addProperty("cardId", user.cards.first().id)
                    addProperty("isoDate", date); addProperty("modifiedDate", date)
                    addProperty("currency", currency); addProperty("localCurrency", currency)
                }
            }
            user.orderPreferences = seed.obj("orderPreferences")!!.copy().asJsonObject
        }
    }

    /** An ISO instant `daysAgo` days before now (negative: in the future), removing the field. */
    private fun daysAgo(o: JsonObject): String = iso(now().minus(((o.remove("daysAgo")?.asDouble ?: 0.0) * 86400).toLong(), ChronoUnit.SECONDS))

    fun addUser(email: String, password: String, info: JsonObject): User {
        val user = User(nextId("u"), email, password, info.copy().asJsonObject)
        user.info.addProperty("email", email)
        user.info.addProperty("exId", user.id)
        user.orderPreferences = seed.obj("orderPreferences")!!.copy().asJsonObject
        users[user.id] = user
        return user
    }

    fun userByEmail(email: String) = users.values.firstOrNull { it.email.equals(email, ignoreCase = true) }

    fun addCard(user: User, number: String, pin: String, balance: Double, nickname: String?, digital: Boolean): Card {
        val card = Card(nextId("card"), number, pin, balance, nickname ?: "Tarjeta ${number.takeLast(4)}", digital)
        card.primary = user.cards.isEmpty()
        user.cards += card
        return card
    }

    fun issueToken(userId: String?): Token {
        val token = Token(nextId("at") + "-" + java.util.UUID.randomUUID(), nextId("rt") + "-" + java.util.UUID.randomUUID(), userId,
            System.currentTimeMillis() + 1000L * (seed.num("tokenLifetimeSeconds") ?: 3600.0).toLong())
        tokens[token.access] = token
        refreshTokens[token.refresh] = token
        return token
    }

    fun revoke(token: Token) {
        tokens.remove(token.access)
        refreshTokens.remove(token.refresh)
    }

    fun addHistory(user: User, type: String, card: Card?, amount: Double, vararg fields: Pair<String, Any?>): JsonObject {
        val date = iso()
        val item = obj("historyId" to nextId("h"), "historyType" to type, "cardId" to card?.id, "isoDate" to date, "modifiedDate" to date,
            "currency" to currency, "localCurrency" to currency, "totalAmount" to money(amount), *fields)
        user.history += item
        return item
    }

    fun svcHistory(user: User, card: Card, kind: String, amount: Double, store: JsonObject? = null, channel: String? = null) =
        addHistory(user, "SvcTransaction", card, amount, "purchaseChannel" to channel,
            "svcTransaction" to obj("transactionType" to kind, "transactionAmount" to money(amount), "localDate" to iso(),
                "storeNumber" to store?.str("storeNumber"), "localizedStoreName" to store?.str("name")))
}
