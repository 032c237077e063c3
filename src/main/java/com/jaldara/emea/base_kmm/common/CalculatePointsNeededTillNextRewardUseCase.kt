package com.jaldara.emea.base_kmm.common

/**
 * Takes no input. The result is a Float, so it may be fractional; null when no status was fetched.
 */
interface CalculatePointsNeededTillNextRewardUseCase: UseCase<Unit, Float?>
