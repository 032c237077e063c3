/*
 * Suspending use case that takes an ArrayList of strings and returns Unit.
 */
package com.jaldara.emea.base_kmm.common

interface DeletePaymentMethodsUseCase: UseCase<ArrayList<String>, Unit>
