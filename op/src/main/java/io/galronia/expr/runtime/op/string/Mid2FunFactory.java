/*
 * Resolves the two-argument mid operation by argument types. One shared instance maps type keys to
 * implementations. getOp returns the implementation registered for a STRING followed by an INT, or
 * null for any key that was not put into the map.
 */
package io.galronia.expr.runtime.op.string;

import io.galronia.expr.common.type.Type;
import io.galronia.expr.common.type.Types;
import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.BinaryOp;
import io.galronia.expr.runtime.op.OpKey;

import java.util.HashMap;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class Mid2FunFactory extends Mid2Fun {
    private static final long serialVersionUID = -8802098666844618116L;

    public static final Mid2FunFactory INSTANCE = new Mid2FunFactory();

    private final Map<Object, Mid2Fun> opMap;

    private Mid2FunFactory() {
        super();
        opMap = new HashMap<>();
        // The only registration; any other type pair passed to getOp finds no entry.
        opMap.put(
            keyOf(
                Types.STRING,
                Types.INT
            ),
            new MidStringInt()
        );
    }

    @Override
    public BinaryOp getOp(OpKey key) {
        return opMap.get(key);
    }

    public static final class MidStringInt extends Mid2Fun {
        private static final long serialVersionUID = -5532099115663390602L;

        @Override
        protected String evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // The second value is cast to Integer, so a Long or other numeric box arriving here
            // fails with ClassCastException instead of being converted.
            return mid((String) value0, (Integer) value1);
        }

        @Override
        public Type getType() {
            return Types.STRING;
        }

        @Override
        public OpKey getKey() {
            return keyOf(
                Types.STRING,
                Types.INT
            );
        }
    }
}
