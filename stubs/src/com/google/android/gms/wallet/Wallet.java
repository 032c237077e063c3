// Stand-in for Google Pay's Wallet (play-services-wallet), which no registry here serves.
package com.google.android.gms.wallet;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Builds a PaymentsClient from options whose environment and theme default to production and
 * light; the context argument goes unused here, unlike Google Pay, which builds its client on it.
 */
public final class Wallet {

    private Wallet() {
    }

    @NonNull
    public static PaymentsClient getPaymentsClient(@NonNull Context context, @NonNull WalletOptions options) {
        return new PaymentsClient(options);
    }

    public static final class WalletOptions {
        final int environment;
        final int theme;

        private WalletOptions(Builder builder) {
            environment = builder.environment;
            theme = builder.theme;
        }

        public static final class Builder {
            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;
            private int theme = WalletConstants.THEME_LIGHT;

            @NonNull
            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            @NonNull
            public Builder setTheme(int theme) {
                this.theme = theme;
                return this;
            }

            @NonNull
            public WalletOptions build() {
                return new WalletOptions(this);
            }
        }
    }
}
