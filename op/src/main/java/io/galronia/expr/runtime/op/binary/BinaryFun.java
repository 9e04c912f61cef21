package io.galronia.expr.runtime.op.binary;

import io.galronia.expr.common.type.Type;
import io.galronia.expr.common.type.Types;
import io.galronia.expr.runtime.op.UnaryOp;

import java.nio.charset.StandardCharsets;

/**
 * BINARY(s): the bytes of a string.
 */
public abstract class BinaryFun extends UnaryOp {
    private static final long serialVersionUID = 5291515959041425772L;

    /**
     * Returns "BINARY", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "BINARY";
    }

    /**
     * Returns BYTES, the type of the byte array that every variant gives.
     */
    @Override
    public Type getType() {
        return Types.BYTES;
    }

    /**
     * Returns the UTF-8 bytes of the string; an empty string gives no bytes.
     */
    protected static byte[] binary(String value) {
        // A code point takes 1 to 4 bytes, so "é" gives 2 bytes and the array can be longer than
        // the string; an unpaired surrogate becomes a replacement byte.
        return value.getBytes(StandardCharsets.UTF_8);
    }
}
