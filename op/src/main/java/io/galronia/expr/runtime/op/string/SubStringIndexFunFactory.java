/*
 * Resolves the substring-index operation for a STRING, a STRING and an INT. One shared instance
 * keeps a map holding that single signature, and getOp returns the stored TertiaryOp or null.
 * Evaluation casts the three non-null values and passes them to the inherited substringIndex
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

public final class SubStringIndexFunFactory extends SubStringIndexFun {
    private static final long serialVersionUID = 6884753134743348124L;

    public static final SubStringIndexFunFactory INSTANCE = new SubStringIndexFunFactory();

    private final Map<Object, SubStringIndexFun> opMap;

    private SubStringIndexFunFactory() {
        super();
        opMap = new HashMap<>();
        opMap.put(
            keyOf(
                Types.STRING,
                Types.STRING,
                Types.INT
            ),
            new SubstringIndexStringStringInt()
        );
    }

    @Override
    public TertiaryOp getOp(OpKey key) {
        // Returns null for every key except STRING, STRING, INT.
        return opMap.get(key);
    }

    public static final class SubstringIndexStringStringInt extends SubStringIndexFun {
        private static final long serialVersionUID = -772112950193683229L;

        @Override
        protected String evalNonNullValue(@NonNull Object value0, @NonNull Object value1, @NonNull Object value2,
                ExprConfig config) {
            // The first two values are cast to String and the third to Integer; a runtime value of
            // another type makes its cast throw ClassCastException.
            return substringIndex((String) value0, (String) value1, (Integer) value2);
        }

        @Override
        public Type getType() {
            return Types.STRING;
        }

        @Override
        public OpKey getKey() {
            // Kept the same as the constructor's key so the op reports the signature it is filed
            // under.
            return keyOf(
                Types.STRING,
                Types.STRING,
                Types.INT
            );
        }
    }
}
