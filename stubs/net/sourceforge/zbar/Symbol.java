// Stand-in for ZBar's Java API (net.sourceforge.zbar), whose native library is not to be had:
// one decoded barcode.
package net.sourceforge.zbar;

/**
 * Only the decoded text is held here; ZBar's own Symbol also reports the barcode type, location
 * and quality, which this stub does not.
 */
public class Symbol {

    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
