package com.welredex.ultralitejni12;

/**
 * The DecimalNumber interface holds an exact decimal value of a given
 * precision and scale. The arithmetic methods store their result in this
 * object and return it.
 *
 * @see Connection#createDecimalNumber(int, int)
 */
public interface DecimalNumber
{
    /**
     * Set this number to the sum of two numbers.
     *
     * @param addend1 The first number.
     * @param addend2 The second number.
     * @return This DecimalNumber, holding the sum.
     * @throws ULjException
     */
    public DecimalNumber add(DecimalNumber addend1, DecimalNumber addend2)
        throws ULjException;

    /**
     * Set this number to the quotient of two numbers.
     *
     * @param dividend The dividend.
     * @param divisor The divisor.
     * @return This DecimalNumber, holding the quotient.
     * @throws ULjException
     */
    public DecimalNumber divide(DecimalNumber dividend, DecimalNumber divisor)
        throws ULjException;

    /**
     * Return the value as a string.
     *
     * @return The value of this number.
     * @throws ULjException
     */
    public String getString()
        throws ULjException;

    /**
     * Check whether this number is null.
     *
     * @return True if it is null, false otherwise.
     */
    public boolean isNull();

    /**
     * Set this number to the product of two numbers.
     *
     * @param multiplier The multiplier.
     * @param multiplicand The multiplicand.
     * @return This DecimalNumber, holding the product.
     * @throws ULjException
     */
    public DecimalNumber multiply(DecimalNumber multiplier, DecimalNumber multiplicand)
        throws ULjException;

    /**
     * Set the value from a string.
     *
     * @param value The value, such as "-12.50".
     * @throws ULjException
     */
    public void set(String value)
        throws ULjException;

    /**
     * Set this number to null.
     *
     * @throws ULjException
     */
    public void setNull()
        throws ULjException;

    /**
     * Set this number to the difference of two numbers.
     *
     * @param minuend The minuend.
     * @param subtrahend The subtrahend.
     * @return This DecimalNumber, holding the difference.
     * @throws ULjException
     */
    public DecimalNumber subtract(DecimalNumber minuend, DecimalNumber subtrahend)
        throws ULjException;
}
