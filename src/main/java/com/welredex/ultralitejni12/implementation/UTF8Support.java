/*
 * Converts between Java chars and a UTF-8 form of one- to three-byte sequences, in which U+0000
 * takes two bytes, so encoded text holds no zero byte. Callers can size a buffer with
 * Utf8Size(char) or a null-buffer Utf8Encode pass, then write with Utf8Encode. Reading walks lead
 * bytes with Utf8Size(byte) and Utf8Decode, and Utf8Length counts characters in a range.
 */
package com.welredex.ultralitejni12.implementation;

class UTF8Support
{
    /**
     * Three bytes fit the longest sequence this class writes or reads.
     */
    public static final byte UTF8BYTES[] = new byte[3];
    // Counts the characters encoded in bytes[offset .. offset + length); stray continuation bytes are skipped.
    static int Utf8Length(byte bytes[], int offset, int length)
    {
        int end = offset + length;
        int count = 0;
        while(offset < end) 
        {
            int size = Utf8Size(bytes[offset]);
            if(size != 0)
            {
                count++;
                // A sequence cut off by end still pushes offset past end and is counted.
                offset += size;
            } else
            {
                offset++;
            }
        }
        return count;
    }
    static char Utf8Decode(byte bytes[], int offset)
    {
        char c = (char)(bytes[offset] & 0xff);
        if(c > 0x7f)
        {
            // Continuation bytes are masked, not checked; for C3 A9 this gives (0x03 << 6) | 0x29
            // = U+00E9.
            char c1 = (char)(bytes[offset + 1] & 0xff);
            if(c < 0xe0)
            {
                c = (char)((c & 0x1f) << 6 | c1 & 0x3f);
            } else
            {
                c = (char)((c & 0xf) << 12 | (c1 & 0x3f) << 6 | bytes[offset + 2] & 0x3f);
            }
        }
        return c;
    }
    // Writes c at bytes[offset] (only measures when bytes is null) and returns the offset past it.
    // U+0000 takes the two-byte form.
    static int Utf8Encode(char c, byte bytes[], int offset)
    {
        int size;
        if(c >= 0x01 && c <= 0x7f)
        {
            size = 1;
            if(bytes != null)
                bytes[offset] = (byte)c;
        } else
        if(c <= '\u07FF')
        {
            size = 2;
            if(bytes != null)
            {
                // For U+00E9: 0xC0 | 0x03 = 0xC3, then 0x80 | 0x29 = 0xA9.
                bytes[offset] = (byte)((c >> 6 & 0x1f) | 0xc0);
                bytes[offset + 1] = (byte)((c & 0x3f) | 0x80);
            }
        } else
        {
            size = 3;
            if(bytes != null)
            {
                bytes[offset] = (byte)((c >> 12 & 0xf) | 0xe0);
                bytes[offset + 1] = (byte)((c >> 6 & 0x3f) | 0x80);
                bytes[offset + 2] = (byte)((c & 0x3f) | 0x80);
            }
        }
        return offset + size;
    }
    // Sequence length for a lead byte; 0 for a continuation byte.
    static int Utf8Size(byte lead)
    {
        int size = 1;
        char c = (char)(lead & 0xff);
        if(c > 0x7f)
            if(c < 0xc0)
                size = 0;
            else
            if(c < 0xe0)
                size = 2;
            else
                size = 3;
        return size;
    }
    static int Utf8Size(char c)
    {
        // Agrees case by case with Utf8Encode, including two bytes for U+0000.
        int size = 1;
        if(c < 0x01 || c > 0x7f)
            if(c <= '\u07FF')
                size = 2;
            else
                size = 3;
        return size;
    }
}
