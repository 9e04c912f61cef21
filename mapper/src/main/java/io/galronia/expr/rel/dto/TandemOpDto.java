package io.galronia.expr.rel.dto;

/**
 * The transfer form of a TandemOp: the DTOs of its input and output ops.
 */
public class TandemOpDto extends RelDto {
    private RelDto input;
    private RelDto output;

    /**
     * Returns the input op's DTO; null when unset.
     */
    public RelDto getInput() {
        return input;
    }

    /**
     * Any DTO the RelOpMapper handles may go here, a TandemOpDto included, which nests tandems.
     */
    public void setInput(RelDto input) {
        this.input = input;
    }

    /**
     * Returns the output op's DTO; null when unset.
     */
    public RelDto getOutput() {
        return output;
    }

    public void setOutput(RelDto output) {
        this.output = output;
    }
}
