package com.jaldara.emea.profile_kmm.usecases
