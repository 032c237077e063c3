/*
 * Runs the force-update use case in its own scope and calls back only when it returns true.
 */
package com.jaldara.emea.utils.update

import com.jaldara.emea.domain.usecases.CheckIfShouldForceUpdateUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class UpdateHandlerImpl(
    private val checkIfShouldForceUpdateUseCase: CheckIfShouldForceUpdateUseCase,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : UpdateHandler {

    override suspend fun checkAppUpdate(onShouldUpdate: () -> Unit) {
        // Returns as soon as the job is launched; the callback runs on the scope's dispatcher.
        scope.launch {
            if(checkIfShouldForceUpdateUseCase(Unit)) {
                onShouldUpdate.invoke()
            }
        }
    }
}
