/*
 * Resolves the two-argument substr operation keyed by STRING, INT. The shared INSTANCE fills its
 * map once in the private constructor. getOp returns the stored implementation, or null for other
 * keys. That implementation casts its values and delegates to the inherited two-argument substr
 * helper.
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

public final class Substr2FunFactory extends Substr2Fun {
    private static final long serialVersionUID = 2773112250609655907L;

    public static final Substr2FunFactory INSTANCE = new Substr2FunFactory();

    private final Map<Object, Substr2Fun> opMap;

    private Substr2FunFactory() {
        super();
        opMap = new HashMap<>();
        opMap.put(
            keyOf(
                Types.STRING,
                Types.INT
            ),
            new SubstrStringInt()
        );
    }

    @Override
    public BinaryOp getOp(OpKey key) {
        // A three-element key such as STRING, INT, INT is not stored here, so this lookup returns
        // null for it; that form has a factory of its own.
        return opMap.get(key);
    }

    public static final class SubstrStringInt extends Substr2Fun {
        private static final long serialVersionUID = 3777300999427357295L;

        @Override
        protected String evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // The Integer cast rejects other numeric boxes with ClassCastException.
            return substr((String) value0, (Integer) value1);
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
