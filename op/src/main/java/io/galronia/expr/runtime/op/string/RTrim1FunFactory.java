/*
 * Dispatches the one-argument rtrim operation. The single shared instance maps the type key STRING
 * to one implementation, and getOp returns it as a UnaryOp. That implementation casts its non-null
 * value to String and calls the inherited rtrim helper.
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

public final class RTrim1FunFactory extends RTrim1Fun {
    private static final long serialVersionUID = -3662220950912175468L;

    public static final RTrim1FunFactory INSTANCE = new RTrim1FunFactory();

    private final Map<Object, RTrim1Fun> opMap;

    private RTrim1FunFactory() {
        super();
        opMap = new HashMap<>();
        opMap.put(
            keyOf(
                Types.STRING
            ),
            new RtrimString()
        );
    }

    @Override
    public UnaryOp getOp(OpKey key) {
        // Yields null for any key other than the STRING key, since only one entry is ever put into
        // the map.
        return opMap.get(key);
    }

    public static final class RtrimString extends RTrim1Fun {
        private static final long serialVersionUID = -2960968578990621518L;

        @Override
        protected String evalNonNullValue(@NonNull Object value, ExprConfig config) {
            return rtrim((String) value);
        }

        @Override
        public Type getType() {
            return Types.STRING;
        }

        /**
         * Kept identical to the key used in the constructor so that lookup and reported signature
         * agree.
         */
        @Override
        public OpKey getKey() {
            return keyOf(
                Types.STRING
            );
        }
    }
}
