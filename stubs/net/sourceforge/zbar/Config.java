// Stand-in for ZBar's Java API (net.sourceforge.zbar), whose native library is not to be had:
// the configuration names the barcode reader sets.
package net.sourceforge.zbar;

public class Config {

    public static final int X_DENSITY = 0x100;
    public static final int Y_DENSITY = 0x101;
}
