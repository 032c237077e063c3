package com.jaldara.emea.features.stores.mapsearch.ui.widgets
