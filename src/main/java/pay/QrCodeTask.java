/*
 * Encodes a string into a QR code bitmap 150 dp wide in the background, then on the main thread
 * puts it into the given ImageView and sends message 14 to the handler. Context and view are held
 * weakly, so if the screen closes during encoding nothing is shown and the handler isn't notified.
 */
package pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

public class QrCodeTask extends AsyncTask<String, Void, Bitmap> {
    private WeakReference<Context> contextRef;
    private WeakReference<ImageView> viewRef;
    private Handler handler;

    public QrCodeTask(Context context, ImageView view, Handler handler) {
        contextRef = new WeakReference<>(context);
        viewRef = new WeakReference<>(view);
        this.handler = handler;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bitmap = null;
        Context context = contextRef.get();
        if (context != null) {
            // Only params[0] is encoded; dp2px converts 150 dp to pixels for this device.
            bitmap = QRCodeEncoder.syncEncodeQRCode(params[0], BGAQRCodeUtil.dp2px(context, 150.0F));
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView view = viewRef.get();
        if (bitmap != null && view != null) {
            view.setImageBitmap(bitmap);
            handler.sendEmptyMessage(14);
        }
    }
}
