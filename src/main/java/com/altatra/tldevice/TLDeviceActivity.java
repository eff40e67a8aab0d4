package com.altatra.tldevice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.altatra.omnisandroidwrapper.BarcodeReader;
import com.altatra.tldevice.FileUpload.FileUploader;

/**
 * An activity holding the client's WebView, through which the page asks
 * for the device actions: scan a barcode and upload a file.
 */
public class TLDeviceActivity extends ActionBarActivity {

    public static final String JS_INTERFACE_NAME = "TLDevice";
    public static final int BARCODE_RESULT_CODE = 101;

    protected WebView mWebView;
    private int[] mBarcodeCtrlIDs;

    // take over the WebView and let its page reach the device actions
    protected void initWebView(WebView webView) {
        mWebView = webView;
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new DeviceInterface(), JS_INTERFACE_NAME);
    }

    /**
     * Run a method on the page's control named by the four ids; '%' is escaped
     * since the WebView percent-decodes a javascript: url before running it.
     */
    public void callMethodOnJSObject(String method, int id1, int id2, int id3, int id4) {
        mWebView.loadUrl("javascript:jOmnis.getObject(" + id1 + "," + id2 + "," + id3 + "," + id4 + ")." + method.replace("%", "%25"));
    }

    // keep the ids of the control that asked for a barcode while the reader runs
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntArray("barcodeCtrlIDs", mBarcodeCtrlIDs);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mBarcodeCtrlIDs = savedInstanceState.getIntArray("barcodeCtrlIDs");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == FileUploader.FILE_UPLOAD_RESULT_CODE) {
            FileUploader.GetInstance().uploadFile(this, data.getData());
        } else if (requestCode == BARCODE_RESULT_CODE) {
            callMethodOnJSObject("sendEvent(\"evBarcode\"," + data.getStringExtra("barcode") + ")",
                    mBarcodeCtrlIDs[0], mBarcodeCtrlIDs[1], mBarcodeCtrlIDs[2], mBarcodeCtrlIDs[3]);
        }
    }

    /**
     * The object the page calls, as window.TLDevice.
     */
    public class DeviceInterface {

        @JavascriptInterface
        public void scanBarcode(int id1, int id2, int id3, int id4) {
            mBarcodeCtrlIDs = new int[]{id1, id2, id3, id4};
            runOnUiThread(new Runnable() {
                public void run() {
                    startActivityForResult(new Intent(TLDeviceActivity.this, BarcodeReader.class), BARCODE_RESULT_CODE);
                }
            });
        }

        @JavascriptInterface
        public void uploadFile(final String url, final long maxSize, int id1, int id2, int id3, int id4) {
            final int[] ctrlIDs = new int[]{id1, id2, id3, id4};
            runOnUiThread(new Runnable() {
                public void run() {
                    FileUploader.GetInstance(url, maxSize, ctrlIDs).pickFile(TLDeviceActivity.this);
                }
            });
        }
    }
}
