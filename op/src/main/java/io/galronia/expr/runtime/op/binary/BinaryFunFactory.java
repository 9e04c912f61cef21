/*
 * Routes string operands to the inherited binary method, which yields a byte array, through a
 * shared factory whose map has a single entry under the string type key.
 */
package io.galronia.expr.runtime.op.binary;

import io.galronia.expr.common.type.Types;
import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.OpKey;
import io.galronia.expr.runtime.op.UnaryOp;

import java.util.HashMap;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class BinaryFunFactory extends BinaryFun {
    private static final long serialVersionUID = -8679814659519408460L;

    /**
     * Created once at class initialization through the private constructor below.
     */
    public static final BinaryFunFactory INSTANCE = new BinaryFunFactory();

    private final Map<Object, BinaryFun> opMap;

    private BinaryFunFactory() {
        super();
        opMap = new HashMap<>();
        opMap.put(keyOf(Types.STRING), new BinaryString());
    }

    @Override
    public UnaryOp getOp(OpKey key) {
        // Any key other than the string one gets null from the map.
        return opMap.get(key);
    }

    public static final class BinaryString extends BinaryFun {
        private static final long serialVersionUID = 5757154532664327165L;

        /**
         * There is no getType override here, so the result type comes from BinaryFun.
         */
        @Override
        protected byte[] evalNonNullValue(@NonNull Object value, ExprConfig config) {
            return binary((String) value);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.STRING);
        }
    }
}
