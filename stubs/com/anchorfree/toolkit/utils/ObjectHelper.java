// Stand-in for the SDK toolkit's ObjectHelper.
package com.anchorfree.toolkit.utils;

import java.util.Objects;

public class ObjectHelper {
    public static <T> T requireNonNull(T value) {
        return Objects.requireNonNull(value);
    }
}
