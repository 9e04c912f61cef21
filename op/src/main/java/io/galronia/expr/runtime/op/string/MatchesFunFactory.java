/*
 * Holds one shared matches operation that looks up an implementation by argument-type key. The
 * constructor fills a map once with a single STRING, STRING entry. getOp returns whatever that map
 * holds for the key it receives.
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

public final class MatchesFunFactory extends MatchesFun {
    private static final long serialVersionUID = 7338478234529468129L;

    public static final MatchesFunFactory INSTANCE = new MatchesFunFactory();

    private final Map<Object, MatchesFun> opMap;

    private MatchesFunFactory() {
        super();
        opMap = new HashMap<>();
        opMap.put(
            keyOf(
                Types.STRING,
                Types.STRING
            ),
            new MatchesStringString()
        );
    }

    @Override
    public BinaryOp getOp(OpKey key) {
        // HashMap.get returns null for a type pair that was never registered, such as a string and
        // an int, so a caller gets null rather than an exception.
        return opMap.get(key);
    }

    public static final class MatchesStringString extends MatchesFun {
        private static final long serialVersionUID = 6304786951879484590L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            return matches((String) value0, (String) value1);
        }

        @Override
        public Type getType() {
            return Types.BOOL;
        }

        /**
         * Must stay equal to the key the constructor files this op under, or the op would report a
         * signature it is not stored under.
         */
        @Override
        public OpKey getKey() {
            return keyOf(
                Types.STRING,
                Types.STRING
            );
        }
    }
}
