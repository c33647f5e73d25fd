/*
 * Holds one variable of a linear equation system: its type, an optional name, a constant value,
 * six float slots and the list of EquationRow objects that refer to it. addRow and removeRow keep
 * rows[0..rowCount) free of duplicates and grow the array on demand. reset returns the object to
 * an empty UNKNOWN state so it can be reused.
 */
package com.belnevio.loto6resultfree;

import java.util.Arrays;

public class EquationVariable {
    private static int nextId = 1;
    public float constant;
    private String name;
    public int index = -1;
    int rowIndex = -1;
    public int refCount = 0;
    float[] values = new float[6];
    EquationRow[] rows = new EquationRow[8];
    int rowCount = 0;
    Type type;

    public enum Type {
        UNRESTRICTED,
        CONSTANT,
        SLACK,
        ERROR,
        UNKNOWN
    }

    public EquationVariable(Type type) {
        this.type = type;
    }

    void clearValues() {
        for (int i = 0; i < 6; i++) {
            this.values[i] = 0.0f;
        }
    }

    /**
     * Rows are compared by identity. Adding a row that is already listed returns early, so a row
     * appears at most once however often it registers.
     */
    void addRow(EquationRow row) {
        for (int i = 0; i < this.rowCount; i++) {
            if (this.rows[i] == row) {
                return;
            }
        }
        // When the array is full its capacity doubles, so 8 slots become 16 and then 32, and the
        // existing entries keep their order.
        if (this.rowCount >= this.rows.length) {
            this.rows = Arrays.copyOf(this.rows, this.rows.length * 2);
        }
        this.rows[this.rowCount] = row;
        this.rowCount++;
    }

    void removeRow(EquationRow row) {
        for (int i = 0; i < this.rowCount; i++) {
            if (this.rows[i] == row) {
                // shift the following rows one slot to the left
                for (int j = 0; j < this.rowCount - i - 1; j++) {
                    this.rows[i + j] = this.rows[i + j + 1];
                }
                // For rows A, B, C, removing A moves B and C into slots 0 and 1 and rowCount drops
                // from 3 to 2. A row that is not listed leaves the list unchanged.
                this.rowCount--;
                return;
            }
        }
    }

    /**
     * Zeroing rowCount empties the row list without reallocating it. values is not zeroed here;
     * clearValues does that separately.
     */
    public void reset() {
        this.name = null;
        this.type = Type.UNKNOWN;
        this.refCount = 0;
        this.index = -1;
        this.rowIndex = -1;
        this.constant = 0.0f;
        this.rowCount = 0;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Builds text such as name[0.0, 1.5, 0.0, 0.0, 0.0, 0.0] with a trailing space. The prefix
     * comes from toString, so a null name prints as null.
     */
    String describeValues() {
        String str = "" + this + "[";
        for (int i = 0; i < this.values.length; i++) {
            str = str + this.values[i];
            if (i < this.values.length - 1) {
                str = str + ", ";
            } else {
                str = str + "] ";
            }
        }
        return str;
    }

    @Override
    public String toString() {
        return "" + this.name;
    }
}
