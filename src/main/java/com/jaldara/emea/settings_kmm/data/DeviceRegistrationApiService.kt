/*
 * Holds a StarbucksHttpClient as a public property for device registration network access.
 */
package com.jaldara.emea.settings_kmm.data

import com.jaldara.emea.base_kmm.data.StarbucksHttpClient

class DeviceRegistrationApiService(val starbucksHttpClient: StarbucksHttpClient)
