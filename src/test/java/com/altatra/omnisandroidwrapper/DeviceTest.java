package com.altatra.omnisandroidwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.altatra.tldevice.TLDeviceActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static TLDeviceActivity.DeviceInterface device(OmnisAndroidClient client) {
        WebView webView = (WebView) client.findViewById(R.id.webview);
        return (TLDeviceActivity.DeviceInterface) shadowOf(webView).getJavascriptInterface(TLDeviceActivity.JS_INTERFACE_NAME);
    }

    private static String lastScript(OmnisAndroidClient client) {
        return shadowOf((WebView) client.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void scannedBarcodeReachesThePageControl() throws Exception {
        ActivityController<OmnisAndroidClient> controller = Robolectric.buildActivity(OmnisAndroidClient.class).setup();
        device(controller.get()).scanBarcode(1, 2, 3, 4);
        Intent scan = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(BarcodeReader.class.getName(), scan.getComponent().getClassName());

        // the screen goes off and on while the reader runs
        BarcodeReader reader = Robolectric.buildActivity(BarcodeReader.class, scan).setup().pause().resume().get();
        CameraPreview preview = (CameraPreview) ((FrameLayout) reader.findViewById(R.id.cameraPreview)).getChildAt(0);
        Camera camera = ReflectionHelpers.getField(reader, "mCamera");
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(200, 200);
        camera.setParameters(parameters);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(0, 200, 200);
        assertTrue(shadowOf(camera).isPreviewing());
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());

        shadowOf(camera).invokePreviewCallback(new byte[200 * 200]);
        assertTrue(!reader.isFinishing());
        BitMatrix code = new QRCodeWriter().encode("ORDER-42 50%", BarcodeFormat.QR_CODE, 200, 200);
        byte[] frame = new byte[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                frame[y * 200 + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(reader.isFinishing());
        Intent result = shadowOf(reader).getResultIntent();
        assertEquals("{\"TEXT\":\"ORDER-42 50%\"}", result.getStringExtra("barcode"));

        // the client is recreated before the result comes back; '%' goes escaped, as the WebView decodes it
        controller.recreate();
        shadowOf(controller.get()).callOnActivityResult(TLDeviceActivity.BARCODE_RESULT_CODE, Activity.RESULT_OK, result);
        assertEquals("javascript:jOmnis.getObject(1,2,3,4).sendEvent(\"evBarcode\",{\"TEXT\":\"ORDER-42 50%25\"})", lastScript(controller.get()));
    }

    @Test
    public void backButtonClosesTheBarcodeReader() {
        BarcodeReader reader = Robolectric.setupActivity(BarcodeReader.class);
        reader.findViewById(R.id.BackButton).performClick();
        assertTrue(reader.isFinishing());
    }

    // pick a file through the page's request and upload it, waiting for the result dialog
    private AlertDialog upload(OmnisAndroidClient client, String url, long maxSize, Uri file) throws Exception {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        device(client).uploadFile(url, maxSize, 5, 6, 7, 8);
        Intent pick = shadowOf(client).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(client).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != before && dialog.isShowing() && !TextUtils.isEmpty(shadowOf(dialog).getMessage())) {
                return dialog;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no result dialog");
    }

    @Test
    public void pickedFileIsUploadedAsMultipart() throws Exception {
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            InputStream body = exchange.getRequestBody();
            body.transferTo(received);
            exchange.getResponseHeaders().add("Connection", "close");
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("OK".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try {
            File file = folder.newFile("report.txt");
            Files.write(file.toPath(), "quarterly figures".getBytes(StandardCharsets.UTF_8));
            OmnisAndroidClient client = Robolectric.setupActivity(OmnisAndroidClient.class);
            AlertDialog dialog = upload(client, "http://127.0.0.1:" + server.getAddress().getPort() + "/upload", 0, Uri.fromFile(file));

            assertEquals("Upload complete", shadowOf(dialog).getTitle().toString());
            assertEquals("report.txt was uploaded.", shadowOf(dialog).getMessage().toString());
            String body = received.toString("UTF-8");
            assertTrue(body.contains("Content-Disposition: form-data; name=\"file\"; filename=\"report.txt\""));
            assertTrue(body.contains("\r\n\r\nquarterly figures\r\n"));
            assertEquals("javascript:jOmnis.getObject(5,6,7,8).sendEvent(\"evFileUploaded\")", lastScript(client));

            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("javascript:jOmnis.getObject(5,6,7,8).sendEvent(\"evFileUploadDialogClosed\")", lastScript(client));

            // a provider that tells neither size nor type
            received.reset();
            Uri content = Uri.parse("content://com.example.files/document/7");
            shadowOf(client.getContentResolver()).registerInputStreamSupplier(content,
                    () -> new ByteArrayInputStream("quarterly figures".getBytes(StandardCharsets.UTF_8)));
            dialog = upload(client, "http://127.0.0.1:" + server.getAddress().getPort() + "/upload", 0, content);
            assertEquals("Upload complete", shadowOf(dialog).getTitle().toString());
            assertTrue(received.toString("UTF-8").contains("Content-Length: 17\r\n"));
            assertTrue(received.toString("UTF-8").contains("\r\n\r\nquarterly figures\r\n"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void uploadFailuresAreReported() throws Exception {
        File file = folder.newFile("big.bin");
        Files.write(file.toPath(), new byte[100]);
        OmnisAndroidClient client = Robolectric.setupActivity(OmnisAndroidClient.class);
        AlertDialog dialog = upload(client, "http://127.0.0.1:9/upload", 10, Uri.fromFile(file));
        assertEquals("Upload failed", shadowOf(dialog).getTitle().toString());
        assertEquals("big.bin could not be uploaded.\n\nThe file is larger than the maximum size of 10 bytes.",
                shadowOf(dialog).getMessage().toString());

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            exchange.getRequestBody().transferTo(new ByteArrayOutputStream());
            exchange.getResponseHeaders().add("Connection", "close");
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            dialog = upload(client, "http://127.0.0.1:" + server.getAddress().getPort() + "/upload", 0, Uri.fromFile(file));
            assertTrue(shadowOf(dialog).getMessage().toString().contains("Server returned non-OK status: 500"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void offlinePageCannotUpload() {
        OmnisAndroidClient client = Robolectric.setupActivity(OmnisAndroidClient.class);
        device(client).uploadFile("file:///android_asset/upload", 0, 1, 2, 3, 4);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Files cannot be uploaded from an offline form.", shadowOf(dialog).getMessage().toString());
    }
}
