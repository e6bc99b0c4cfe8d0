/*
 * Runs QrCodeTask on its own thread for an address and waits for its message on the main-looper
 * handler. It then reads the bitmap the task put into the ImageView back through zxing's
 * QRCodeReader, to prove the code holds the address exactly.
 */
package pay;

import static com.teltenex.accounts.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class QrCodeTaskTest {

    @Test
    public void showsAQrCodeThatReadsBackAsThePaymentAddress() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(context);
        final List<Integer> messages = new ArrayList<>();
        // The callback records only msg.what, so the assertion below sees each message's code in
        // order.
        Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                messages.add(msg.what);
                return true;
            }
        });
        String address = "weixin://wxpay/bizpayurl?pr=订单123";
        // A single-thread executor gives the task a real background thread, so the test must wait
        // for the result instead of reading the view at once.
        new QrCodeTask(context, view, handler).executeOnExecutor(Executors.newSingleThreadExecutor(), address);
        waitFor(() -> !messages.isEmpty());
        assertEquals("[14]", messages.toString());
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // This is 150 dp in pixels, rounded; at density 1 it is 150.
        int size = Math.round(150 * context.getResources().getDisplayMetrics().density);
        assertEquals(size, bitmap.getWidth());
        assertEquals(size, bitmap.getHeight());
        int[] pixels = new int[size * size];
        bitmap.getPixels(pixels, 0, size, 0, 0, size, size);
        // getPixels yields ARGB ints as RGBLuminanceSource expects. decode throws when no code is
        // found, which fails the test.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels)))).getText();
        assertEquals(address, read);
    }
}
