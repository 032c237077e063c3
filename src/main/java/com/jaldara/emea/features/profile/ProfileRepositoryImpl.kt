/*
 * Stores the app passcode through the encryption helper. Removing it passes an empty pincode to
 * the same update call.
 */
package com.jaldara.emea.features.profile

import com.jaldara.emea.domain.repositories.ProfileRepository
import com.jaldara.emea.utils.security.encryption.EncryptionHelper

class ProfileRepositoryImpl(private val encryptionHelper: EncryptionHelper): ProfileRepository {
    override suspend fun updatePassCode(passCode: String) {
        encryptionHelper.updatePincode(passCode)
    }

    override suspend fun removePassCode() {
        encryptionHelper.updatePincode("")
    }

}
