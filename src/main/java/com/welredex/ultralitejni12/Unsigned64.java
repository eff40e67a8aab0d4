package com.welredex.ultralitejni12;

/**
 * Non-instantiable class for manipulating 64-bit unsigned integer values. All
 * methods are static and provide basic arithmetic and comparison.
 * <p/>
 * Unsigned long values are represented as Java longs. When using 64-bit
 * unsigned values, the application is responsible for ensuring no overflow
 * occurs during unsigned computation operations.
 */
public class Unsigned64
{

    /* Bitwise mask for unsigned long high 32 bits.
     */
    private static final long MASK_HI = 0xFFFFFFFF00000000L;

    /* Bitwise mask for unsigned long low 32 bits.
     */
    private static final long MASK_LO = 0x00000000FFFFFFFFL;


    /**
     * Internal constructor
     */
    private Unsigned64()
    {
    }


    /**
     * Returns the sum of two unsigned long integers.
     *
     * @param lhs augend
     * @param rhs addend
     * @return the sum of the two unsigned long integers
     */
    public static final long add( final long lhs, final long rhs )
    {
        // Two's-complement addition gives the same 64 bits as unsigned addition modulo 2^64, so
        // overflow wraps silently with no error.
        return ( lhs + rhs );
    }


    /**
     * Compares two unsigned 32-bit integers and returns one of three values
     * depending on whether the first unsigned 32-bit integer is greater than,
     * equal to, or less than the second unsigned 32-bit integer.
     *
     * @param lhs left hand side of comparison
     * @param rhs right hand side of comparison
     * @return -1 if lhs &lt; rhs; 0 if lhs = rhs; 1 if lhs &gt; rhs
     */
    public static final byte compare( final int lhs, final int rhs )
    {
        byte ret;
        long left;
        long right;

        // The int is sign-extended to long before masking, so the mask recovers its unsigned
        // value. Example: compare(-1, 1) compares 4294967295 with 1 and returns 1.
        left = ( ( lhs & MASK_LO ) );
        right = ( ( rhs & MASK_LO ) );

        if( left > right )
        {
            ret = 1;
        }
        else if( left < right )
        {
            ret = -1;
        }
        else
        {
            ret = 0;
        }

        return ret;
    }


    /**
     * Compares two unsigned long integers and returns one of three values
     * depending on whether the first unsigned long integer is greater than,
     * equal to, or less than the second unsigned long integer.
     *
     * @param lhs left hand side of comparison
     * @param rhs right hand side of comparison
     * @return -1 if lhs &lt; rhs; 0 if lhs = rhs; 1 if lhs &gt; rhs
     */
    public static final byte compare( final long lhs, final long rhs )
    {
        byte ret;
        long leftHigh;
        long rightHigh;

        // Check the high 4 bytes first. If they are equal, check the low
        // 4 bytes to make the final comparison.
        leftHigh = lhs >>> 32;
        // An unsigned shift leaves each high half in 0..4294967295, so signed comparison of the
        // halves gives the unsigned order.
        rightHigh = rhs >>> 32;

        if( leftHigh == rightHigh )
        {
            long left;
            long right;

            left = ( lhs & MASK_LO );
            right = ( rhs & MASK_LO );

            if( left > right )
            {
                ret = 1;
            }
            else if( left < right )
            {
                ret = -1;
            }
            else
            {
                ret = 0;
            }
        }
        else if( leftHigh > rightHigh )
        {
            ret = 1;
        }
        else
        {
            ret = -1;
        }

        return ret;
    }


    /**
     * Returns the quotient of the division of two unsigned long integers.
     *
     * @param lhs dividend
     * @param rhs divisor
     * @return dividend / divisor
     */
    public static final long divide( final long lhs, final long rhs )
    {
        // Example: divide(-1L, 10L) treats lhs as 18446744073709551615. Half is
        // 9223372036854775807, and that divided by 10 and doubled gives 1844674407370955160. The
        // remainder 15 divided by 10 adds 1, giving 1844674407370955161. A negative divisor is at
        // least 2^63 unsigned, so the quotient can only be 0 or 1.
        long ret;

        if( rhs == 0 )
        {
            // Divides by zero always return zero.
            ret = 0L;
        }
        else if( rhs > 0 )
        {
            if( lhs >= 0 )
            {
                // The operand and divisor are positive.
                // The carry bit is not used for these values.
                ret = ( lhs / rhs );
            }
            else if( ( lhs >>> 1 ) >= rhs )
            {
                // The operand is negative and the divisor is positive.
                // The carry bit is used for these values.
                // Divide half the operand, then correct with the remainder.
                ret = ( ( ( ( lhs >>> 1 ) / rhs ) * 2L ) + ( ( lhs - ( ( ( lhs >>> 1 ) / rhs ) * 2L ) * rhs ) / rhs ) );
            }
            else
            {
                // The operand is less than twice the divisor but not
                // less than the divisor. The result is one.
                ret = 1L;
            }
        }
        else
        {
            // The divisor is negative.
            if( lhs >= 0 )
            {
                // The operand is positive and the divisor is negative.
                // The carry bit is not used for these values.
                ret = 0L;
            }
            else if( lhs >= rhs )
            {
                // The operand is negative and the divisor is negative.
                // The operand is not less than the divisor, so the quotient is one.
                ret = 1;
            }
            else
            {
                // The operand is negative and the divisor is negative.
                // The operand is less than the divisor, so the quotient is zero.
                ret = 0L;
            }
        }
        return ret;
    }


    /**
     * Returns the product of two unsigned long integers.
     *
     * @param lhs multiplier
     * @param rhs multiplicand
     * @return multiplier * multiplicand
     */
    public static final long multiply( final long lhs, final long rhs )
    {
        // Overflow wraps modulo 2^64 with no error; the low 64 bits match the unsigned product.
        return ( lhs * rhs );
    }


    /**
     * Returns the remainder of two unsigned long integers.
     *
     * @param lhs dividend
     * @param rhs divisor
     * @return dividend - ( dividend / divisor ) * divisor
     */
    public static final long remainder( final long lhs, final long rhs )
    {
        // With rhs zero, divide() returns 0, so the remainder is lhs itself.
        return lhs - ( divide( lhs, rhs ) * rhs );
    }


    /**
     * Returns the remainder of the division of two unsigned long integers.
     * This is an optimized version if the quotient is already known.
     *
     * @param lhs      dividend
     * @param rhs      divisor
     * @param quotient quotient
     * @return dividend - quotient * divisor (with the assumption that
     *         quotient = dividend / divisor)
     */
    public static final long remainder( final long lhs, final long rhs, final long quotient )
    {
        // The quotient is not checked against lhs / rhs; a wrong quotient silently gives a wrong
        // remainder.
        return lhs - ( quotient * rhs );
    }


    /**
     * Returns the difference between two unsigned long integers.
     *
     * @param lhs minuend
     * @param rhs subtrahend
     * @return minuend - subtrahend
     */
    public static final long subtract( final long lhs, final long rhs )
    {
        return ( lhs - rhs );
    }

}
