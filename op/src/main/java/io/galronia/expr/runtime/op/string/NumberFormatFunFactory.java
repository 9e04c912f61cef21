/*
 * Supplies the number-format operation for a DECIMAL paired with an INT. The shared instance
 * stores one implementation under that type key, and getOp returns it. Evaluation casts the first
 * value to BigDecimal and the second to Integer, then delegates to the inherited format helper,
 * which yields a STRING.
 */
package io.galronia.expr.runtime.op.string;

import io.galronia.expr.common.type.Type;
import io.galronia.expr.common.type.Types;
import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.BinaryOp;
import io.galronia.expr.runtime.op.OpKey;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class NumberFormatFunFactory extends NumberFormatFun {
    private static final long serialVersionUID = -7503025929139534716L;

    public static final NumberFormatFunFactory INSTANCE = new NumberFormatFunFactory();

    private final Map<Object, NumberFormatFun> opMap;

    private NumberFormatFunFactory() {
        super();
        opMap = new HashMap<>();
        opMap.put(
            keyOf(
                Types.DECIMAL,
                Types.INT
            ),
            new FormatDecimalInt()
        );
    }

    @Override
    public BinaryOp getOp(OpKey key) {
        // Returns null for any key other than DECIMAL, INT, because the map holds that single
        // entry.
        return opMap.get(key);
    }

    public static final class FormatDecimalInt extends NumberFormatFun {
        private static final long serialVersionUID = 7862876075116850248L;

        @Override
        protected String evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // A decimal argument that arrives as a Double or Integer rather than a BigDecimal
            // makes the first cast throw ClassCastException.
            return format((BigDecimal) value0, (Integer) value1);
        }

        @Override
        public Type getType() {
            return Types.STRING;
        }

        @Override
        public OpKey getKey() {
            return keyOf(
                Types.DECIMAL,
                Types.INT
            );
        }
    }
}
