// Stand-in for ZBar's Java API (net.sourceforge.zbar), whose native library is not to be had:
// scans a Y800 image for barcodes, decoding them with ZXing.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.List;

public class ImageScanner {

    private SymbolSet results = new SymbolSet(new ArrayList<Symbol>());

    // ZXing reads every line and column, so the scan densities need no setting.
    public void setConfig(int symbology, int config, int value) {
    }

    // Returns the number of barcodes found, 0 when none.
    public int scanImage(Image image) {
        List<Symbol> found = new ArrayList<Symbol>();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data,
                image.width, image.height, 0, 0, image.width, image.height, false);
        try {
            String text = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(source))).getText();
            found.add(new Symbol(text));
        } catch (NotFoundException notFound) {
            // no barcode in this frame
        }
        results = new SymbolSet(found);
        return found.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
