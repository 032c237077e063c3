package com.jaldara.emea.features.cards
