package io.galronia.expr.common.type;

import java.io.Serializable;

/**
 * The type of a value or of an op's result. Types are the constants of {@link Types}; they are
 * serializable, as the op keys of a serialized factory hold them, and equal by name.
 */
public class Type implements Serializable {
    private static final long serialVersionUID = 6158245307736240911L;

    private final String name;

    /**
     * Makes a type with the given name, as written in messages; only {@link Types} makes them.
     */
    Type(String name) {
        this.name = name;
    }

    /**
     * Returns whether other is a type of the same class and name, as a type read back from its
     * serialized form is; null is no type.
     */
    @Override
    public boolean equals(Object other) {
        // The class check keeps an interval type apart from a plain Type of the same name; the
        // name check lets a deserialized copy equal its constant.
        return other != null && other.getClass() == getClass() && name.equals(((Type) other).name);
    }

    @Override
    public int hashCode() {
        // Hashes the name alone, which agrees with equals, since equal types always share a name.
        return name.hashCode();
    }

    /**
     * Returns the type's name, such as "INT" or "YEAR".
     */
    @Override
    public String toString() {
        return name;
    }
}
