/*
 * Resolves the repeat operation for a STRING followed by an INT. The one shared instance registers
 * a single implementation under that key, and getOp returns it or null. Evaluation casts the
 * string and the Integer count and delegates to the inherited repeat helper.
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

public final class RepeatFunFactory extends RepeatFun {
    private static final long serialVersionUID = -4070953443168458483L;

    /**
     * The constructor is private, so this field is the only instance, and its map is ready once
     * the class is initialized.
     */
    public static final RepeatFunFactory INSTANCE = new RepeatFunFactory();

    private final Map<Object, RepeatFun> opMap;

    private RepeatFunFactory() {
        super();
        opMap = new HashMap<>();
        opMap.put(
            keyOf(
                Types.STRING,
                Types.INT
            ),
            new RepeatStringInt()
        );
    }

    @Override
    public BinaryOp getOp(OpKey key) {
        return opMap.get(key);
    }

    public static final class RepeatStringInt extends RepeatFun {
        private static final long serialVersionUID = -2429633600548447709L;

        @Override
        protected String evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // The count must be boxed as Integer; any other numeric box makes the cast throw
            // ClassCastException before repeat is called.
            return repeat((String) value0, (Integer) value1);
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
