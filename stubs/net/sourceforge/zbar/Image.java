// Stand-in for ZBar's Java API (net.sourceforge.zbar), whose native library is not to be had:
// a camera frame of the given size and format; Y800 is one luminance byte a pixel.
package net.sourceforge.zbar;

public class Image {

    final int width;
    final int height;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
