// Stand-in for the SDK toolkit's ClassSpec.
package com.anchorfree.toolkit.clz;

public class ClassSpec<T> {
    private final Class<T> clz;

    private ClassSpec(Class<T> clz) {
        this.clz = clz;
    }

    public static <T> ClassSpec<T> createClassSpec(Class<T> clz) {
        return new ClassSpec<>(clz);
    }

    public Class<T> getClz() {
        return clz;
    }
}
