/*
 * Converts the nullable email preference payload into the EmailPreferences domain model.
 */
@file:JvmName("EmailPreferencesDTOKt")

package com.jaldara.emea.profile_kmm.data.remote.model

import com.jaldara.emea.base_kmm.data.domain.EmailPreferences
import com.jaldara.emea.base_kmm.utils.orFalse

/**
 * Each boolean goes through orFalse, and preferredCulture is handed on unchanged as
 * preferredLocale, so it stays null when absent.
 */
fun EmailPreferencesDTO.toCore() = EmailPreferences(
    generalEmailCommunicationRequired = generalEmailCommunicationRequired.orFalse(),
    personalizedEmailCommunicationRequired =personalizedEmailCommunicationRequired.orFalse(),
    requiresOptInConfirmation =requiresOptInConfirmation.orFalse(),
    preferredLocale = preferredCulture
)
