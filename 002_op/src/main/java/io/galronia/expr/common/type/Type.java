package io.galronia.expr.common.type;

/**
 * The type of a value or of an op's result. Types are the constants of {@link Types} and are
 * compared by identity.
 */
public class Type {
    private final String name;

    /**
     * Makes a type with the given name, as written in messages; only {@link Types} makes them.
     */
    Type(String name) {
        this.name = name;
    }

    /**
     * Returns the type's name, such as "INT" or "YEAR".
     */
    @Override
    public String toString() {
        return name;
    }
}
