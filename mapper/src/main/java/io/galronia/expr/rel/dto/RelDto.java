package io.galronia.expr.rel.dto;

/**
 * The transfer form of a relational op. A bare RelDto is what an op of no known type maps to.
 */
public class RelDto {
}
