package com.jaldara.emea.base_kmm.common

/**
 * Takes no input. The result is a Float, so it may be fractional.
 */
interface CalculatePointsNeededTillNextRewardUseCase: UseCase<Unit, Float>
