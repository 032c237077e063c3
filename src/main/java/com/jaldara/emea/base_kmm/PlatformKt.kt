package com.jaldara.emea.base_kmm
