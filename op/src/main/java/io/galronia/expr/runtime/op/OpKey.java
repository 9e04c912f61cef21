package io.galronia.expr.runtime.op;

import io.galronia.expr.common.type.Type;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The key under which an op is registered: its operand types, in order. Keys of the same types
 * are equal; any other key differs. A factory's map holds keys, so they are serializable too.
 */
public final class OpKey implements Serializable {
    private static final long serialVersionUID = -2741639608151874170L;

    private final Type[] types;

    OpKey(Type... types) {
        // Keeps the given array; keys are only made through keyOf, each with a new array.
        this.types = types;
    }

    @Override
    public boolean equals(Object other) {
        // Compares elementwise with Type.equals, so a deserialized key equals the one it was
        // written from.
        return other instanceof OpKey && Arrays.equals(types, ((OpKey) other).types);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(types);
    }

    /**
     * Returns the operand types, such as "(STRING, INT)".
     */
    @Override
    public String toString() {
        String list = Arrays.toString(types);
        // Turns "[STRING, INT]" into "(STRING, INT)" by dropping the brackets.
        return "(" + list.substring(1, list.length() - 1) + ")";
    }
}
