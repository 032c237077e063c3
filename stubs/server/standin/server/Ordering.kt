// Stand-in backend, ordering ahead (MOPApiServiceImpl): menus per store, the product catalogue,
// onboarding metadata, product status, nutrition, cross-sells, basket pricing with an order token,
// submit by order token (card balance, payment method with 3-D Secure, or wallet), receipts,
// favourite products, order preferences and the rewards shown in the basket.
package standin.server

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToInt

internal fun StandInServer.orderRoutes() {
    get("v2/menu") { r ->
        r.token()
        val kind = when {
            r.query["menuType"].equals("PROMO", true) -> "promo"
            r.query["featured"] == "true" -> "featured"
            else -> "main"
        }
        val store = r.query["storeNumber"]?.takeIf { it.isNotBlank() }?.let { store(it) }
        if (store != null && "XO" !in store.strings("features")) bad("store ${store.str("storeNumber")} does not take orders")
        val unavailable = store?.strings("unavailableSkus").orEmpty()
        val menu = catalogue().obj("menus")!!.obj(kind)!!.copy().asJsonObject
        if (!menu.has("sizes")) menu.add("sizes", catalogue().obj("sizeNames"))
        menu.list("entities").forEach { e ->
            val skus = listOfNotNull(e.str("sku")) + e.obj("sizes")?.entrySet().orEmpty().mapNotNull { (_, v) ->
                if (v.isJsonPrimitive) skuOf(v.asString) else null
            }
            if (skus.isNotEmpty() && skus.all { it in unavailable }) e.addProperty("outOfStock", true)
        }
        menu
    }
    get("v3/products") { r ->
        r.token()
        val modified = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).format(state.productsModified.atZone(ZoneOffset.UTC))
        Reply(200, catalogue().get("products"), mapOf("Last-Modified" to modified))
    }
    get("v2/menu/metadata") { r -> r.token(); catalogue().obj("metadata") }

    get("v1/me/products/favorites") { r -> obj("favoriteProducts" to r.user().favouriteProducts) }
    post("v1/me/products/favorites") { r ->
        val user = r.user()
        val item = r.body.obj("item") ?: bad("item required")
        if (skuOf(item.str("productId").orEmpty()) == null) bad("unknown product ${item.str("productId")}")
        obj("favoriteProductId" to state.nextId("fav"), "createDate" to iso(), "item" to item).also { user.favouriteProducts += it }
    }
    delete("v1/me/products/favorites/{id}") { r ->
        if (!r.user().favouriteProducts.removeIf { it.str("favoriteProductId") == r.param("id") }) bad("unknown favourite")
    }

    post("v1/products/status/{store}") { r ->
        r.token()
        val store = store(r.param("store"))
        val ordering = "XO" in store.strings("features")
        val unavailable = store.strings("unavailableSkus")
        val status = { sku: String? -> if (ordering && sku != null && prices().has(sku) && sku !in unavailable) "Purchasable" else "Unavailable" }
        val items = r.body.list("items").map { item ->
            item.copy().asJsonObject.apply {
                addProperty("status", status(sku(this)))
                list("childItems").forEach { it.addProperty("status", status(sku(it))) }
            }
        }
        obj("items" to items, "offers" to r.body.get("offers"), "serviceTime" to serviceTime(store, items.size))
    }
    post("v1/products/nutrition/{store}") { r ->
        r.token()
        store(r.param("store"))
        val items = r.body.list("items").map { item ->
            val product = productBySku(sku(item)) ?: bad("unknown product ${sku(item)}")
            val totals = sortedMapOf<String, Double>()
            product.obj("nutrition")?.entrySet()?.forEach { (k, v) -> v.asString.toDoubleOrNull()?.let { totals[k] = it } }
            item.list("childItems").forEach { c ->
                catalogue().obj("optionNutrition")?.obj(sku(c).orEmpty())?.entrySet()?.forEach { (k, v) ->
                    totals[k] = (totals[k] ?: 0.0) + v.asDouble * (c.int("quantity") ?: 1)
                }
            }
            obj("commerce" to item.obj("commerce"), "childItems" to item.get("childItems"),
                "nutrition" to totals.mapValues { (_, v) -> if (v == floor(v)) v.toInt().toString() else "%.1f".format(Locale.US, v) },
                "allergens" to product.list("translations").firstOrNull()?.get("allergens"))
        }
        obj("items" to items)
    }
    post("v1/{store}/cross-sells") { r ->
        r.user()
        val unavailable = store(r.param("store")).strings("unavailableSkus")
        val inCart = r.body.obj("cart")?.list("items").orEmpty().mapNotNull { productIdOf(sku(it)) }
        catalogue().list("crossSells").filter { cs -> cs.strings("parents").any { it in inCart } }
            .map { it.str("product")!! }.distinct()
            .filter { it !in inCart && skuOf(it)?.let { s -> s !in unavailable } == true }
            .map { id -> price(skuOf(id)!!).let { p -> obj("parentProductId" to inCart.first(), "crossSellProductId" to id, "price" to p, "starsEarned" to stars(p)) } }
    }
    post("v1/me/stores/{store}/priceOrder") { r -> priceOrder(r.user(), store(r.param("store")), r.body) }
    post("v1/me/stores/{store}/orderToken/{token}/submitOrder") { r -> submit(r) }
    get("v1/me/orders") { r ->
        val user = r.user()
        val since = r.header("If-Modified-Since")?.let { runCatching { Instant.parse(it) }.getOrNull() }
        val all = user.receipts.filter { since == null || !Instant.parse(it.str("isoDate")).isBefore(since) }.sortedByDescending { it.str("isoDate") }
        val offset = r.query["offset"]?.toIntOrNull() ?: 0
        val limit = r.query["limit"]?.toIntOrNull() ?: 50
        val page = all.drop(offset).take(limit)
        obj("orderHistoryItems" to page, "paging" to paging(all.size, offset, limit, page.size))
    }
    get("v2/preferences/order") { r -> r.user().orderPreferences }
    put("v2/preferences/order") { r ->
        val user = r.user()
        val meta = catalogue().obj("metadata")!!
        val size = r.body.str("drinkSize")
        val milk = r.body.str("milk")
        val shots = r.body.int("extraShots") ?: 0
        if (size != null && !meta.obj("sizes")!!.has(size)) bad("unknown size $size")
        if (milk != null && !meta.obj("milkChoices")!!.has(milk)) bad("unknown milk $milk")
        if (shots !in 0..4) bad("extraShots must be 0..4")
        user.orderPreferences = obj("drinkSize" to size, "milk" to milk, "extraShots" to shots)
        user.orderPreferences
    }
    get("v1/me/rewards") { r -> rewardsJson(r.user()) }
}

private fun StandInServer.catalogue() = state.seed.obj("catalogue")!!
private fun StandInServer.prices() = catalogue().obj("prices")!!
private fun StandInServer.price(sku: String) = prices().num(sku) ?: bad("unknown product $sku")
private fun StandInServer.products() = catalogue().list("products").filter { it.has("productId") }
private fun StandInServer.productBySku(sku: String?) = products().firstOrNull { it.str("sku") == sku }
private fun StandInServer.skuOf(productId: String) = products().firstOrNull { it.str("productId") == productId }?.str("sku")
private fun StandInServer.productIdOf(sku: String?) = productBySku(sku)?.str("productId")
private fun StandInServer.stars(amount: Double) = floor(amount * (state.seed.num("starsPerEuro") ?: 1.0))
private fun sku(item: JsonObject) = item.obj("commerce")?.str("sku")

/** Preparation time: a few minutes per item plus the store's orders of the last quarter hour. */
private fun StandInServer.serviceTime(store: JsonObject, items: Int): JsonObject {
    val recent = state.users.values.flatMap { it.receipts }.count {
        it.obj("inStoreOrder")?.str("storeNumber") == store.str("storeNumber") &&
            Instant.parse(it.str("isoDate")).isAfter(now().minus(15, ChronoUnit.MINUTES))
    }
    val min = 3 + items + 2 * recent
    return obj("minimumWait" to min, "maximumWait" to min + 5, "lineLength" to recent)
}

private fun StandInServer.priceOrder(user: User, store: JsonObject, body: JsonObject): JsonObject {
    val cart = body.obj("cart") ?: bad("cart required")
    if ("XO" !in store.strings("features")) bad("store does not take orders")
    val unavailable = store.strings("unavailableSkus")
    val lines = cart.list("items").map { item ->
        val sku = sku(item) ?: bad("item without sku")
        if (sku in unavailable) bad("$sku is not available in this store")
        val qty = item.int("quantity")?.takeIf { it > 0 } ?: 1
        val children = item.list("childItems").map { c ->
            val cq = c.int("quantity")?.takeIf { it > 0 } ?: 1
            obj("commerce" to c.obj("commerce"), "quantity" to cq, "status" to "Purchasable",
                "price" to money(price(sku(c) ?: bad("option without sku")) * cq * qty), "discounts" to emptyList<Any>())
        }
        obj("commerce" to item.obj("commerce"), "quantity" to qty, "status" to "Purchasable", "childItems" to children,
            "price" to money(price(sku) * qty + children.sumOf { it.num("price")!! }), "discounts" to mutableListOf<Any>())
    }
    if (lines.isEmpty()) bad("empty cart")
    // Each coupon or reward makes the dearest not yet discounted item free (one unit, without its options).
    val discounted = java.util.Collections.newSetFromMap(java.util.IdentityHashMap<JsonObject, Boolean>())
    val offers = cart.list("offers")
    offers.forEach { offer ->
        val code = offer.str("code") ?: bad("offer without code")
        val name = when (offer.str("type")) {
            "COUPON" -> user.coupons.firstOrNull { it.str("posCouponCode") == code && it.str("status").equals("Active", true) }?.let { it.str("name") ?: code }
            "REWARD" -> user.offers.firstOrNull { it.str("rootOfferId") == code }?.let { it.obj("offerDetails")?.str("title") ?: code }
            else -> null
        } ?: bad("offer $code is not available", "0")
        val line = lines.filter { it !in discounted }.maxByOrNull { price(sku(it)!!) } ?: bad("nothing left to apply $code to")
        discounted += line
        line.getAsJsonArray("discounts").add(obj("totalAmount" to price(sku(line)!!), "localDescription" to name, "code" to code))
    }
    lines.forEach { line ->
        val discount = line.list("discounts").sumOf { it.num("totalAmount")!! }
        val total = money(line.num("price")!! - discount)
        line.add("summary", obj("subTotalAmount" to line.num("price"), "discountAmount" to discount, "totalAmount" to total, "stars" to stars(total)))
    }
    val subtotal = money(lines.sumOf { it.num("price")!! })
    val discount = money(lines.sumOf { it.obj("summary")!!.num("discountAmount")!! })
    val total = money(subtotal - discount)
    val rate = state.seed.num("taxRate") ?: 0.1
    val tax = money(total - total / (1 + rate))
    val token = state.nextId("ot")
    val summary = obj("subTotalAmount" to subtotal, "discountAmount" to discount, "taxAmount" to tax, "totalAmount" to total, "stars" to stars(total))
    val taxes = listOf(obj("amount" to tax, "localTaxRateName" to "IVA ${(rate * 100).roundToInt()}%"))
    state.pricedOrders[token] = obj("userId" to user.id, "storeNumber" to store.str("storeNumber"), "items" to lines, "offers" to offers,
        "summary" to summary, "taxes" to taxes, "deliveryType" to body.obj("delivery")?.str("deliveryType"))
    return obj("cart" to obj("items" to lines, "offers" to offers), "orderToken" to token, "summary" to summary, "taxes" to taxes,
        "store" to obj("localCurrencyCode" to state.currency, "storeNumber" to store.str("storeNumber")))
}

private fun StandInServer.submit(r: Req): Any? {
    val user = r.user()
    val store = store(r.param("store"))
    val token = r.param("token")
    val order = state.pricedOrders[token]?.takeIf { it.str("userId") == user.id && it.str("storeNumber") == store.str("storeNumber") }
        ?: bad("unknown order token")
    if (order.bool("submitted") == true) bad("order already submitted")
    val total = order.obj("summary")!!.num("totalAmount")!!
    val tenders = r.body.list("tenders").ifEmpty { bad("no tender") }
    if (kotlin.math.abs(tenders.sumOf { it.str("amountToCharge")?.toDoubleOrNull() ?: 0.0 } - total) > 0.01) bad("tenders do not cover the order total")
    tenders.forEach { t ->
        val amount = t.str("amountToCharge")!!.toDouble()
        when (t.str("type")) {
            "SVC" -> if (user.card(t.str("id").orEmpty()).balance + 0.001 < amount) bad("insufficient card balance")
            "CARD" -> user.method(t.str("id").orEmpty())
            "WALLET" -> if (t.str("token").isNullOrBlank()) bad("wallet token required")
            else -> bad("unsupported tender ${t.str("type")}")
        }
    }
    val finish = { complete(user, store, token, order, tenders) }
    val secure = tenders.firstOrNull { it.str("type") == "CARD" && needs3ds(user.method(it.str("id")!!)) }
    if (secure != null) {
        val method = user.method(secure.str("id")!!)
        val others = tenders - secure
        return startIntent(user, method, total) { complete(user, store, token, order, others, secure) }
            .apply { addProperty("paymentMethodId", method.id); addProperty("amount", (total * 100).roundToInt()) }
    }
    return finish()
}

/** Takes the payments, stores the receipt and history, adds stars and redeems the offers used. */
private fun StandInServer.complete(user: User, store: JsonObject, token: String, order: JsonObject, tenders: List<JsonObject>, paid: JsonObject? = null): JsonObject {
    val storeNumber = store.str("storeNumber")!!
    tenders.filter { it.str("type") == "CARD" }.forEach { charge(user.method(it.str("id")!!), it.str("amountToCharge")!!.toDouble(), storeNumber) }
    tenders.filter { it.str("type") == "SVC" }.forEach { debit(user, user.card(it.str("id")!!), it.str("amountToCharge")!!.toDouble(), store) }
    (tenders + listOfNotNull(paid)).filter { it.str("type") != "SVC" }.forEach {
        state.addHistory(user, "Payment", null, it.str("amountToCharge")!!.toDouble(), "purchaseChannel" to "MOP",
            "payment" to obj("type" to it.str("type"), "status" to "SUCCESSFUL", "reference" to token, "storeNumber" to storeId(store)))
    }
    order.addProperty("submitted", true)
    val summary = order.obj("summary")!!
    val earned = summary.num("stars")!!
    val serviceTime = serviceTime(store, order.list("items").size)
    order.list("offers").forEach { offer ->
        if (offer.str("type") == "COUPON") user.coupons.firstOrNull { it.str("posCouponCode") == offer.str("code") }?.let {
            it.addProperty("status", "Redeemed"); it.addProperty("lastRedemptionDate", iso())
            state.addHistory(user, "Coupon", null, 0.0, "coupon" to it.copy())
        } else user.offers.removeIf { it.str("rootOfferId") == offer.str("code") }
    }
    addStars(user, earned)
    state.addHistory(user, "Points", null, summary.num("totalAmount")!!, "points" to listOf(obj("pointType" to "Purchases", "pointsEarned" to earned)))
    val items = order.list("items").map { line ->
        obj("quantity" to line.int("quantity"), "commerce" to receiptCommerce(line), "status" to "Purchasable", "price" to obj("amount" to line.num("price")),
            "childItems" to line.list("childItems").map { c -> obj("quantity" to c.int("quantity"), "commerce" to receiptCommerce(c), "price" to obj("amount" to c.num("price"))) },
            "summary" to obj("totalPrice" to line.obj("summary")!!.num("totalAmount"), "discountAmount" to line.obj("summary")!!.num("discountAmount"),
                "subtotalAmount" to line.num("price")), "pointsEarned" to line.obj("summary")!!.num("stars"))
    }
    user.receipts += obj("id" to token, "isVoid" to false, "isoDate" to iso(), "orderType" to 1,
        "inStoreOrder" to obj("checkId" to token, "storeNumber" to storeNumber, "expressOrder" to obj("orderToken" to token, "serviceTime" to serviceTime)),
        "basket" to obj("summary" to obj("discountAmount" to summary.num("discountAmount"), "taxAmount" to summary.num("taxAmount"),
            "totalAmount" to summary.num("totalAmount"), "currencyCode" to state.currency), "items" to items, "preparation" to order.str("deliveryType")),
        "payments" to (tenders + listOfNotNull(paid)).map { obj("tenderId" to it.str("id"), "tenderAmount" to it.str("amountToCharge")!!.toDouble(),
            "tenderDescription" to it.str("type"), "currencyCode" to state.currency) },
        "taxes" to order.get("taxes"), "receiptLines" to items.map { obj("description" to (productBySku(sku(it))?.str("name") ?: sku(it))) },
        "pointsEarned" to earned)
    return obj("orderToken" to token, "storeNumber" to storeId(store), "serviceTime" to serviceTime)
}

/** A receipt's CommerceDTO, whose productId and altProductIds keys are required. */
private fun StandInServer.receiptCommerce(line: JsonObject) =
    obj("sku" to sku(line), "productId" to (productIdOf(sku(line)) ?: JsonNull.INSTANCE), "altProductIds" to emptyList<String>())

/** Stars count towards the level and the next free drink; each full threshold issues a reward coupon. */
private fun StandInServer.addStars(user: User, earned: Double) {
    user.stars += earned
    user.towardReward += earned
    val threshold = rewardsJson(user).obj("rewardsProgram")!!.list("tierInfos")
        .firstOrNull { it.str("tierLevelName") == rewardsJson(user).str("currentLevel") }?.num("tierPointsFreeItemThreshold") ?: return
    while (threshold > 0 && user.towardReward >= threshold) {
        user.towardReward -= threshold
        user.coupons += obj("couponCode" to "FREE", "name" to state.seed.str("freeDrinkCouponName"), "status" to "Active",
            "posCouponCode" to state.nextId("FREE"), "expirationDate" to iso(now().plus(30, ChronoUnit.DAYS)))
    }
}
