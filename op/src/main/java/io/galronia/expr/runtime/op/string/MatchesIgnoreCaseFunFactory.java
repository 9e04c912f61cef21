/*
 * Resolves the case-ignoring matches operation by the types of its two arguments. The single
 * INSTANCE keeps a map whose one entry links STRING, STRING to an implementation. That
 * implementation casts both non-null values to String and passes them to the inherited matchesNc
 * helper, producing a BOOL result.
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

public final class MatchesIgnoreCaseFunFactory extends MatchesIgnoreCaseFun {
    private static final long serialVersionUID = -4590305708390710444L;

    public static final MatchesIgnoreCaseFunFactory INSTANCE = new MatchesIgnoreCaseFunFactory();

    /**
     * Written only in the private constructor and never changed afterwards, so INSTANCE serves
     * only read lookups once class initialization has finished.
     */
    private final Map<Object, MatchesIgnoreCaseFun> opMap;

    private MatchesIgnoreCaseFunFactory() {
        super();
        opMap = new HashMap<>();
        opMap.put(
            keyOf(
                Types.STRING,
                Types.STRING
            ),
            new MatchesNcStringString()
        );
    }

    @Override
    public BinaryOp getOp(OpKey key) {
        return opMap.get(key);
    }

    public static final class MatchesNcStringString extends MatchesIgnoreCaseFun {
        private static final long serialVersionUID = -872594493643917843L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // The annotations mark both values as non-null here; a value of any type other than
            // String makes its cast throw ClassCastException.
            return matchesNc((String) value0, (String) value1);
        }

        @Override
        public Type getType() {
            return Types.BOOL;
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
