// Stand-in for Urban Airship's UAStringUtil (urbanairship-core), which no registry here serves.
package com.urbanairship.util;

import androidx.annotation.Nullable;

public abstract class UAStringUtil {
    public static boolean isEmpty(@Nullable String value) {
        return value == null || value.length() == 0;
    }
}
