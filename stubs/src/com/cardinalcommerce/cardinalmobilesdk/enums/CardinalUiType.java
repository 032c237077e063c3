// Stand-in for Cardinal Mobile SDK's CardinalUiType (com.cardinalcommerce), which no registry here
// serves.
package com.cardinalcommerce.cardinalmobilesdk.enums;

public enum CardinalUiType {
    BOTH
}
