package com.jaldara.emea.cards_kmm;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int view_tree_view_model_store_owner = 0x7f0a066b;

        private id() {
        }
    }

    public static final class string {
        public static final int androidx_startup = 0x7f13066e;

        private string() {
        }
    }
}
