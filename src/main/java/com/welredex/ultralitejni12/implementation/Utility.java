/*
 * Searches an ascending sorted int array by halving; with duplicate keys any matching index may be
 * returned.
 */
package com.welredex.ultralitejni12.implementation;

class Utility
{
    // Returns the index of key, or -(insertion point) - 1 when absent.
    static int binarySearch(int values[], int key)
    {
        int low = 0;
        for(int high = values.length - 1; low <= high;)
        {
            int mid = low + high >> 1;
            int midValue = values[mid];
            if(key < midValue)
                high = mid - 1;
            else
            if(key > midValue)
                low = mid + 1;
            else
                return mid;
        }
        // low is where key would go: for {2, 5, 9} and key 6 it ends at 2, giving -3.
        return -1 - low;
    }
}
