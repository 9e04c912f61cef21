/*
 * Provides the three-argument substr operation through one shared instance. Its map links the type
 * key STRING, INT, INT to a single implementation, which getOp returns as a TertiaryOp, or null
 * for any other key. The implementation casts the string and both Integer values, then calls the
 * inherited three-argument substr helper, which returns a STRING.
 */
package io.galronia.expr.runtime.op.string;

import io.galronia.expr.common.type.Type;
import io.galronia.expr.common.type.Types;
import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.OpKey;
import io.galronia.expr.runtime.op.TertiaryOp;

import java.util.HashMap;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class Substr3FunFactory extends Substr3Fun {
    private static final long serialVersionUID = 3940393799835083380L;

    public static final Substr3FunFactory INSTANCE = new Substr3FunFactory();

    private final Map<Object, Substr3Fun> opMap;

    private Substr3FunFactory() {
        super();
        opMap = new HashMap<>();
        opMap.put(
            keyOf(
                Types.STRING,
                Types.INT,
                Types.INT
            ),
            new SubstrStringIntInt()
        );
    }

    @Override
    public TertiaryOp getOp(OpKey key) {
        // Only the STRING, INT, INT key is present, so every other key yields null.
        return opMap.get(key);
    }

    public static final class SubstrStringIntInt extends Substr3Fun {
        private static final long serialVersionUID = 8728244985459323616L;

        @Override
        protected String evalNonNullValue(@NonNull Object value0, @NonNull Object value1, @NonNull Object value2,
                ExprConfig config) {
            // Both integer arguments must be boxed as Integer at runtime; anything else throws
            // ClassCastException before substr is reached.
            return substr((String) value0, (Integer) value1, (Integer) value2);
        }

        @Override
        public Type getType() {
            return Types.STRING;
        }

        @Override
        public OpKey getKey() {
            return keyOf(
                Types.STRING,
                Types.INT,
                Types.INT
            );
        }
    }
}
