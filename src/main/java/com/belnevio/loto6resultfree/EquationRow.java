package com.belnevio.loto6resultfree;

/**
 * A solver row; EquationVariable only keeps references to it.
 */
class EquationRow {
}
