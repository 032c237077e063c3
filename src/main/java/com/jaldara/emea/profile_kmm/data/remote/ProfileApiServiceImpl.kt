/*
 * Implements the profile remote calls by building a KtorRequestParams for each operation and
 * passing it to the injected HTTP client's performRequest. Every call authenticates with the user
 * token. Responses that carry a body are turned from DTOs into core models with toCore, while the
 * birthday and partner-number updates read the result's data and discard it. The class keeps no
 * state of its own, so its calls need no set order.
 */
package com.jaldara.emea.profile_kmm.data.remote

import com.jaldara.emea.base_kmm.common.coremodels.User
import com.jaldara.emea.base_kmm.common.coremodels.UserBirthday
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.domain.EmailPreferences
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.profile_kmm.data.remote.model.EmailPreferencesDTO
import com.jaldara.emea.profile_kmm.data.remote.model.UpdateBirthdayDTO
import com.jaldara.emea.profile_kmm.data.remote.model.UpdateEmailPreferencesDTO
import com.jaldara.emea.profile_kmm.data.remote.model.UpdatePartnerNumberDTO
import com.jaldara.emea.profile_kmm.data.remote.model.UserDTO
import com.jaldara.emea.profile_kmm.data.remote.model.toCore

import io.ktor.http.HttpMethod

class ProfileApiServiceImpl(private val starbucksHttpClient: StarbucksHttpClient) :
    ProfileApiService {

    /**
     * Fetches the signed-in user's profile from v1/me and maps the UserDTO in the response's data
     * to a User.
     */
    override suspend fun getUser(): User {
        return starbucksHttpClient.performRequest<UserDTO>(
            KtorRequestParams(
                httpMethod = HttpMethod.Get,
                url = "v1/me",
                tokenType = AuthorizationType.USER_TOKEN,
            )
        ).data.toCore()
    }

    override suspend fun updateEmailPreferences(
        exId: String,
        email: String,
        emailPreferences: EmailPreferences
    ): EmailPreferences {
        // exId and email fill the external user id and address fields, while the two flags come
        // from emailPreferences; a null preferredLocale is sent as an empty preferredCulture. The
        // response DTO is mapped back, so callers receive the server's stored preferences rather
        // than their own input.
        return starbucksHttpClient.performRequest<EmailPreferencesDTO>(
            KtorRequestParams(
                httpMethod = HttpMethod.Put,
                url = "v1/preferences/email",
                tokenType = AuthorizationType.USER_TOKEN,
                body = UpdateEmailPreferencesDTO(
                    emailAddress = email,
                    externalUserId = exId,
                    isGeneralEmailCommunicationRequired = emailPreferences.generalEmailCommunicationRequired,
                    isPersonalizedEmailCommunicationRequired = emailPreferences.personalizedEmailCommunicationRequired,
                    preferredCulture = emailPreferences.preferredLocale ?: "",
                )
            )
        ).data.toCore()
    }

    override suspend fun updateBirthday(birthday: UserBirthday) {
        starbucksHttpClient.performRequest<Unit>(
            KtorRequestParams(
                httpMethod = HttpMethod.Put,
                url = "v1/me/birthday",
                tokenType = AuthorizationType.USER_TOKEN,
                body = UpdateBirthdayDTO(
                    birthday.birthDay,
                    birthday.birthMonth,
                )
            )
        ).data
    }

    override suspend fun updatePartnerNumber(organizationId: String, partnerNumber: String) {
        starbucksHttpClient.performRequest<Unit>(
            KtorRequestParams(
                httpMethod = HttpMethod.Put,
                url = "v1/me/partner",
                tokenType = AuthorizationType.USER_TOKEN,
                body = UpdatePartnerNumberDTO(
                    organizationId,
                    payrollId = partnerNumber
                )
            )
        ).data
    }
}
