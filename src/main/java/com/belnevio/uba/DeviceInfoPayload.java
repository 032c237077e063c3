/*
 * Collects screen size and device and OS strings through chained setters, then writes them as one
 * compact JSON object with short keys. Each with* method stores its argument and returns the same
 * instance, so calls can chain in any order before serializeToJsonWriter runs. The with* methods
 * and the serializer also read and rewrite the static guard fields, which all instances share.
 */
package com.belnevio.uba;

import android.util.JsonWriter;

import java.io.IOException;

public class DeviceInfoPayload extends Payload {
    // Opaque guard state rewritten by the builder methods; it never affects the serialized payload.
    public static int guardState;
    public static int guardModulus = 2;
    public static int guardValue = 67;
    public static int guardStep = 1;
    private String brand;
    private String buildId;
    private String manufacturer;
    private String model;
    private String operatingSystem;
    private String osVersion;
    /**
     * Screen dimensions are plain ints, so if they are never set they stay 0 and are still
     * written.
     */
    private int screenHeight;
    private int screenWidth;
    private String securityPatch;

    /**
     * Writes sw and sh every time, but writes each string field only when it is non-null, so an
     * unset value leaves its key out instead of writing JSON null; keys come out in the fixed
     * order of the statements below.
     */
    @Override // com.belnevio.uba.Payload
    public void serializeToJsonWriter(JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        jsonWriter.name("sw").value(this.screenWidth);
        jsonWriter.name("sh").value(this.screenHeight);
        if (this.manufacturer != null) {
            jsonWriter.name("mn").value(this.manufacturer);
        }
        if (this.model != null) {
            jsonWriter.name("md").value(this.model);
        }
        if (this.brand != null) {
            jsonWriter.name("br").value(this.brand);
        }
        if (this.operatingSystem != null) {
            jsonWriter.name("os").value(this.operatingSystem);
        }
        // With the default guardValue 67 and modulus 2, 67 * 68 = 4556 and 4556 % 2 = 0, so the
        // branch is skipped; a product of consecutive ints stays even even when it wraps, so this
        // holds for any guardValue while guardModulus is 2.
        int value = guardValue;
        if ((value * (constantOne() + value)) % guardModulus != 0) {
            guardValue = constantFiftyFive();
            guardState = 75;
        }
        if (this.osVersion != null) {
            jsonWriter.name("osv").value(this.osVersion);
        }
        if (this.securityPatch != null) {
            jsonWriter.name("sp").value(this.securityPatch);
        }
        if (this.buildId != null) {
            jsonWriter.name("bid").value(this.buildId);
        }
        jsonWriter.endObject();
    }

    /**
     * The width is stored whatever the guard checks decide, because the assignment sits after both
     * ifs and does not depend on them.
     */
    public DeviceInfoPayload withScreenWidth(int i) {
        int i2 = guardValue;
        // This compares against guardState rather than zero, so with modulus 2 the branch runs
        // only once guardState holds a nonzero value.
        if (((guardStep + i2) * i2) % guardModulus != guardState) {
            guardValue = constantFiftyFive();
            guardState = 90;
        }
        int i3 = guardValue;
        if (((guardStep + i3) * i3) % constantTwo() != guardState) {
            guardValue = 7;
            guardState = 60;
        }
        this.screenWidth = i;
        return this;
    }

    /**
     * These constant helpers feed the guard arithmetic; the field values each builder stores never
     * depend on them.
     */
    public static int constantTwo() {
        return 2;
    }

    public DeviceInfoPayload withScreenHeight(int i) {
        if (((constantFiftyFive() + constantOne()) * constantFiftyFive()) % guardModulus != guardState) {
            int i2 = constantFiftyFive();
            guardValue = i2;
            guardState = 60;
            if ((i2 * (guardStep + i2)) % guardModulus != 0) {
                guardValue = constantFiftyFive();
                guardState = constantFiftyFive();
            }
        }
        this.screenHeight = i;
        return this;
    }

    public DeviceInfoPayload withManufacturer(String str) {
        int i = guardValue;
        if (((guardStep + i) * i) % guardModulus != guardState) {
            guardValue = constantFiftyFive();
            guardState = 24;
        }
        this.manufacturer = str;
        return this;
    }

    /**
     * The model is stored before the guard checks, so later guard updates cannot change the stored
     * value.
     */
    public DeviceInfoPayload withModel(String str) {
        this.model = str;
        int i = guardValue;
        if ((i * (guardStep + i)) % guardModulus != constantZero()) {
            if (((guardStep + guardValue) * guardValue) % guardModulus != guardState) {
                guardValue = 25;
                guardState = 29;
            }
            guardValue = 47;
            guardState = 33;
        }
        return this;
    }

    public DeviceInfoPayload withBrand(String str) {
        int i = guardValue;
        if (((constantOne() + i) * guardValue) % guardModulus != constantZero()) {
            guardValue = 35;
            guardState = constantFiftyFive();
        }
        this.brand = str;
        int i2 = guardValue;
        if ((i2 * (guardStep + i2)) % guardModulus != 0) {
            guardValue = constantFiftyFive();
            guardState = constantFiftyFive();
        }
        return this;
    }

    public static int constantFiftyFive() {
        return 55;
    }

    public DeviceInfoPayload withOperatingSystem(String str) {
        int i = guardValue;
        if ((i * (constantOne() + i)) % constantTwo() != 0) {
            guardValue = constantFiftyFive();
            guardState = 12;
        }
        this.operatingSystem = str;
        return this;
    }

    public DeviceInfoPayload withOperatingSystemVersion(String str) {
        guardValue = constantFiftyFive();
        // These writes leave guardValue at 55 before the test, and 55 * 56 = 3080 is even, so the
        // remainder is 0.
        guardValue = 74;
        int i = constantFiftyFive();
        guardValue = i;
        if (((guardStep + i) * i) % constantTwo() != guardState) {
            guardValue = constantFiftyFive();
            guardState = 30;
        }
        this.osVersion = str;
        return this;
    }

    /**
     * Both tests use i, read before the first branch, so the second test still sees the original
     * guardValue even if the first branch changed it.
     */
    public DeviceInfoPayload withSecurityPatch(String str) {
        int i = guardValue;
        if (((guardStep + i) * i) % guardModulus != 0) {
            guardValue = constantFiftyFive();
            guardState = 6;
        }
        if ((i * (guardStep + i)) % guardModulus != constantZero()) {
            guardValue = 98;
            guardState = 33;
        }
        this.securityPatch = str;
        return this;
    }

    /**
     * The build id is stored as given, and null is allowed, which leaves bid out of the JSON.
     */
    public DeviceInfoPayload withBuildId(String str) {
        int i = guardValue;
        if ((i * (guardStep + i)) % guardModulus != 0) {
            guardValue = constantFiftyFive();
            guardState = 58;
        }
        this.buildId = str;
        return this;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantZero() {
        return 0;
    }
}
