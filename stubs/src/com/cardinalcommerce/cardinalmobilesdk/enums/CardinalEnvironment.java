// Stand-in for Cardinal Mobile SDK's CardinalEnvironment (com.cardinalcommerce), which no registry
// here serves.
package com.cardinalcommerce.cardinalmobilesdk.enums;

public enum CardinalEnvironment {
    STAGING,
    PRODUCTION
}
