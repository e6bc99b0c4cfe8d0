/*
 * Shows, in a bottom popup, the steps of a fraction calculation: a list of step strings, the
 * operands and operator of the expression, and the result both as a fraction and as a decimal. All
 * state is static, so show() rebuilds the popup and rebinds every view on each call. Operands and
 * results are text in the forms "W", "N/D", "W_N/D" and "W_", split into whole-number, numerator
 * and denominator views. While open, the calling activity's window is faded, and dismissal
 * restores it.
 */
package com.teltenex.calculator.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.CalculateStepAdapter;
import com.teltenex.calculator.utils.DecimalUtil;

import java.util.List;

import app.common.StringUtils;

public class StepPopup {
    static RecyclerView recyclerView;
    static TextView symbolView, resultPointView;
    static CalculateStepAdapter adapter;
    /**
     * In each group view 1 holds the whole part, 2 the numerator and 3 the denominator, taken from
     * the tv_1, tv_2 and tv_3 children of that group's layout.
     */
    static TextView expr1View1, expr1View2, expr1View3, expr2View1, expr2View2, expr2View3,
            resultView1, resultView2, resultView3;
    private static PopupWindow popup;
    /**
     * Cleared on dismiss and by the back button; nothing in this class sets it true.
     */
    public static boolean busy;
    static float dimAlpha = 1f;
    static Context context;
    /**
     * Decimal places for the result; show() replaces this initial value with the stored
     * preference.
     */
    static int precision = 5;

    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                setWindowAlpha((Float) msg.obj);
            }
        }
    };

    /**
     * Result views are not cleared here; each show() inflates a new layout, so they start empty.
     */
    private static void clearTexts() {
        expr1View1.setText("");
        expr1View2.setText("");
        expr1View3.setText("");
        symbolView.setText("");
        expr2View1.setText("");
        expr2View2.setText("");
        expr2View3.setText("");
    }


    public static boolean isPopupShowing() {
        if (popup != null)
            return popup.isShowing();
        return false;
    }

    public static void show(Context mContext, List<String> stepsList, String result, String expression) {
        // Reads key "number_1" from the "volume" preferences, defaulting to 10 decimal places.
        precision = mContext.getSharedPreferences("volume", 0).getInt("number_1", 10);
        // Must be set before binding, because bindViews uses it for the adapter and layout manager
        // and setWindowAlpha casts it to Activity.
        context = mContext;
        final LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.fraction_calc_step_layout, null);
        popup = new PopupWindow(view, -1, -2);
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popup.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The popup is shown before its views are filled; the text is set right after within the
        // same call.
        popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        dimAlpha = 1.0f;
        // gradually dim the activity window behind the popup
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Steps alpha down by 0.05 every 4 ms until it is no longer above 0.4.
                while (dimAlpha > 0.4f) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    dimAlpha = dimAlpha - 0.05f;
                    message.obj = dimAlpha;
                    handler.sendMessage(message);

                }
            }
        }).start();
        bindViews(view, stepsList);
        showResult(result, expression);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                busy = false;
                // Pending fade messages are dropped so none dims the window after it is restored.
                handler.removeCallbacksAndMessages(null);
                setWindowAlpha((float) (1));
            }
        });

    }

    private static void bindViews(View view, List<String> stepsList) {
        symbolView = view.findViewById(R.id.step_symbol);
        resultPointView = view.findViewById(R.id.step_result_point);
        RelativeLayout expression1 = view.findViewById(R.id.expression_1);
        RelativeLayout expression2 = view.findViewById(R.id.expression_2);
        RelativeLayout resultExpr = view.findViewById(R.id.result_expression);

        expr1View1 = expression1.findViewById(R.id.tv_1);
        expr1View2 = expression1.findViewById(R.id.tv_2);
        expr1View3 = expression1.findViewById(R.id.tv_3);

        expr2View1 = expression2.findViewById(R.id.tv_1);
        expr2View2 = expression2.findViewById(R.id.tv_2);
        expr2View3 = expression2.findViewById(R.id.tv_3);

        resultView1 = resultExpr.findViewById(R.id.tv_1);
        resultView2 = resultExpr.findViewById(R.id.tv_2);
        resultView3 = resultExpr.findViewById(R.id.tv_3);

        // Vertical scrolling is disabled so the step list does not scroll inside the popup.
        LinearLayoutManager manager = new  LinearLayoutManager(context, RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        };
        adapter = new CalculateStepAdapter(context, stepsList);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        FrameLayout frameLayout = view.findViewById(R.id.title_layout);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowAlpha(1f);
                popup.dismiss();
            }
        });
        Button button = view.findViewById(R.id.bt_Back);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alpha is restored before dismissing; the dismiss listener restores it again and
                // clears pending fades.
                setWindowAlpha(1f);
                popup.dismiss();
                busy = false;
            }
        });
    }

    private static void showResult(String result, String expression) {
        // Only a whole part with a trailing underscore, e.g. "3_", which shows "3" and "(3)".
        if (!result.contains("/") && result.contains("_")) {
            String v = result.substring(0, result.indexOf("_"));
            resultView1.setText(v);
            resultPointView.setText("("+v+")");
        } else if (result.contains("/") && !result.contains("_")) {
            String a = result.substring(0, result.indexOf("/"));
            String b = result.substring(result.indexOf("/") + 1, result.length());
            resultView2.setText(a);
            resultView3.setText(b);
            // For "7/4" the parts go to views 2 and 3 and the decimal is 7 ÷ 4 at the stored
            // precision; both parts must parse as long or Long.valueOf throws.
            long l1 = Long.valueOf(a);
            long l2 = Long.valueOf(b);
            String v = DecimalUtil.divideWithScale(l1, l2, precision);
            resultPointView.setText("("+v+")");
        } else if (result.contains("/") && result.contains("_")) {
            String a = result.substring(0, result.indexOf("_"));
            String b = result.substring(result.indexOf("_") + 1, result.indexOf("/"));
            String c = result.substring(result.indexOf("/") + 1, result.length());
            resultView2.setText(b);
            resultView3.setText(c);

            long l1 = Long.valueOf(b);
            long l2 = Long.valueOf(c);
            // A bare "-" whole part marks a negative proper fraction: "-_1/3" shows "-" and the
            // decimal of 1 ÷ 3 with a minus sign.
            if (a.equals("-")) {
                resultView1.setText("-");
                String v = DecimalUtil.divideWithScale(l1, l2, precision);
                resultPointView.setText("(-"+v+")");
            } else if (a.contains("-")) {
                resultView1.setText(a);

                long l0 = Long.valueOf(a);
                // The mixed number is turned into an improper fraction on its magnitude: "-2_1/3"
                // gives (2 × 3 + 1) ÷ 3 = 7/3, and the sign is added back as text.
                String v = DecimalUtil.divideWithScale(Math.abs(l0) * l2 + l1, l2, precision);
                resultPointView.setText("(-"+v+")");
            } else {
                resultView1.setText(a);

                long l0 = Long.valueOf(a);
                // "2_1/3" likewise gives 7 ÷ 3, with no sign.
                String v = DecimalUtil.divideWithScale(Math.abs(l0) * l2 + l1, l2, precision);
                resultPointView.setText("("+v+")");
            }
        } else if (!result.contains("/") && !result.contains("_")) {
            resultView1.setText(result);
            resultPointView.setText("("+result+")");
        }
        // Operands are filled after the result; showSteps clears its own views first.
        showSteps(expression);
    }

    private static void showSteps(String expression) {
        // An empty expression leaves the operand views as inflated.
        if (StringUtils.isEmpty(expression))
            return;
        clearTexts();
        // No space (index -1) or a leading space means a single operand, split like a result into
        // the first group.
        if (expression.indexOf(" ") < 1) {
            if (!expression.contains("/") && expression.contains("_")) {
                String a = expression.substring(0, expression.indexOf("_"));

                expr1View1.setText(a);
            } else if (expression.contains("/") && !expression.contains("_")) {
                String a = expression.substring(0, expression.indexOf("/"));
                String b = expression.substring(expression.indexOf("/") + 1, expression.length());
                expr1View2.setText(a);
                expr1View3.setText(b);
            } else if (expression.contains("/") && expression.contains("_")) {
                String a = expression.substring(0, expression.indexOf("_"));
                String b = expression.substring(expression.indexOf("_") + 1, expression.indexOf("/"));
                String c = expression.substring(expression.indexOf("/") + 1, expression.length());
                expr1View1.setText(a);
                expr1View2.setText(b);
                expr1View3.setText(c);
            } else if (!expression.contains("/") && !expression.contains("_")) {
                expr1View1.setText(expression);
            }
        } else {
            // A binary expression is "L O R" with a one-character operator between single spaces,
            // so R starts three characters after the first space; "1_1/2 S 3/4" gives "1_1/2", "S"
            // and "3/4".
            String s1 = expression.substring(0, expression.indexOf(" "));//expression 左边整体
            String s2 = expression.substring(expression.indexOf(" ") + 3, expression.length());//expression 右边整体

            String symbol = expression.substring(expression.indexOf(" ") + 1, expression.indexOf(" ") + 2);
            // "S" is shown as a minus sign; any other operator character is shown as is, padded
            // with spaces.
            symbolView.setText(" " + symbol.replace("S", "-") + " ");//运算符

            // The first operand uses the same four forms as the result; "W_" fills only its whole
            // part.
            if (!s1.contains("/") && s1.contains("_")) {
                String a = s1.substring(0, s1.indexOf("_"));
                expr1View1.setText(a);
            } else if (s1.contains("/") && !s1.contains("_")) {
                String a = s1.substring(0, s1.indexOf("/"));
                String b = s1.substring(s1.indexOf("/") + 1, s1.length());
                expr1View2.setText(a);
                expr1View3.setText(b);
            } else if (s1.contains("/") && s1.contains("_")) {
                String a = s1.substring(0, s1.indexOf("_"));
                String b = s1.substring(s1.indexOf("_") + 1, s1.indexOf("/"));
                String c = s1.substring(s1.indexOf("/") + 1, s1.length());
                expr1View1.setText(a);
                expr1View2.setText(b);
                expr1View3.setText(c);
            } else if (!s1.contains("/") && !s1.contains("_")) {
                expr1View1.setText(s1);
            }

            // The second operand is split the same way into the second group.
            if (!s2.contains("/") && s2.contains("_")) {
                String a = s2.substring(0, s2.indexOf("_"));

                expr2View1.setText(a);
            } else if (s2.contains("/") && !s2.contains("_")) {
                String a = s2.substring(0, s2.indexOf("/"));
                String b = s2.substring(s2.indexOf("/") + 1, s2.length());
                expr2View2.setText(a);
                expr2View3.setText(b);
            } else if (s2.contains("/") && s2.contains("_")) {
                String a = s2.substring(0, s2.indexOf("_"));
                String b = s2.substring(s2.indexOf("_") + 1, s2.indexOf("/"));
                String c = s2.substring(s2.indexOf("/") + 1, s2.length());
                expr2View1.setText(a);
                expr2View2.setText(b);
                expr2View3.setText(c);
            } else if (!s2.contains("/") && !s2.contains("_")) {
                expr2View1.setText(s2);
            }
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public static void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        // Sets the whole activity window's alpha and adds FLAG_DIM_BEHIND; 1 leaves the window
        // fully opaque.
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
        ((Activity) context).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
