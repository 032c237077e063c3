// Stand-in for Cardinal Mobile SDK's ValidateResponse (com.cardinalcommerce), which no registry here
// serves: the outcome of a setup or a challenge.
package com.cardinalcommerce.cardinalmobilesdk.models;

import com.cardinalcommerce.cardinalmobilesdk.cm.models.CardinalError;

public class ValidateResponse {

    private final boolean validated;
    private final CardinalActionCode actionCode;
    private final CardinalError error;

    public ValidateResponse(boolean validated, CardinalActionCode actionCode, CardinalError error) {
        this.validated = validated;
        this.actionCode = actionCode;
        this.error = error;
    }

    public boolean isValidated() {
        return validated;
    }

    public CardinalActionCode getActionCode() {
        return actionCode;
    }
}
