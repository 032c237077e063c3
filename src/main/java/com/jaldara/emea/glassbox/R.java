package com.jaldara.emea.glassbox;

public final class R {
    private R() {}
}
