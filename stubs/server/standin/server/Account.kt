// Stand-in backend, accounts: OAuth tokens (client_credentials, password, refresh_token), sign-up,
// password checks, profile, email preferences, birthday, partner number, server settings and device
// registration, as the app's AuthApiService, AccountApiService, ProfileApiServiceImpl,
// PreferencesApiService and DeviceRegistrationApiService call them.
package standin.server

import com.google.gson.JsonObject
import java.util.Base64

internal fun StandInServer.authRoutes() {
    post("v1/oauth/token") { r ->
        val f = r.form
        if (f["client_id"].isNullOrBlank() || f["client_secret"].isNullOrBlank()) throw ApiError(401, "invalid_client", Req.AUTH_ERROR)
        val user: User? = when (f["grant_type"]) {
            "client_credentials" -> null
            "password" -> state.userByEmail(f["username"].orEmpty())?.takeIf { it.password == f["password"] }
                ?: bad("invalid username or password", "2")
            "refresh_token" -> {
                val old = state.refreshTokens[f["refresh_token"].orEmpty()] ?: throw ApiError(401, "invalid refresh token", Req.AUTH_ERROR)
                state.revoke(old)
                old.userId?.let { state.users[it] }
            }
            else -> bad("unsupported_grant_type")
        }
        val needsVerification = user != null && !user.verified
        val token = state.issueToken(if (needsVerification) null else user?.id)
        obj("access_token" to token.access, "refresh_token" to token.refresh,
            "expires_in" to ((token.expiresAt - System.currentTimeMillis() + 999) / 1000), "requires_account_verification" to needsVerification)
    }
    delete("v1/me/authorization/tokens/token") { r -> state.revoke(r.token()) }

    post("v1/account/create") { r ->
        r.token()
        val b = r.body
        val email = b.str("email")?.trim().orEmpty()
        val password = b.str("password").orEmpty()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) bad("invalid email")
        if (password.length < 8) bad("password too short")
        if (state.userByEmail(email) != null) bad("an account with this email already exists", "1")
        val info = obj("firstName" to b.str("firstName"), "lastName" to b.str("lastName"), "subMarket" to (r.query["market"] ?: b.str("market") ?: state.market).uppercase(),
            "birthDay" to b.int("birthDay"), "birthMonth" to b.int("birthMonth"), "mobileNumber" to b.str("mobileNumber"), "gender" to b.str("gender"),
            "partner" to false, "receiveStarbucksEmailCommunications" to (b.bool("receiveStarbucksEmailCommunications") ?: false),
            "generalEmailCommunicationRequired" to (b.bool("receiveGeneralEmailCommunications") ?: false),
            "personalizedEmailCommunicationRequired" to (b.bool("receivePersonalizedEmailCommunications") ?: false),
            "preferredCulture" to b.str("language"))
        val user = state.addUser(email, password, info)
        user.verified = !(state.seed.bool("newAccountsNeedVerification") ?: false)
        val cardNumber = b.str("cardNumber")
        if (!cardNumber.isNullOrBlank()) registerPhysical(user, cardNumber, b.str("cardPinCode").orEmpty())
        else if (b.bool("createDigitalCard") == true) registerDigital(user)
        obj("user" to obj("requiresAccountVerification" to !user.verified))
    }
    post("v1/login/forgot-password") { r ->
        r.token()
        if (r.body.str("emailAddress").isNullOrBlank() && r.body.str("userName").isNullOrBlank()) bad("email required")
    }
    post("v1/me/login/validate-password") { r ->
        val user = r.user()
        val sent = r.body.str("password").orEmpty()
        val password = if (r.body.bool("encoded") == true) runCatching { String(Base64.getDecoder().decode(sent)) }.getOrDefault("") else sent
        if (password != user.password) bad("wrong password", "2")
    }

    get("v1/me/profile") { r ->
        val user = r.user()
        obj("user" to user.info, "starbucksCards" to user.cards.map { cardJson(it) }, "paymentMethods" to user.methods.map { methodJson(it) },
            "rewardsSummary" to rewardsJson(user))
    }
    get("v1/me") { r -> r.user().info }
    put("v1/preferences/email") { r ->
        val user = r.user()
        val b = r.body
        val general = b.bool("isGeneralEmailCommunicationRequired") ?: false
        val personalized = b.bool("isPersonalizedEmailCommunicationRequired") ?: false
        val newlyOn = general && user.info.bool("generalEmailCommunicationRequired") != true
        user.info.addProperty("generalEmailCommunicationRequired", general)
        user.info.addProperty("personalizedEmailCommunicationRequired", personalized)
        b.str("preferredCulture")?.let { user.info.addProperty("preferredCulture", it) }
        obj("requiresOptInConfirmation" to newlyOn, "generalEmailCommunicationRequired" to general,
            "personalizedEmailCommunicationRequired" to personalized, "preferredCulture" to user.info.str("preferredCulture"))
    }
    put("v1/me/birthday") { r ->
        val user = r.user()
        val day = r.body.int("birthDay") ?: 0
        val month = r.body.int("birthMonth") ?: 0
        if (month !in 1..12 || day !in 1..java.time.Month.of(month).maxLength()) bad("invalid birthday")
        user.info.addProperty("birthDay", day)
        user.info.addProperty("birthMonth", month)
    }
    put("v1/me/partner") { r ->
        val user = r.user()
        val payroll = r.body.str("payrollId").orEmpty()
        if (payroll !in state.seed.strings("partnerNumbers") || r.body.str("organizationId").isNullOrBlank()) bad("unknown partner number")
        user.info.addProperty("partner", true)
    }

    get("v1/settings/android/{version}/{market}") { r ->
        r.token()
        val market = r.param("market").uppercase()
        val settings = state.seed.obj("marketSettings")!!.copy().asJsonObject.apply { addProperty("userId", r.userOrNull()?.id.orEmpty()) }
        obj("appSettings" to obj("markets" to obj(market to settings)))
    }
    post("v1/me/devices/register") { r ->
        val user = r.user()
        user.devices.removeAll { it.str("hardwareDeviceid") == r.body.str("hardwareDeviceid") }
        user.devices += r.body
    }
    post("v1/me/devices/reporting/report") { r ->
        val user = r.user()
        val number = r.body.str("starbucksCardNumber")
        if (number != null && user.cards.none { it.number == number }) bad("unknown card")
        user.devices.firstOrNull { it.str("id") == r.body.str("deviceId") || it.str("hardwareDeviceid") == r.body.str("deviceId") }
            ?.addProperty("lastAction", r.body.str("actionCode"))
    }
}

fun StandInServer.rewardsJson(user: User): JsonObject {
    val program = state.seed.obj("rewardsProgram")!!
    val tiers = program.list("tierInfos")
    val level = tiers.lastOrNull { user.stars >= (it.num("tierPointsEntryThreshold") ?: 0.0) } ?: tiers.first()
    val next = tiers.getOrNull(tiers.indexOf(level) + 1)
    return obj("currentLevel" to level.str("tierLevelName"), "nextLevel" to next?.str("tierLevelName"),
        "pointsTotal" to user.stars, "pointsEarnedTowardNextFreeReward" to user.towardReward,
        "pointsNeededForNextFreeReward" to ((level.num("tierPointsFreeItemThreshold") ?: 0.0) - user.towardReward),
        "pointsNeededForNextLevel" to next?.let { (it.num("tierPointsEntryThreshold") ?: 0.0) - user.stars },
        "pointsNeededForCurrentTierThreshold" to maxOf(0.0, (level.num("tierPointsExitThreshold") ?: 0.0) - user.stars),
        "cardHolderSinceDate" to user.info.str("cardHolderSinceDate"), "dateRetrieved" to iso(),
        "myTiers" to listOf(obj("tierNumber" to tiers.indexOf(level) + 1, "tierLevelName" to level.str("tierLevelName"))),
        "rewardsProgram" to program, "coupons" to user.coupons, "rewardStoreOffers" to user.offers)
}
