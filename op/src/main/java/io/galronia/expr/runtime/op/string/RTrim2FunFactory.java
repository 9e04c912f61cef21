/*
 * Dispatches the two-argument rtrim operation keyed by STRING, STRING. The shared INSTANCE builds
 * its map once in the private constructor, and getOp returns the single stored implementation or
 * null. That implementation passes both strings to the inherited two-argument rtrim helper.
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

public final class RTrim2FunFactory extends RTrim2Fun {
    private static final long serialVersionUID = -3096593146253689984L;

    public static final RTrim2FunFactory INSTANCE = new RTrim2FunFactory();

    private final Map<Object, RTrim2Fun> opMap;

    private RTrim2FunFactory() {
        super();
        opMap = new HashMap<>();
        opMap.put(
            keyOf(
                Types.STRING,
                Types.STRING
            ),
            new RtrimStringString()
        );
    }

    @Override
    public BinaryOp getOp(OpKey key) {
        // A one-string key finds nothing here; that signature lives in a separate one-argument
        // factory class.
        return opMap.get(key);
    }

    public static final class RtrimStringString extends RTrim2Fun {
        private static final long serialVersionUID = -8770088956754339082L;

        @Override
        protected String evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Both strings go to the helper, so both values must be String instances or the casts
            // throw ClassCastException.
            return rtrim((String) value0, (String) value1);
        }

        @Override
        public Type getType() {
            return Types.STRING;
        }

        @Override
        public OpKey getKey() {
            return keyOf(
                Types.STRING,
                Types.STRING
            );
        }
    }
}
