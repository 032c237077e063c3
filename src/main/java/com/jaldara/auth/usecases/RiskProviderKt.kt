package com.jaldara.auth.usecases
