// Stand-in for Cardinal Mobile SDK's CardinalRenderType (com.cardinalcommerce), which no registry
// here serves: the challenge forms the app accepts.
package com.cardinalcommerce.cardinalmobilesdk.enums;

public enum CardinalRenderType {
    OTP,
    SINGLE_SELECT,
    MULTI_SELECT,
    OOB,
    HTML
}
