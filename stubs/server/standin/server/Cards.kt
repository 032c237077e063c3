// Stand-in backend, stored-value cards: list, balance, register (number + PIN) and digital cards,
// nickname, primary, remove, reload charged to a payment method (3-D Secure when the method needs
// it), auto-reload, transfer and the card history, as CardsApiServiceImpl and HistoryApiServiceImpl
// call them.
package standin.server

import com.google.gson.JsonObject
import java.time.Instant

internal fun StandInServer.cardRoutes() {
    get("v1/me/cards") { r -> r.user().cards.map { cardJson(it) } }
    get("v1/me/cards/history") { r -> history(r) }
    get("v1/me/cards/{id}/balance-realtime") { r -> balanceJson(r.user().card(r.param("id"))) }
    post("v1/me/cards/register") { r ->
        cardJson(registerPhysical(r.user(), r.body.str("cardNumber").orEmpty(), r.body.str("pin").orEmpty()))
    }
    post("v1/me/cards/register-digital") { r -> cardJson(registerDigital(r.user())) }
    put("v1/me/cards/{id}") { r ->
        val nickname = r.body.str("nickname")?.trim().orEmpty()
        if (nickname.isEmpty() || nickname.length > 25) bad("invalid nickname")
        r.user().card(r.param("id")).nickname = nickname
    }
    put("v1/me/cards/{id}/primary") { r ->
        val user = r.user()
        val card = user.card(r.param("id"))
        user.cards.forEach { it.primary = it === card }
    }
    post("v1/me/cards/{id}/unregister") { r ->
        val user = r.user()
        val card = user.card(r.param("id"))
        user.cards.remove(card)
        if (card.primary) user.cards.firstOrNull()?.primary = true
    }
    post("v1/me/cards/transfer") { r ->
        val user = r.user()
        val source = user.card(r.body.str("sourceCardId").orEmpty())
        val target = user.card(r.body.str("targetCardId").orEmpty())
        if (source === target) bad("source and target are the same card")
        val amount = money(r.body.num("amount") ?: source.balance)
        if (amount <= 0 || amount > source.balance + 0.001) bad("invalid transfer amount")
        source.balance = money(source.balance - amount); source.balanceDate = now()
        target.balance = money(target.balance + amount); target.balanceDate = now()
        state.svcHistory(user, source, "BalanceTransferFrom", amount)
        state.svcHistory(user, target, "BalanceTransferTo", amount)
        listOf(balanceJson(source), balanceJson(target))
    }
    post("v1/me/cards/{id}/reload") { r ->
        val user = r.user()
        val card = user.card(r.param("id"))
        val amount = (r.body.num("amount") ?: 0.0)
        if (amount <= 0 || amount > (state.seed.num("maxReload") ?: 500.0)) bad("invalid reload amount")
        val methodId = r.body.str("paymentMethodId")
        if (methodId.isNullOrBlank()) {
            if (r.body.str("paymentToken").isNullOrBlank()) bad("payment method required")
            credit(user, card, amount)
            return@post balanceJson(card)
        }
        val method = user.method(methodId)
        if (needs3ds(method)) return@post startIntent(user, method, amount) { credit(user, card, amount); balanceJson(card) }
        charge(method, amount, null)
        credit(user, card, amount)
        balanceJson(card)
    }
    post("v1/me/cards/{id}/autoreload") { r ->
        val user = r.user()
        val card = user.card(r.param("id"))
        val b = r.body
        val method = user.method(b.str("paymentMethodId").orEmpty())
        val amount = b.num("amount") ?: b.num("reloadAmount") ?: 0.0
        val trigger = b.num("triggerAmount") ?: b.num("reloadThreshold") ?: 0.0
        if (amount <= 0 || trigger < 0) bad("invalid auto-reload amounts")
        val save = {
            card.autoReload = AutoReload(card.autoReload?.id ?: state.nextId("ar"), b.str("status") ?: "active", amount, trigger, method.id,
                b.str("autoReloadType") ?: b.str("type") ?: "Amount")
            autoReloadJson(card)
        }
        val enabling = (b.str("status") ?: "active").let { it.equals("active", true) || it.equals("enabled", true) }
        if (enabling && needs3ds(method)) startIntent(user, method, amount) { save() } else save()
    }
    put("v1/me/cards/{id}/autoreload/disable") { r ->
        val card = r.user().card(r.param("id"))
        card.autoReload?.status = "disabled"
    }
}

fun User.card(id: String): Card = cards.firstOrNull { it.id == id } ?: bad("unknown card $id")

fun StandInServer.cardJson(card: Card) = obj(
    "cardId" to card.id, "cardNumber" to card.number, "nickname" to card.nickname, "cardClass" to "SVC",
    "type" to if (card.digital) "Digital" else "Physical", "balanceCurrencyCode" to state.currency, "submarketCode" to state.market,
    "balance" to card.balance, "balanceDate" to iso(card.balanceDate),
    "imageUrls" to listOf(obj("imageType" to "androidFullXxhdpi", "uri" to state.seed.str("cardImageUrl")),
        obj("imageType" to "androidThumbXxhdpi", "uri" to state.seed.str("cardImageUrl"))),
    "primary" to card.primary, "partner" to false, "digital" to card.digital, "owner" to true,
    "actions" to listOf("Reload", "Transfer", "AutoReload", "Unregister"),
    "autoReloadProfile" to card.autoReload?.let { autoReloadJson(card) })

fun StandInServer.balanceJson(card: Card) = obj("cardId" to card.id, "balance" to card.balance, "balanceDate" to iso(card.balanceDate),
    "balanceCurrencyCode" to state.currency, "cardNumber" to card.number)

fun StandInServer.autoReloadJson(card: Card) = card.autoReload!!.let {
    obj("autoReloadId" to it.id, "cardId" to card.id, "autoReloadType" to it.type, "status" to it.status, "day" to 0,
        "triggerAmount" to it.trigger, "amount" to it.amount, "paymentMethodId" to it.methodId, "currency" to state.currency)
}

fun StandInServer.registerPhysical(user: User, number: String, pin: String): Card {
    val digits = number.filter { it.isDigit() }
    if (state.users.values.any { u -> u.cards.any { it.number == digits } }) bad("card already registered")
    val stock = state.cardStock[digits]?.takeIf { it.str("pin") == pin } ?: bad("invalid card number or PIN")
    state.cardStock.remove(digits)
    val card = state.addCard(user, digits, pin, stock.num("balance") ?: 0.0, null, false)
    state.svcHistory(user, card, "Activation", card.balance)
    return card
}

fun StandInServer.registerDigital(user: User): Card {
    val number = "7" + (state.nextId("n").filter { it.isDigit() }).padStart(15, '0')
    return state.addCard(user, number, "", 0.0, null, true).also { state.svcHistory(user, it, "Activation", 0.0) }
}

fun StandInServer.credit(user: User, card: Card, amount: Double) {
    card.balance = money(card.balance + amount)
    card.balanceDate = now()
    state.svcHistory(user, card, "Reload", amount)
}

/** Pays from the card's balance; an active auto-reload then tops the card up from its payment method. */
fun StandInServer.debit(user: User, card: Card, amount: Double, store: JsonObject?) {
    if (card.balance + 0.001 < amount) bad("insufficient card balance")
    card.balance = money(card.balance - amount)
    card.balanceDate = now()
    state.svcHistory(user, card, "Purchase", amount, store, "MOP")
    val auto = card.autoReload?.takeIf { it.active && card.balance < it.trigger } ?: return
    val method = user.methods.firstOrNull { it.id == auto.methodId } ?: return
    if (!declines(method)) credit(user, card, auto.amount)
}

private fun StandInServer.history(r: Req): Reply {
    val user = r.user()
    val since = r.header("If-Modified-Since")?.let { runCatching { Instant.parse(it) }.getOrNull() }
    val items = user.history.filter { since == null || !Instant.parse(it.str("modifiedDate")).isBefore(since) }
        .sortedByDescending { it.str("isoDate") }
    val headers = mapOf("Date" to iso())
    if (since != null && items.isEmpty()) return Reply(304, null, headers)
    val offset = r.query["offset"]?.toIntOrNull() ?: 0
    val limit = r.query["limit"]?.toIntOrNull() ?: 50
    val page = items.drop(offset).take(limit)
    return Reply(200, obj("historyItems" to page, "paging" to paging(items.size, offset, limit, page.size)), headers)
}

fun paging(total: Int, offset: Int, limit: Int, returned: Int) = obj("total" to total, "offset" to offset, "limit" to limit, "returned" to returned)
