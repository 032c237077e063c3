package com.jaldara.emea.cards_kmm.usecases

//milliseconds * seconds * minutes
const val outdatingTimeFrame = 1000 * 60 * 15
