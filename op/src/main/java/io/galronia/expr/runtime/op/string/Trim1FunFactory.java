/*
 * Dispatches the one-argument trim operation for a STRING. The single shared instance maps that
 * key to one implementation, and getOp returns it as a UnaryOp or null. Evaluation casts the
 * non-null value to String and calls the inherited trim helper.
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

public final class Trim1FunFactory extends Trim1Fun {
    private static final long serialVersionUID = 5049431691844411033L;

    public static final Trim1FunFactory INSTANCE = new Trim1FunFactory();

    private final Map<Object, Trim1Fun> opMap;

    private Trim1FunFactory() {
        super();
        opMap = new HashMap<>();
        opMap.put(
            keyOf(
                Types.STRING
            ),
            new TrimString()
        );
    }

    @Override
    public UnaryOp getOp(OpKey key) {
        // Yields null for any key other than the one-element STRING key, since the constructor
        // puts only that entry.
        return opMap.get(key);
    }

    public static final class TrimString extends Trim1Fun {
        private static final long serialVersionUID = 8680631443258570000L;

        @Override
        protected String evalNonNullValue(@NonNull Object value, ExprConfig config) {
            // A non-String value makes this cast throw ClassCastException.
            return trim((String) value);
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
