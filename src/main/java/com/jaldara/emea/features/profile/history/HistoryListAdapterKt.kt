package com.jaldara.emea.features.profile.history
