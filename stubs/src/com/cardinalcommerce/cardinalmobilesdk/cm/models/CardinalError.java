// Stand-in for Cardinal Mobile SDK's CardinalError (com.cardinalcommerce), which no registry here
// serves. Error number 0 is "no error".
package com.cardinalcommerce.cardinalmobilesdk.cm.models;

public class CardinalError {

    private final int errorNumber;

    public CardinalError(int errorNumber) {
        this.errorNumber = errorNumber;
    }
}
