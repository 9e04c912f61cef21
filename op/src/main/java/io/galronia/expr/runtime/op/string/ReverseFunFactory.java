/*
 * Dispatches the reverse operation for a single STRING argument. The shared instance stores one
 * implementation under that key, and getOp returns it as a UnaryOp or null. The implementation
 * casts its non-null value to String and calls the inherited reverse helper.
 */
package io.galronia.expr.runtime.op.string;

import io.galronia.expr.common.type.Type;
import io.galronia.expr.common.type.Types;
import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.OpKey;
import io.galronia.expr.runtime.op.UnaryOp;

import java.util.HashMap;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class ReverseFunFactory extends ReverseFun {
    private static final long serialVersionUID = 2769870869882082260L;

    public static final ReverseFunFactory INSTANCE = new ReverseFunFactory();

    private final Map<Object, ReverseFun> opMap;

    private ReverseFunFactory() {
        super();
        opMap = new HashMap<>();
        opMap.put(
            keyOf(
                Types.STRING
            ),
            new ReverseString()
        );
    }

    @Override
    public UnaryOp getOp(OpKey key) {
        // Any key other than the one-element STRING key, for example INT, finds no entry, so the
        // result is null.
        return opMap.get(key);
    }

    public static final class ReverseString extends ReverseFun {
        private static final long serialVersionUID = 6948000832987658346L;

        @Override
        protected String evalNonNullValue(@NonNull Object value, ExprConfig config) {
            return reverse((String) value);
        }

        @Override
        public Type getType() {
            return Types.STRING;
        }

        @Override
        public OpKey getKey() {
            return keyOf(
                Types.STRING
            );
        }
    }
}
