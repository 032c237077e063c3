/*
 * Guest fragment base whose host type must support footers.
 */
package com.jaldara.emea.ui.fragments

abstract class FooterHostGuest<T : FooterHost>: GuestFragment<T>()
