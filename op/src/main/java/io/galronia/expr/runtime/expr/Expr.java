package io.galronia.expr.runtime.expr;

import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.BinaryOp;
import io.galronia.expr.runtime.op.TertiaryOp;
import io.galronia.expr.runtime.op.UnaryOp;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

/**
 * An expression over a tuple: a constant value, column n of the tuple, or an op applied to its
 * operands. {@link #toString()} writes the form that {@link ExprParser} reads.
 */
public abstract class Expr {
    /**
     * Returns the value of the expression over the tuple.
     *
     * @throws IllegalArgumentException when an op is not defined for its operands' types
     */
    public abstract Object eval(Object[] tuple, ExprConfig config);

    /**
     * Returns how tightly the expression binds when written: 1 for a comparison, 2 for "+" of
     * two operands, 3 for a unary sign and 4 for anything else.
     */
    abstract int precedence();

    /**
     * A constant value.
     */
    public static final class Value extends Expr {
        private final Object value;

        public Value(Object value) {
            this.value = value;
        }

        @Override
        public Object eval(Object[] tuple, ExprConfig config) {
            return value;
        }

        @Override
        int precedence() {
            // Literals never need parentheses around them.
            return 4;
        }

        /**
         * Returns NULL, TRUE, FALSE, a string in quotes with each quote doubled, a decimal in plain
         * notation, or the value's own string form.
         */
        @Override
        public String toString() {
            if (value == null) {
                return "NULL";
            } else if (value instanceof Boolean) {
                return (Boolean) value ? "TRUE" : "FALSE";
            } else if (value instanceof String) {
                // Doubling quotes is the escape that ExprParser undoes, so the text reads back to
                // the same string.
                return "'" + ((String) value).replace("'", "''") + "'";
            } else if (value instanceof BigDecimal) {
                // Plain notation, since the parser reads no exponent: 1E+3 would be written 1000.
                return ((BigDecimal) value).toPlainString();
            }
            return value.toString();
        }
    }

    /**
     * Column n of the tuple, written $[n].
     */
    public static final class Column extends Expr {
        private final int index;

        public Column(int index) {
            this.index = index;
        }

        /**
         * Returns the tuple's value at the index.
         *
         * @throws ArrayIndexOutOfBoundsException when the tuple has no such column
         */
        @Override
        public Object eval(Object[] tuple, ExprConfig config) {
            return tuple[index];
        }

        @Override
        int precedence() {
            return 4;
        }

        @Override
        public String toString() {
            return "$[" + index + "]";
        }
    }

    /**
     * An op applied to one, two or three operands: a {@link UnaryOp}, {@link BinaryOp} or
     * {@link TertiaryOp} in turn, such as a factory's INSTANCE, which picks the typed op for the
     * operands' values.
     */
    public static final class Call extends Expr {
        private final String name;
        private final Object op;
        private final List<Expr> operands;

        /**
         * Applies the op of the given name, whose kind matches the number of operands.
         */
        public Call(String name, Object op, List<Expr> operands) {
            this.name = name;
            this.op = op;
            // Copied, so later changes to the caller's list do not reach the expression;
            // List.copyOf also rejects null operands.
            this.operands = List.copyOf(operands);
        }

        /**
         * Evaluates the operands first; a null operand gives null.
         */
        @Override
        public Object eval(Object[] tuple, ExprConfig config) {
            // Every operand is evaluated before the op runs, even when an earlier one is already
            // null.
            Object[] values = operands.stream().map(e -> e.eval(tuple, config)).toArray();
            switch (values.length) {
                case 1:
                    return ((UnaryOp) op).evalValue(values[0], config);
                case 2:
                    return ((BinaryOp) op).evalValue(values[0], values[1], config);
                default:
                    return ((TertiaryOp) op).evalValue(values[0], values[1], values[2], config);
            }
        }

        @Override
        int precedence() {
            // A name beginning with a letter is a function, whatever its number of operands.
            if (Character.isLetter(name.charAt(0))) {
                return 4;
            }
            // E.g. "-" with one operand is 3, "+" with two is 2, and "<", "<=" and "<>" are 1.
            return operands.size() == 1 ? 3 : name.equals("+") ? 2 : 1;
        }

        /**
         * Writes NAME(a, b) for a function, -a for a sign and a &lt; b for an operator, with
         * parentheses only where the operands would otherwise bind differently.
         */
        @Override
        public String toString() {
            int precedence = precedence();
            if (precedence == 4) {
                return name + operands.stream().map(Expr::toString).collect(Collectors.joining(", ", "(", ")"));
            } else if (precedence == 3) {
                // The operand is parenthesized only below sign level: -(a + b), but -$[0] and
                // --$[0].
                return name + wrap(operands.get(0), precedence);
            }
            // The right operand must bind strictly tighter, matching the parser's left-to-right
            // grouping: (a + b) + c writes a + b + c, while a + (b + c) keeps its parentheses.
            return wrap(operands.get(0), precedence) + " " + name + " " + wrap(operands.get(1), precedence + 1);
        }

        private static String wrap(Expr operand, int precedence) {
            // Parenthesize only an operand that binds looser than its place requires.
            return operand.precedence() < precedence ? "(" + operand + ")" : operand.toString();
        }
    }
}
