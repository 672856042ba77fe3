/*
 * Pairs a float with a char array and gives the pair value equality. Two pairs are equal when
 * their floats have identical bit patterns and their arrays hold the same chars in order. hashCode
 * combines the same two parts.
 */
package com.ralviza.duwetku.view;

import java.util.Arrays;

public class FloatCharPair {

    public float value;
    public char[] chars;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null)
        {
            Class otherClass = other.getClass();
            // Requires an exact class match, so an instance of a subclass never equals a
            // FloatCharPair.
            if (FloatCharPair.class != otherClass) {
                return false;
            } else {
                FloatCharPair floatCharObj = (FloatCharPair) other;
                // Comparing bits makes NaN equal NaN, but 0.0F differ from -0.0F, unlike ==.
                int thisFloat = Float.floatToIntBits(this.value);
                int otherFloat = Float.floatToIntBits(floatCharObj.value);
                if (thisFloat != otherFloat) {
                    return false;
                } else {
                    return Arrays.equals(this.chars, floatCharObj.chars);
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int charsHash = 0;
        int result;
        int valueHash;
        // -0.0F compares equal to 0.0F here, so both hash to 0 even though equals tells them
        // apart.
        if (this.value != 0.0F)
        {
            valueHash = Float.floatToIntBits(this.value);
        } else {
            valueHash = 0;
        }

        // The multiply can overflow and wrap. A null array adds 0, and two null arrays also count
        // as equal in equals.
        result = valueHash * 31;

        if (this.chars != null) {
            charsHash = Arrays.hashCode(this.chars);
        }

        result = result + charsHash;

        return result;
    }
}
