/*
 * Checks the about screen against a user stored for the current server. The share QR image is read
 * back pixel by pixel and decoded with ZXing, and it must hold the user's web site plus a download
 * path. Copying from the share dialog must put that same link on the clipboard and close the
 * dialog. A second test opens the screen with no stored user and checks only that the version
 * label is still filled.
 */
package com.jalsadex.app.umobliepad.view.about;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalsadex.app.umobliepad.R;
import com.jalsadex.app.umobliepad.base.BaseApplication;
import com.jalsadex.app.umobliepad.entity.User;
import com.jalsadex.app.umobliepad.repository.LocalRepository;
import com.jalsadex.app.umobliepad.utils.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.jalsadex.app.umobliepad.StubRule.until;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutActivityTest {
    @Test
    public void showsVersionQrCodeOfTheShareUrlAndCopiesIt() throws Exception {
        String server = GlobalConfig.INSTANCE.getBaseUrl();
        User user = new User();
        user.setUserId("u1");
        user.setWebSite("http://web.example");
        LocalRepository repository = BaseApplication.Companion.getLocalRepository();
        repository.saveUser(user, server);
        // `saveUser` completes asynchronously, so the test polls until the user list is non-empty
        // before building the activity that reads it.
        until(() -> !repository.getUserList(server).isEmpty());
        // This is the link the screen is expected to build: the stored web site with the download
        // path appended.
        String url = "http://web.example" + "/Download/uPad";

        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
        // Native graphics mode gives the bitmap real pixels, so the image set on the share view
        // can be decoded rather than only compared by reference.
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_share_QR)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The ARGB pixels become luminance values, `HybridBinarizer` turns them into black and
        // white, and `QRCodeReader` recovers the encoded text.
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());

        a.findViewById(R.id.iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The copy button both dismisses the dialog and writes the link as the first clip item.
        share.findViewById(R.id.ibt_copy_link).performClick();
        assertFalse(share.isShowing());
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void opensWithNoStoredUser() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
    }
}
