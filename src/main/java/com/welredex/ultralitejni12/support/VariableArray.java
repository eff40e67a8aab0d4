package com.welredex.ultralitejni12.support;

/**
 * A dynamically-sized array of objects.
 * This provides a set of functionality not found in the conventional Java array.
 */
public class VariableArray
{
	private int _used;
	private Object[] _array;
	
	protected VariableArray()
	{
		_array = new Object[8];
	}
	
	protected VariableArray( int initialSize )
	{
		_array = new Object[initialSize];
	}
	
	/**
	 * After this call index size is valid; growth doubles the capacity, or goes to size+1 if that
	 * is larger: 8 goes to 16 for size 8 and to 21 for size 20, and capacity 0 goes to 1.
	 */
	private void ensure( int size )
	{
		Object[] a = _array;
		int oldSize = a.length;
		if (size >= oldSize)
		{
			int growSize = oldSize*2;
			if (size >= growSize)
				growSize = size+1;
			_array = new Object[growSize];
			// Only the used slots are copied; the rest of the new array is null.
			System.arraycopy( a, 0, _array, 0, _used );
		}
	}
	
	protected void append_implementation( Object obj )
	{
		ensure( _used );
		_array[_used++] = obj;
	}
	
	/**
	 * Assign the elements of the passed in variable array to this object.
	 */
	public void assign( VariableArray other )
	{
		int otherUsed = other._used;
		if (otherUsed > 0)
		{
			ensure( otherUsed );
			System.arraycopy( other._array, 0, _array, 0, otherUsed );
		}
		_used = otherUsed;
	}
	
	/**
	 * Remove all elements from the array.
	 */
	public void clear()
	{
		// Slots are nulled so removed objects are not kept reachable.
		for (int ii = _used; ii > 0;)
			_array[--ii] = null;
		_used = 0;
	}
	
	/**
	 * Return the number of elements in the array.
	 */
	public int count()
	{
		return _used;
	}
	
	/**
	 * Delete the element at the given index. No error checking.
	 */
	public void delete( int index )
	{
		// The index must be below count(); later elements shift down and order is kept.
		--_used;
		for (int ii = index; ii < _used; ++ii)
			_array[ii] = _array[ii+1];
		_array[_used] = null;
	}
	
	/**
	 * Delete the last element matching the passed in object
	 */
	public boolean delete( Object obj )
	{
		boolean found = false;
		// Matching is by identity, not equals(), starting from the end.
		for (int ii = _used; --ii >= 0;)
			if (_array[ii] == obj)
			{
				delete( ii );
				found = true;
				break;
			}
		return found;
	}
	
	/**
	 * Return the element at the given index.
	 */
	public Object elementAt( int index )
	{
		return _array[index];
	}
	
	/**
	 * Return the element at the start of the list
	 */
	public Object first()
	{
		return _array[0];
	}
	
	/**
	 * The index must be from 0 to count(); elements from index on shift up one.
	 */
	protected void insert_implementation( int index, Object obj )
	{
		ensure( _used );
		Object[] a = _array;
		for (int ii = _used; ii > index; --ii)
			a[ii] = a[ii-1];
		a[index] = obj;
		++_used;
	}
	
	/**
	 * Return the element the end of the list
	 */
	public Object last()
	{
		return _used>0 ? _array[_used-1] : null;
	}
	
	/**
	 * Remove and return the last element in the list
	 */
	public Object pop()
	{
		Object obj = null;
		int lastIdx = _used-1;
		if (lastIdx >= 0)
		{
			obj = _array[lastIdx];
			_array[lastIdx] = null;
			_used = lastIdx;
		}
		return obj;
	}
	
	/**
	 * Remove the last element from the list if it matches obj
	 */
	public void pruneLast( Object obj )
	{
		int lastIdx = _used-1;
		if (lastIdx >= 0 && _array[lastIdx] == obj)
		{
			_used = lastIdx;
			_array[_used] = null;
		}
	}
	
	/**
	 * Removed the element at position index from the varray.
	 * The last element in the varray is moved to position index.
	 */
	public void remove( int index )
	{
		// The order is not kept: [a,b,c,d] with remove(1) becomes [a,d,c]; an index past the end
		// is ignored.
		int lastIdx = _used-1;
		if (index <= lastIdx)
		{
			_array[index] = _array[lastIdx];
			_array[lastIdx] = null;
			_used = lastIdx;
		}
	}
	
	/**
	 * Removed all null elements from the varray
	 */
	public void removeNulls()
	{
		// The non-null elements keep their relative order.
		int used = _used;
		int cur = 0;
		for (int ii = 0; ii < used; ++ii)
		{
			Object obj = _array[ii]; 
			if (obj != null)
				_array[cur++] = obj;
		}
		_used = cur;
	}
	
	/**
	 * Reverse order of elements in the array
	 */
	public void reverse()
	{
		// jj is decremented before each comparison, so the middle element of an odd count stays in
		// place.
		for (int ii = 0, jj = _used; ii < --jj; ++ii)
		{
			Object temp = _array[ii];
			_array[ii] = _array[jj];
			_array[jj] = temp;
		}
	}
	
	protected void setElementAt_implementation( Object obj, int index )
	{
		// The index may lie beyond count(): the gap slots stay null and are counted, so setting
		// index 5 on an empty array gives count 6.
		ensure( index );
		_array[index] = obj;
		int newUsed = index+1;
		if (newUsed > _used)
			_used = newUsed;
	}
	
	/**
	 * Return the position of obj in this array, or -1 if not found
	 */
	public int subscriptOf( Object obj )
	{
		// Identity match, last occurrence; the loop ends at -1 when nothing matches.
		int ii = _used;
		while (--ii >= 0 && obj != _array[ii]);
		return ii;
	}
}
