/*
 * Provides the three-argument mid operation through one shared instance whose map links the type
 * key STRING, INT, INT to a single implementation. getOp hands that implementation back as a
 * TertiaryOp. Its evaluation casts the three non-null values and delegates to the inherited mid
 * helper.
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

public final class Mid3FunFactory extends Mid3Fun {
    private static final long serialVersionUID = 4029292483177944445L;

    /**
     * Created during class initialization, so the map is fully built before any caller can reach
     * getOp through this field.
     */
    public static final Mid3FunFactory INSTANCE = new Mid3FunFactory();

    private final Map<Object, Mid3Fun> opMap;

    private Mid3FunFactory() {
        super();
        opMap = new HashMap<>();
        opMap.put(
            keyOf(
                Types.STRING,
                Types.INT,
                Types.INT
            ),
            new MidStringIntInt()
        );
    }

    @Override
    public TertiaryOp getOp(OpKey key) {
        return opMap.get(key);
    }

    public static final class MidStringIntInt extends Mid3Fun {
        private static final long serialVersionUID = -8073409437695072829L;

        @Override
        protected String evalNonNullValue(@NonNull Object value0, @NonNull Object value1, @NonNull Object value2,
                ExprConfig config) {
            // Both position arguments are cast to Integer; a value of another boxed type makes the
            // cast throw ClassCastException.
            return mid((String) value0, (Integer) value1, (Integer) value2);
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
