// Stand-in backend, payments: the card-checkout session service (card details -> session href), the
// customer's payment methods (PaymentApiServiceImpl), 3-D Secure intents whose absolute href points
// back here, the Cardinal validate call and the details behind a failed payment's error link.
package standin.server

import com.google.gson.JsonObject
import java.time.YearMonth

internal fun StandInServer.paymentRoutes() {
    post("checkout/sessions") { r ->
        val b = r.body
        val number = b.str("cardNumber").orEmpty().filter { it.isDigit() }
        val month = b.int("expiryMonth") ?: 0
        val year = (b.int("expiryYear") ?: 0).let { if (it in 0..99) 2000 + it else it }
        if (number.length !in 12..19 || !luhn(number)) bad("invalid card number")
        if (month !in 1..12 || YearMonth.of(year, month).isBefore(YearMonth.now())) bad("invalid expiry date")
        if (!Regex("\\d{3,4}").matches(b.str("cvc").orEmpty())) bad("invalid cvc")
        val session = Method(state.nextId("cs"), number, month, year)
        state.sessions[session.id] = session
        Reply(201, obj("sessionHref" to "${baseUrl}checkout/sessions/${session.id}"))
    }

    get("v1/me/paymentmethods") { r -> r.user().methods.map { methodJson(it) } }
    post("v1/me/paymentmethods") { r ->
        val user = r.user()
        val b = r.body
        val href = b.obj("session")?.str("href") ?: bad("a card-checkout session is required")
        val session = state.sessions.remove(href.substringAfterLast('/')) ?: bad("unknown or used checkout session")
        val method = Method(state.nextId("pm"), session.number, session.month, session.year).apply {
            nickname = b.str("nickname"); fullName = b.str("fullName"); billing = b.obj("billingAddress")
            isDefault = b.bool("isDefault") == true || user.methods.isEmpty()
        }
        val store = {
            if (method.isDefault) user.methods.forEach { it.isDefault = false }
            user.methods += method
            methodJson(method)
        }
        if (needs3ds(method)) startIntent(user, method, 0.0) { store() }.apply { addProperty("paymentMethodId", method.id); addProperty("amount", 0) }
        else { store(); obj("requiredAction" to "none", "paymentMethodId" to method.id) }
    }
    put("v1/me/paymentmethods/{id}") { r ->
        val user = r.user()
        val method = user.method(r.param("id"))
        val b = r.body
        b.str("nickname")?.let { method.nickname = it }
        b.str("fullName")?.let { method.fullName = it }
        b.obj("billingAddress")?.let { method.billing = it }
        b.int("expirationMonth")?.takeIf { it in 1..12 }?.let { method.month = it }
        b.int("expirationYear")?.takeIf { it > 0 }?.let { method.year = it }
        if (b.bool("isDefault") == true) user.methods.forEach { it.isDefault = it === method }
        methodJson(method)
    }
    delete("v1/me/paymentmethods/{id}/delete") { r ->
        val user = r.user()
        val method = user.method(r.param("id"))
        user.methods.remove(method)
        user.cards.mapNotNull { it.autoReload }.filter { it.methodId == method.id }.forEach { it.status = "disabled" }
        if (method.isDefault) user.methods.firstOrNull()?.isDefault = true
    }
    get("v1/me/payments/{id}") { r -> r.user(); state.paymentErrors[r.param("id")] ?: notFound("no such payment") }

    put("v1/me/intents/{id}") { r ->
        val intent = state.intents[r.param("id")]?.takeIf { it.userId == r.user().id } ?: bad("unknown payment intent")
        when {
            intent.stage == 0 && !r.body.obj("deviceData")?.str("collectionReference").isNullOrBlank() -> { intent.stage = 1; actionFields(intent) }
            intent.stage == 2 && r.body.has("challenge") -> { intent.stage = 3; state.intents.remove(intent.id); intent.finish(r) }
            else -> bad("payment intent is not waiting for this step")
        }
    }
    post("cardinal/validate") { r ->
        val intent = state.intents[r.body.str("transactionId").orEmpty()]
        val ok = intent != null && intent.stage == 1 && intent.payload == r.body.str("payload")
        if (ok) intent!!.stage = 2
        obj("actionCode" to if (ok) "SUCCESS" else "FAILURE", "jwt" to "cardinal.${r.body.str("transactionId")}.${if (ok) "ok" else "failed"}")
    }
}

fun User.method(id: String): Method = methods.firstOrNull { it.id == id } ?: bad("unknown payment method $id")

fun StandInServer.methodJson(m: Method) = obj("paymentMethodId" to m.id, "nickname" to m.nickname, "paymentType" to m.brand, "fullName" to m.fullName,
    "cardLast4Digits" to m.last4, "currencyCode" to state.currency, "isDefault" to m.isDefault, "expirationMonth" to m.month,
    "expirationYear" to m.year, "isTemporary" to false, "billingAddress" to m.billing, "paymentProviderType" to "torbetix")

fun StandInServer.needs3ds(m: Method) = m.number in state.seed.strings("threeDSecureCards")
fun StandInServer.declines(m: Method) = m.number in state.seed.strings("declinedCards")

/** Charges a payment method; a declined card answers 400 with a link to the failed payment's details. */
fun StandInServer.charge(m: Method, amount: Double, storeNumber: String?) {
    if (!declines(m)) return
    val id = state.nextId("pay")
    state.paymentErrors[id] = obj("type" to "CARD", "status" to "FAILED", "timestamp" to iso(), "amount" to money(amount).toString(),
        "currency" to state.currency, "reference" to id, "storeNumber" to storeNumber?.substringBefore('-')?.toIntOrNull())
    throw ApiError(400, "payment declined", "1000", "${baseUrl}v1/me/payments/$id")
}

/** Opens a 3-D Secure intent and answers its first step (device data collection). */
fun StandInServer.startIntent(user: User, method: Method, amount: Double, finish: (Req) -> Any?): JsonObject {
    val intent = Intent(state.nextId("pi"), user.id, method, amount) { r -> charge(method, amount, null); finish(r) }
    state.intents[intent.id] = intent
    return actionFields(intent)
}

/** requiredAction, deviceDataCollection/challenge and intent for the intent's current step. */
fun StandInServer.actionFields(intent: Intent): JsonObject {
    val href = obj("href" to "${baseUrl}v1/me/intents/${intent.id}", "token" to intent.id)
    return if (intent.stage == 0) obj("requiredAction" to "device_data_collection", "intent" to href,
        "deviceDataCollection" to obj("jwt" to "ddc.${intent.id}", "url" to "${baseUrl}cardinal/collect", "bin" to intent.method.number.take(6)))
    else obj("requiredAction" to "3ds_challenge", "intent" to href,
        "challenge" to obj("reference" to intent.id, "url" to "${baseUrl}cardinal/challenge", "jwt" to "chl.${intent.id}", "payload" to intent.payload))
}

fun luhn(number: String): Boolean = number.reversed().mapIndexed { i, c ->
    val d = c.digitToInt()
    if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
}.sum() % 10 == 0
