package com.jaldara.emea.cards.edit
