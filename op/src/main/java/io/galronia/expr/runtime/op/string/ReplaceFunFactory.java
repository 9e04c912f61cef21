/*
 * Chooses a replace implementation from the types of its three arguments. The shared instance
 * registers two entries. One is for three NULL types, with declared result type ANY; the other is
 * for three STRING types, with result type STRING. getOp returns the entry matching the key, or
 * null for mixed keys such as STRING, NULL, STRING, since only these two combinations are in the
 * map.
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

public final class ReplaceFunFactory extends ReplaceFun {
    private static final long serialVersionUID = 3202167703895759230L;

    public static final ReplaceFunFactory INSTANCE = new ReplaceFunFactory();

    private final Map<Object, ReplaceFun> opMap;

    private ReplaceFunFactory() {
        super();
        opMap = new HashMap<>();
        // Entry for the key made of three NULL types, so a call whose argument types are all NULL
        // still resolves to an op rather than to null.
        opMap.put(
            keyOf(
                Types.NULL,
                Types.NULL,
                Types.NULL
            ),
            new ReplaceNullNullNull()
        );
        // Entry for three STRING types; getOp reaches this one only when every argument type is
        // STRING.
        opMap.put(
            keyOf(
                Types.STRING,
                Types.STRING,
                Types.STRING
            ),
            new ReplaceStringStringString()
        );
    }

    @Override
    public TertiaryOp getOp(OpKey key) {
        return opMap.get(key);
    }

    public static final class ReplaceNullNullNull extends ReplaceFun {
        private static final long serialVersionUID = 2182820935553144765L;

        @Override
        protected Object evalNonNullValue(@NonNull Object value0, @NonNull Object value1, @NonNull Object value2,
                ExprConfig config) {
            return replace((Void) value0, (Void) value1, (Void) value2);
        }

        @Override
        public Type getType() {
            return Types.ANY;
        }

        @Override
        public OpKey getKey() {
            return keyOf(
                Types.NULL,
                Types.NULL,
                Types.NULL
            );
        }
    }

    public static final class ReplaceStringStringString extends ReplaceFun {
        private static final long serialVersionUID = 2140015017348971963L;

        @Override
        protected String evalNonNullValue(@NonNull Object value0, @NonNull Object value1, @NonNull Object value2,
                ExprConfig config) {
            // Each of the three values must be a String at runtime, otherwise the corresponding
            // cast throws ClassCastException.
            return replace((String) value0, (String) value1, (String) value2);
        }

        @Override
        public Type getType() {
            return Types.STRING;
        }

        @Override
        public OpKey getKey() {
            // Must match the second key registered in the constructor.
            return keyOf(
                Types.STRING,
                Types.STRING,
                Types.STRING
            );
        }
    }
}
