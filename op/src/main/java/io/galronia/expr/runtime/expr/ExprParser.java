/*
 * Turns expression text into an Expr tree by recursive descent, one method per binding level:
 * comparison calls additive, additive calls unary, unary calls primary, and primary returns to
 * comparison for parentheses and function arguments. The levels match Expr.precedence, and both
 * binary loops group to the left, so a < b < c reads as (a < b) < c, which Expr.Call writes back
 * without parentheses. Each operator and function becomes an Expr.Call whose op is looked up in
 * OPS by name and operand count. Each parse gets its own Parsing, whose cursor all the level
 * methods advance.
 */
package io.galronia.expr.runtime.expr;

import io.galronia.expr.runtime.op.BinaryOp;
import io.galronia.expr.runtime.op.TertiaryOp;
import io.galronia.expr.runtime.op.UnaryOp;
import io.galronia.expr.runtime.op.arithmetic.NegOpFactory;
import io.galronia.expr.runtime.op.arithmetic.PosOpFactory;
import io.galronia.expr.runtime.op.binary.BinaryFunFactory;
import io.galronia.expr.runtime.op.date.DayFunFactory;
import io.galronia.expr.runtime.op.date.DayHourFunFactory;
import io.galronia.expr.runtime.op.date.DayMinuteFunFactory;
import io.galronia.expr.runtime.op.date.DaySecondFunFactory;
import io.galronia.expr.runtime.op.date.HourFunFactory;
import io.galronia.expr.runtime.op.date.HourMinuteFunFactory;
import io.galronia.expr.runtime.op.date.WeekFunFactory;
import io.galronia.expr.runtime.op.date.YearFunFactory;
import io.galronia.expr.runtime.op.interval.AddOpFactory;
import io.galronia.expr.runtime.op.relational.LeOpFactory;
import io.galronia.expr.runtime.op.relational.LtOpFactory;
import io.galronia.expr.runtime.op.relational.NeOpFactory;
import io.galronia.expr.runtime.op.string.MatchesFunFactory;
import io.galronia.expr.runtime.op.string.MatchesIgnoreCaseFunFactory;
import io.galronia.expr.runtime.op.string.Mid2FunFactory;
import io.galronia.expr.runtime.op.string.Mid3FunFactory;
import io.galronia.expr.runtime.op.string.NumberFormatFunFactory;
import io.galronia.expr.runtime.op.string.RTrim1FunFactory;
import io.galronia.expr.runtime.op.string.RTrim2FunFactory;
import io.galronia.expr.runtime.op.string.RepeatFunFactory;
import io.galronia.expr.runtime.op.string.ReplaceFunFactory;
import io.galronia.expr.runtime.op.string.ReverseFunFactory;
import io.galronia.expr.runtime.op.string.RightFunFactory;
import io.galronia.expr.runtime.op.string.SubStringIndexFunFactory;
import io.galronia.expr.runtime.op.string.Substr2FunFactory;
import io.galronia.expr.runtime.op.string.Substr3FunFactory;
import io.galronia.expr.runtime.op.string.Trim1FunFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the string form of an {@link Expr}:
 * <ul>
 * <li>literals: integers (INT, or LONG past the int range), decimals with a point (DECIMAL),
 * 'strings' with each quote inside doubled, TRUE, FALSE and NULL;</li>
 * <li>$[n], column n of the tuple;</li>
 * <li>from the loosest binding: a &lt; b, a &lt;= b and a &lt;&gt; b; a + b; the signs -a and +a;
 * and parentheses;</li>
 * <li>NAME(arg, ...), a function named by its op's getName(), in any case.</li>
 * </ul>
 * Each op is a factory's INSTANCE, picked by its name and its number of operands.
 */
public class ExprParser {
    /**
     * The factories, under their name, "/" and their number of operands, such as "MID/2".
     */
    private static final Map<String, Object> OPS = new HashMap<>();

    static {
        // The arity suffix ties each op to the cast that Expr.Call.eval makes by operand count, so
        // a one-operand call only ever reaches a UnaryOp.
        for (UnaryOp op : List.of(NegOpFactory.INSTANCE, PosOpFactory.INSTANCE, BinaryFunFactory.INSTANCE,
                DayFunFactory.INSTANCE, DayHourFunFactory.INSTANCE, DayMinuteFunFactory.INSTANCE,
                DaySecondFunFactory.INSTANCE, HourFunFactory.INSTANCE, HourMinuteFunFactory.INSTANCE,
                WeekFunFactory.INSTANCE, YearFunFactory.INSTANCE, RTrim1FunFactory.INSTANCE,
                ReverseFunFactory.INSTANCE, Trim1FunFactory.INSTANCE)) {
            // HashMap.put replaces an earlier entry, so a second op with the same name and arity
            // would hide the first.
            OPS.put(op.getName() + "/1", op);
        }
        for (BinaryOp op : List.of(AddOpFactory.INSTANCE, LeOpFactory.INSTANCE, LtOpFactory.INSTANCE,
                NeOpFactory.INSTANCE, MatchesFunFactory.INSTANCE, MatchesIgnoreCaseFunFactory.INSTANCE,
                Mid2FunFactory.INSTANCE, NumberFormatFunFactory.INSTANCE, RTrim2FunFactory.INSTANCE,
                RepeatFunFactory.INSTANCE, RightFunFactory.INSTANCE, Substr2FunFactory.INSTANCE)) {
            OPS.put(op.getName() + "/2", op);
        }
        for (TertiaryOp op : List.of(Mid3FunFactory.INSTANCE, ReplaceFunFactory.INSTANCE,
                SubStringIndexFunFactory.INSTANCE, Substr3FunFactory.INSTANCE)) {
            OPS.put(op.getName() + "/3", op);
        }
    }

    /**
     * Parses the whole text into an expression.
     *
     * @throws IllegalArgumentException naming the problem and its position in the text, for
     *     malformed text, an unknown function or a wrong number of arguments
     */
    public Expr parse(String text) {
        // A fresh Parsing per call keeps the cursor out of ExprParser, whose only shared state is
        // OPS, filled once in the static block.
        Parsing parsing = new Parsing(text);
        Expr expr = parsing.comparison();
        // comparison stops at the first text it cannot use, so leftover text must be rejected
        // here: "1 2" parses 1, skipSpaces leaves pos at 2, and the error is "Unexpected '2' at
        // position 2".
        if (parsing.skipSpaces() < text.length()) {
            throw parsing.error("Unexpected '" + text.charAt(parsing.pos) + "'", parsing.pos);
        }
        return expr;
    }

    /**
     * The state of one parse: the text and the position reached.
     */
    private static final class Parsing {
        private final String text;
        /**
         * The index of the next unread character; each method leaves it just past what it
         * consumed.
         */
        private int pos;

        Parsing(String text) {
            this.text = text;
        }

        Expr comparison() {
            Expr expr = additive();
            // "<=" and "<>" come before "<" because symbol takes the first match, and "<" alone
            // would split "<=" into "<" and a stray "=".
            for (String symbol = symbol("<=", "<>", "<"); symbol != null; symbol = symbol("<=", "<>", "<")) {
                // Java evaluates the arguments in order, so the position given for an error is the
                // one after the right operand.
                expr = call(symbol, List.of(expr, additive()), pos);
            }
            return expr;
        }

        Expr additive() {
            Expr expr = unary();
            while (symbol("+") != null) {
                expr = call("+", List.of(expr, unary()), pos);
            }
            return expr;
        }

        Expr unary() {
            String sign = symbol("-", "+");
            // Signs recurse, so "--x" gives -(-(x)); a sign is an op, not part of a literal, so
            // "-2147483648" reads 2147483648 as a LONG and negates it, giving a LONG.
            return sign == null ? primary() : call(sign, List.of(unary()), pos);
        }

        Expr primary() {
            // A failed symbol leaves pos at start, so string, number and name begin with pos on
            // their first character.
            int start = skipSpaces();
            if (symbol("(") != null) {
                Expr expr = comparison();
                expect(")");
                return expr;
            } else if (symbol("$[") != null) {
                // No spaces are skipped before the digits, so "$[ 3]" fails here, while expect
                // skips them, so "$[3 ]" is accepted.
                int digits = pos;
                while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                    pos++;
                }
                if (digits == pos) {
                    throw error("Expected a column number", digits);
                }
                int index = Integer.parseInt(text.substring(digits, pos));
                expect("]");
                return new Expr.Column(index);
            } else if (start < text.length() && text.charAt(start) == '\'') {
                return string(start);
            } else if (start < text.length() && Character.isDigit(text.charAt(start))) {
                return number(start);
            } else if (start < text.length() && Character.isLetter(text.charAt(start))) {
                return name(start);
            }
            // Reached for a character no branch takes, such as ")", and for empty or all-space
            // text, which gives "Unexpected end".
            if (start < text.length()) {
                throw error("Unexpected '" + text.charAt(start) + "'", start);
            }
            throw error("Unexpected end", start);
        }

        private Expr string(int start) {
            StringBuilder value = new StringBuilder();
            for (pos = start + 1; pos < text.length(); pos++) {
                if (text.charAt(pos) == '\'') {
                    // A doubled quote is one literal quote: in 'it''s' the pos++ below skips the
                    // first of the pair and the second is appended, giving it's; any other quote
                    // closes the string.
                    if (!text.startsWith("'", pos + 1)) {
                        pos++;
                        return new Expr.Value(value.toString());
                    }
                    pos++;
                }
                value.append(text.charAt(pos));
            }
            throw error("Unterminated string", start);
        }

        private Expr number(int start) {
            // A number starts with a digit, so ".5" is not one; dots are gathered freely and
            // BigDecimal rejects "1.2.3" as malformed, as parseLong does digits beyond the long
            // range.
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            String digits = text.substring(start, pos);
            try {
                if (digits.contains(".")) {
                    return new Expr.Value(new BigDecimal(digits));
                }
                long value = Long.parseLong(digits);
                // The value stays an INT only when narrowing loses nothing: 3000000000 narrows to
                // -1294967296, so it stays a LONG. The Object casts stop the conditional from
                // promoting the int to long.
                return new Expr.Value(value == (int) value ? (Object) (int) value : (Object) value);
            } catch (NumberFormatException e) {
                throw error("Malformed number " + digits, start);
            }
        }

        private Expr name(int start) {
            while (pos < text.length()
                    && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) {
                pos++;
            }
            // Locale.ROOT keeps uppercasing free of locale rules, so "true" and "TRUE" read alike
            // on any system.
            String name = text.substring(start, pos).toUpperCase(Locale.ROOT);
            if (name.equals("TRUE") || name.equals("FALSE")) {
                return new Expr.Value(name.equals("TRUE"));
            } else if (name.equals("NULL")) {
                return new Expr.Value(null);
            } else if (OPS.keySet().stream().noneMatch(key -> key.startsWith(name + "/"))) {
                throw error("Unknown function " + name, start);
            }
            expect("(");
            List<Expr> args = new ArrayList<>();
            // An immediate ")" gives no arguments, and with nothing stored under "/0" call reports
            // the wrong count; each argument is a full comparison, so NAME(a < b, c) is read.
            if (symbol(")") == null) {
                do {
                    args.add(comparison());
                } while (symbol(",") != null);
                expect(")");
            }
            return call(name, args, start);
        }

        private Expr call(String name, List<Expr> operands, int at) {
            Object op = OPS.get(name + "/" + operands.size());
            if (op == null) {
                throw error("Wrong number of arguments for " + name + ": " + operands.size(), at);
            }
            return new Expr.Call(name, op, operands);
        }

        /**
         * Moves past the first of the symbols that comes next, and returns it; null when none
         * does.
         */
        private String symbol(String... symbols) {
            // Whitespace is skipped even on a miss, so pos afterwards sits on the next real
            // character.
            skipSpaces();
            for (String symbol : symbols) {
                if (text.startsWith(symbol, pos)) {
                    pos += symbol.length();
                    return symbol;
                }
            }
            return null;
        }

        private void expect(String symbol) {
            if (symbol(symbol) == null) {
                throw error("Expected '" + symbol + "'", pos);
            }
        }

        private int skipSpaces() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
            return pos;
        }

        /**
         * Returned rather than thrown so callers write "throw error(...)", which lets the compiler
         * see that primary ends there without a return.
         */
        private IllegalArgumentException error(String problem, int at) {
            return new IllegalArgumentException(problem + " at position " + at + " in \"" + text + "\"");
        }
    }
}
