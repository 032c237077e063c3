package com.jaldara.emea.settings.usecases
