// Stand-in for ZBar's Java API (net.sourceforge.zbar), whose native library is not to be had:
// the barcodes decoded from the last scanned image.
package net.sourceforge.zbar;

import java.util.Iterator;
import java.util.List;

public class SymbolSet implements Iterable<Symbol> {

    private final List<Symbol> symbols;

    SymbolSet(List<Symbol> symbols) {
        this.symbols = symbols;
    }

    public Iterator<Symbol> iterator() {
        return symbols.iterator();
    }
}
