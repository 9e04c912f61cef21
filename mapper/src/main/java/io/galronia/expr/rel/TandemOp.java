package io.galronia.expr.rel;

/**
 * Two relational ops in tandem: the output op takes what the input op gives.
 */
public class TandemOp implements RelOp {
    private final RelOp input;
    private final RelOp output;

    /**
     * Either op may be null; a null input or output maps to a null DTO field and back.
     */
    public TandemOp(RelOp input, RelOp output) {
        this.input = input;
        this.output = output;
    }

    /**
     * Returns the op that runs first; it may itself be a tandem, or null.
     */
    public RelOp getInput() {
        return input;
    }

    /**
     * Returns the op that takes the input op's tuples; it may itself be a tandem, or null.
     */
    public RelOp getOutput() {
        return output;
    }
}
