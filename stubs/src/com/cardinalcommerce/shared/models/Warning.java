// Stand-in for Cardinal Mobile SDK's Warning (com.cardinalcommerce), which no registry here serves.
// The stand-in's device checks raise none.
package com.cardinalcommerce.shared.models;

public class Warning {
    private Warning() {
    }
}
