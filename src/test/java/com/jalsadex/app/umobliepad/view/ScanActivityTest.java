/*
 * Drives the QR scanning screens under Robolectric by handing their camera preview made-up NV21
 * frames. `feed` paints an optional QR code into a white frame sized from the camera's preview
 * parameters, calls the preview's `onPreviewFrame`, then drains the main looper so the posted
 * decode result is handled before the test asserts. One test checks that a decoded text opens a
 * dialog titled with it, that later frames are ignored until its right button is pressed, and that
 * scanning then resumes. The other checks that the capture screen finishes with the text as its OK
 * result.
 */
package com.jalsadex.app.umobliepad.view;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalsadex.app.umobliepad.R;
import com.jalsadex.app.umobliepad.camera.CameraPreview;
import com.jalsadex.app.umobliepad.utils.GlobalConfig;
import com.jalsadex.app.umobliepad.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    /** Feeds the preview an NV21 frame of the camera's preview size, with text as a QR code (null: blank). */
    private static void feed(Activity activity, String text) throws Exception {
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size luma plane plus a half-size chroma plane, so it needs
        // width*height*3/2 bytes; for example, 640x480 gives 460800 bytes. Filling with 255 makes
        // every luma byte white, so a frame with no text has nothing to decode.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        if (text != null) {
            // The code is a square whose side is half the preview height. It is drawn a quarter of
            // the width and height in, and only luma bytes are darkened. For example, a 640x480
            // preview gives a 240-pixel code covering rows 120 to 359 and columns 160 to 399.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height / 2, size.height / 2);
            for (int y = 0; y < code.getHeight(); y++)
                for (int x = 0; x < code.getWidth(); x++)
                    if (code.get(x, y)) frame[(y + size.height / 4) * size.width + x + size.width / 4] = 0;
        }
        ((CameraPreview) activity.findViewById(R.id.capture_preview)).onPreviewFrame(frame, camera);
        // Releasing the camera lets the next `feed` call open it again.
        camera.release();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString();
    }

    @Test
    public void decodedTextIsConfirmedThenScanningRestarts() throws Exception {
        ScanActivity a = Robolectric.buildActivity(ScanActivity.class).setup().get();
        feed(a, null);
        // A blank frame decodes to nothing, so no dialog exists yet.
        assertNull(ShadowDialog.getLatestDialog());
        feed(a, "CAR-0042");
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("CAR-0042", title(first));
        // decoding waits for the confirm
        feed(a, "CAR-0043");
        // The same dialog object is still the latest, which shows that the second code did not
        // open another dialog while the first waits.
        assertSame(first, ShadowDialog.getLatestDialog());
        first.findViewById(R.id.btn_dialog_right).performClick();
        assertFalse(first.isShowing());
        // Only after the confirm click does a frame decode again and produce a new dialog titled
        // with the new text.
        feed(a, "CAR-0043");
        assertEquals("CAR-0043", title(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void captureReturnsTheText() throws Exception {
        CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        feed(a, "https://web.example/p?id=7");
        // A successful decode ends the capture screen at once, with `RESULT_OK` and the text under
        // the scan result key.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("https://web.example/p?id=7", shadowOf(a).getResultIntent().getStringExtra(GlobalConfig.INSTANCE.getKey_scan_result_bundle()));
    }
}
