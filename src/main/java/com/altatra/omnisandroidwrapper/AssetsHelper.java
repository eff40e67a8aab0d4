package com.altatra.omnisandroidwrapper;

import android.content.Context;
import android.content.res.AssetManager;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class provides helper functions to fetch files contained
 * in the assets folder
 *
 */
class AssetsHelper {

    /**
     * Stays empty until a request URL is matched to a bundled asset; once set it is never
     * recomputed.
     */
    private String urlPrefix = "";
    private final AssetManager assMgr;
    private static final String assetPrefix = "local/";

    public AssetsHelper(Context ctx) {
        assMgr = ctx.getAssets();
    }

    /**
     * get a local copy of a resource from the assets folder if available
     *
     * @param url - the url to determine the resource
     * @return the local copy of the requested resource if available or null
     * if the resource is not contained in the assets folder
     */
    public WebResourceResponse GetLocalCopy(String url) {

        WebResourceResponse response = null;

        // Until a prefix is known, every request retries the detection; requests before a match
        // get null and load normally.
        if (urlPrefix.length() == 0) {
            CheckForPrefix(url);
            if (urlPrefix.length() == 0) {
                return response;
            }
        }

        final String assetDir = GetAssetDir(url);

        if (assetDir.length() != 0) {

            InputStream iStream;

            try {
                iStream = assMgr.open(assetDir);
            } catch (IOException ioExc) {
                ioExc.printStackTrace();
                return response;
            }
            // Empty MIME type and encoding leave the WebView to work out the content type itself.
            response = new WebResourceResponse("", "", iStream);

        }

        return response;

    }


    private void CheckForPrefix(String url) {

        final String endPart = url.substring(url.indexOf(".") + 1);
        final String pageFile = endPart.substring(endPart.indexOf("/") + 1);
        String checkFile = pageFile;

        while (checkFile.length() > 0) {

            if (assetExists(assetPrefix + checkFile)) {
                // Cuts at the first occurrence of the matched suffix in the URL.
                urlPrefix = url.substring(0, url.indexOf(checkFile));
                break;
            }

            final int pos = checkFile.indexOf("/");
            if (pos >= 0) {
                checkFile = checkFile.substring(pos + 1);
            } else {
                checkFile = "";
            }
        }
    }

    private boolean assetExists(String filename) {

        boolean exists = false;

        try {
            // Opening and at once closing the stream is the existence test; any IOException counts
            // as missing.
            final InputStream stream = assMgr.open(filename);
            stream.close();
            exists = true;
        } catch (IOException ignored) {
        }

        return exists;

    }

    private String GetAssetDir(String url) {

        String fullPath;

        // URLs outside the detected prefix give an empty path, so GetLocalCopy returns null.
        if (!url.contains(urlPrefix)) {
            fullPath = "";
        } else {
            final String part = url.substring(url.indexOf(urlPrefix) + urlPrefix.length());
            fullPath = assetPrefix + part;

            // The query string is dropped so it does not become part of the asset file name.
            if (fullPath.contains("?")) {
                fullPath = fullPath.substring(0, fullPath.indexOf("?"));
            }
            // Icon paths drop their leading underscore: "_icons/x.png" maps to
            // "local/icons/x.png".
            if (part.indexOf("_icons") == 0) {
                fullPath = assetPrefix + fullPath.substring(assetPrefix.length() + 1); // remove leading '_'
            }
        }

        return fullPath;

    }

}
