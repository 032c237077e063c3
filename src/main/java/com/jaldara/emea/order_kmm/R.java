package com.jaldara.emea.order_kmm;

public final class R {
    private R() {
    }


    public static final class string {
        public static final int androidx_startup = 2131953262;

        private string() {
        }
    }

    public static final class id {
        public static final int view_tree_view_model_store_owner = 2131363435;

        private id() {
        }
    }
}
