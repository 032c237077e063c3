/*
 * Registers a global RUM monitor only when none is registered yet. Its session sample rate comes
 * from the optional configuration, and a null configuration, session or rate gives 0f.
 */
package com.jaldara.emea.usecases

import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumMonitor
import com.jaldara.emea.base_kmm.common.usecases.InitRumUseCase
import com.jaldara.emea.base_kmm.data.vo.appsettings.RumConfigurationDTO

class InitRumUseCaseImpl : InitRumUseCase {
    override operator fun invoke(param: RumConfigurationDTO?) {
        if (!GlobalRum.isRegistered()) {
            val rumMonitor = RumMonitor.Builder()
                .sampleRumSessions(param?.session?.sampleRate?.toFloat() ?: 0f)
                .build()
            // registerIfAbsent keeps any monitor that was registered between the check above and
            // this call.
            GlobalRum.registerIfAbsent(rumMonitor)
        }
    }
}
