package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.support.VariableArray;

/**
 * Wraps VariableArray's implementation methods as final package-private append and setElementAt.
 */
class JrArray extends VariableArray
{
    /** Constructs an empty array. */
    public JrArray()
    {
    }

    /**
     * Constructs an empty array, with the specified capacity.
     *
     * @param startingCapacity The starting capacity of the array.
     */
    public JrArray(int startingCapacity)
    {
      super( startingCapacity ) ;
    }

    /**
     * Appends object to the end of the array.
     *
     * @param object The element to append.
     */
    final void append(Object object)
    {
      super.append_implementation( object );
    }


    final void setElementAt( Object object, int index)
    {
      super.setElementAt_implementation( object, index );
    }

}
