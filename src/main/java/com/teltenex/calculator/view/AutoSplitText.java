/*
 * Rewraps the text so that no row is wider than the screen width minus 32dp, inserting '\n'
 * wherever the next character would overflow. The wrapping runs once, on a background thread
 * started from the constructor. The result comes back as message 231 to a Handler on the
 * constructing thread, which applies it only if the text is still the one that was split.
 */
package com.teltenex.calculator.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 自动分割的 TextView
 */
@SuppressLint("AppCompatCustomView")
public class AutoSplitText extends TextView {

    /**
     * The Handler binds to the looper of the thread that creates the view. The text is replaced
     * only if it still equals splitSource, so text set in the meantime is not overwritten.
     */
    private final Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 231 && TextUtils.equals(getText().toString(), splitSource)) {
                setText(String.valueOf(msg.obj));
            }
            return true;
        }
    });

    /**
     * A snapshot of the text at split time, used to detect later changes.
     */
    private String splitSource;

    public AutoSplitText(Context context) {
        this(context, null);
    }

    public AutoSplitText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSplitText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The split runs only here, so text set later is not rewrapped.
        splitLinesToWidth();
    }

    private void splitLinesToWidth() {
        final TextPaint paint = getPaint();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The width is the screen's, not the view's, e.g. 1080px at density 3 gives 1080 - 96 =
        // 984px.
        final float maxWidth = metrics.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        splitSource = getText().toString();
        // String.split drops trailing empty strings, but an empty string between two '\n' is kept.
        final String[] lines = splitSource.split("\n");

        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                for (String line : lines) {
                    if (TextUtils.isEmpty(line)) {
                        // An empty line is written as two newlines.
                        sb.append("\n\n");
                        continue;
                    }

                    if (paint.measureText(line) <= maxWidth) { //不够长,不用判断,直接添加一行,继续
                        sb.append(line);
                        continue;
                    }

                    //超宽了,改吧改吧
                    int index = 0;
                    float measureLength = 0;
                    while (index != line.length()) {
                        char c = line.charAt(index);
                        float charWidth = paint.measureText(String.valueOf(c));
                        measureLength += charWidth;
                        // The measureLength == charWidth test always places the first character of
                        // a row, even one wider than maxWidth, so the loop cannot retry the same
                        // character forever.
                        if (measureLength <= maxWidth || measureLength == charWidth) { //够长,不用判断,直接添加一个字符,继续
                            sb.append(c);
                        } else { //不够长了,需要换行
                            measureLength = 0;
                            sb.append("\n");
                            // On overflow the row is closed and index is stepped back, so the same
                            // character starts the next row.
                            index--;
                        }
                        index++;
                    }

                }
                //装完成了,发送消息到主线程
                Message message = uiHandler.obtainMessage(231);
                message.obj = sb.toString();
                message.sendToTarget();
            }
        }).start();
    }
}
