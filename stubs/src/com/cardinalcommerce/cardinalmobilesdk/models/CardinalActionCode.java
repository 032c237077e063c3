// Stand-in for Cardinal Mobile SDK's CardinalActionCode (com.cardinalcommerce), which no registry
// here serves.
package com.cardinalcommerce.cardinalmobilesdk.models;

public enum CardinalActionCode {
    SUCCESS,
    FAILURE,
    ERROR,
    TIMEOUT
}
