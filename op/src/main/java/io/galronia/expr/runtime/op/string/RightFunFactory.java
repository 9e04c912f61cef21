/*
 * Resolves the right operation for a STRING followed by an INT. The single shared instance fills a
 * map with one implementation for that key, and getOp returns it or null for other keys.
 * Evaluation casts both non-null values and calls the inherited right helper, yielding a STRING.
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

public final class RightFunFactory extends RightFun {
    private static final long serialVersionUID = 8259772242113879004L;

    public static final RightFunFactory INSTANCE = new RightFunFactory();

    private final Map<Object, RightFun> opMap;

    private RightFunFactory() {
        super();
        opMap = new HashMap<>();
        opMap.put(
            keyOf(
                Types.STRING,
                Types.INT
            ),
            new RightStringInt()
        );
    }

    @Override
    public BinaryOp getOp(OpKey key) {
        // Plain map lookup with no fallback; unregistered type pairs return null.
        return opMap.get(key);
    }

    public static final class RightStringInt extends RightFun {
        private static final long serialVersionUID = -6796901026272117933L;

        @Override
        protected String evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // The Integer cast means the count must already be an Integer; a Long or BigDecimal
            // count throws ClassCastException here.
            return right((String) value0, (Integer) value1);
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
