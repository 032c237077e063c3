// Stand-in for Cardinal Mobile SDK's CardinalConfigurationParameters (com.cardinalcommerce), which
// no registry here serves. The stand-in's challenge is answered by the stand-in server, so of these
// only the request timeout is used.
package com.cardinalcommerce.cardinalmobilesdk.models;

import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalEnvironment;
import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalUiType;
import com.cardinalcommerce.shared.userinterfaces.UiCustomization;

import org.json.JSONArray;

/**
 * A plain settings holder whose defaults are production, an 8000 ms request timeout, a 5-minute
 * challenge timeout, an empty render-type array and the BOTH UI type.
 */
public class CardinalConfigurationParameters {

    private CardinalEnvironment environment = CardinalEnvironment.PRODUCTION;
    private int requestTimeout = 8000;
    private int challengeTimeout = 5;
    private JSONArray renderType = new JSONArray();
    private CardinalUiType uiType = CardinalUiType.BOTH;
    private UiCustomization uiCustomization = new UiCustomization();

    public CardinalEnvironment getEnvironment() {
        return environment;
    }

    public void setEnvironment(CardinalEnvironment environment) {
        this.environment = environment;
    }

    /** Milliseconds. */
    public int getRequestTimeout() {
        return requestTimeout;
    }

    public void setRequestTimeout(int requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    /** Minutes. */
    public int getChallengeTimeout() {
        return challengeTimeout;
    }

    public void setChallengeTimeout(int challengeTimeout) {
        this.challengeTimeout = challengeTimeout;
    }

    public JSONArray getRenderType() {
        return renderType;
    }

    public void setRenderType(JSONArray renderType) {
        this.renderType = renderType;
    }

    public CardinalUiType getUiType() {
        return uiType;
    }

    public void setUiType(CardinalUiType uiType) {
        this.uiType = uiType;
    }

    public UiCustomization getUiCustomization() {
        return uiCustomization;
    }

    public void setUiCustomization(UiCustomization uiCustomization) {
        this.uiCustomization = uiCustomization;
    }
}
