package com.jaldara.emea.ui.widgets.bottomsheets
