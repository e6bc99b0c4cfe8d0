/*
 * Shows a bottom popup with the details of one record entry: its icon, title, amount, date and
 * remarks, with labels chosen by the entry type. The constructor stores the listener, entry and
 * position and builds the whole popup at once, and show() then displays it from the bottom. A
 * shaded background fades in shortly after construction and fades out before the popup closes. The
 * confirm and delete buttons report the stored position to the listener after a 100 ms delay and
 * then dismiss, while cancel and touches above the panel only dismiss. The context and popup are
 * static, so a newer dialog replaces the popup that show() and setWindowAlpha act on.
 */
package com.teltenex.calculator.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.RecordDataUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import data.model.RecordEntry;
import app.common.StringUtils;

/**
 * 账单详情的POPUPWindow弹出框
 */
public class ExpenseDialog implements View.OnClickListener {
    /**
     * Static and overwritten by every constructor; setWindowAlpha casts it to Activity, so callers
     * must pass an Activity.
     */
    private static Context context;
    /**
     * Shared by all instances, so show() on any instance acts on the popup built by the latest
     * constructor.
     */
    private static PopupWindow popupWindow;

    private ExpenseDialogListener listener;
    private RecordEntry entry;
    /**
     * Index passed back unchanged to onConfirm and onDelete.
     */
    private int position;

    /** 整个窗口的布局*/
    FrameLayout backgroundLayout;
    /** 布局*/
    View contentView;
    static float alpha = 1.0f;
    static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            int what = msg.what;
        }
    };
    /** 渐变效果*/
    AlphaAnimation fadeOutAnimation;

    /**
     * Builds the popup immediately, so the entry must be non-null and its fields set before
     * construction.
     */
    public ExpenseDialog(Context context, @StringRes int message, ExpenseDialogListener confirmListener,
                         RecordEntry entry, int position) {
        ExpenseDialog.context = context;
        listener = confirmListener;
        this.entry = entry;
        this.position = position;
        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        contentView = layoutInflater.inflate(R.layout.expense_dialog, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A touch that ends above the top edge of the inner pop_layout panel dismisses the popup;
        // every touch on the content view is consumed by returning true.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View pl = contentView.findViewById(R.id.pop_layout);
                int y = pl.getTop();
                int x = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && x < y) {
                    //点击除菜单以类的区域，dismiss掉popupWindow
                    popupWindow.dismiss();
                }
                return true;
            }
        });

        //----- 设置透明度的部分
        alpha = 1.0f;
        // The shade is made visible 100 ms after construction and fades from alpha 0 to 1 over 300
        // ms.
        backgroundLayout = contentView.findViewById(R.id.layout_bg);   // 初始化
        final AlphaAnimation af = new AlphaAnimation(0.0f, 1.0f);
        af.setDuration(300);
        Handler handler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                backgroundLayout.startAnimation(af);
                backgroundLayout.setVisibility(View.VISIBLE);
            }
        };
        handler.postDelayed(run, 100); // 延迟弹出PopWindow之后出现阴影
        // Shared 100 ms fade-out used by shade taps and by the confirm and delete buttons; when it
        // ends the shade is hidden with GONE.
        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(100);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                backgroundLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // A tap on the shade starts the fade-out and dismisses the popup 100 ms later, just as the
        // fade finishes.
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundLayout.startAnimation(fadeOutAnimation);
                Handler handler = new Handler();
                final Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        popupWindow.dismiss();
                    }
                };
                handler.postDelayed(run, 100); // 延迟消失PopWindow之后隐藏阴影
            }
        });

        View positiveTextView = contentView.findViewById(R.id.comment_dialog_positive);
        View negativeTextView = contentView.findViewById(R.id.comment_dialog_negative);
        // Icons are looked up by the logo name without its "_select" suffix, so "food_select"
        // resolves the same icon as "food"; a null or empty name is passed through unchanged.
        String        RecordSelectedLogoName = entry.recordLogoString;
        if (!StringUtils.isEmpty(RecordSelectedLogoName) && RecordSelectedLogoName.contains("_select")){
            RecordSelectedLogoName = RecordSelectedLogoName.replace("_select","");
        }

        ImageView imageView = contentView.findViewById(R.id.expense_logo);
        imageView.setImageResource(RecordDataUtils.getIconRes(RecordSelectedLogoName));

        TextView expense_title = contentView.findViewById(R.id.expense_title);
        expense_title.setText(entry.expenseTitle);
        expense_title.setTextColor(entry.colorSelect);

        TextView expense_amount = contentView.findViewById(R.id.expense_amount);
        expense_amount.setText(entry.expenseAmount);

        // Type 1 uses the r_r_time and r_r_give_1 labels; every other type value falls to the
        // income labels.
        if(entry.type==1) {
            TextView classify_time_title = contentView.findViewById(R.id.classify_time_title);
            classify_time_title.setText(R.string.r_r_time);
            TextView classify_memorandum_title = contentView.findViewById(R.id.classify_memorandum_title);
            classify_memorandum_title.setText(R.string.r_r_give_1);
        }else{
            TextView classify_time_title = contentView.findViewById(R.id.classify_time_title);
            classify_time_title.setText(R.string.r_r_income_time);
            TextView classify_memorandum_title = contentView.findViewById(R.id.classify_memorandum_title);
            classify_memorandum_title.setText(R.string.r_r_income_1);
        }

        TextView expense_time = contentView.findViewById(R.id.expense_time);
        // datetime is read as epoch milliseconds and shown as a date only: a four-digit year,
        // month and day joined by hyphens, with the time of day dropped.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String time = sf.format(new Date(entry.datetime));
        expense_time.setText(time);

        // Null or empty remarks show the reminder string instead of a blank field.
        if(TextUtils.isEmpty(entry.expenseRemarks)){
            TextView expense_memorandum = contentView.findViewById(R.id.expense_memorandum);
            expense_memorandum.setText(context.getString(R.string.r_memorandum_reminder));
        }else {
            TextView expense_memorandum = contentView.findViewById(R.id.expense_memorandum);
            expense_memorandum.setText(entry.expenseRemarks);
        }

        contentView.findViewById(R.id.comment_dialog_delete).setOnClickListener(this);
        positiveTextView.setOnClickListener(this);
        negativeTextView.setOnClickListener(this);

        // Dismissal clears anything still queued on the static message handler.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                messageHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * Cancel closes at once. Confirm and delete hide the shade right away, then after 100 ms call
     * the listener with the stored position and dismiss, so the listener runs while the popup is
     * still open.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.comment_dialog_negative:
                popupWindow.dismiss();
                break;

            case R.id.comment_dialog_positive:
                backgroundLayout.startAnimation(fadeOutAnimation);
                backgroundLayout.setVisibility(View.GONE);
                Handler handler = new Handler();
                final Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        listener.onConfirm(position);
                        popupWindow.dismiss();
                    }
                };
                handler.postDelayed(run, 100); // 延迟消失PopWindow之后隐藏阴影
                break;
            case R.id.comment_dialog_delete:
                backgroundLayout.startAnimation(fadeOutAnimation);
                backgroundLayout.setVisibility(View.GONE);
                Handler handler2 = new Handler();
                final Runnable run2 = new Runnable() {
                    @Override
                    public void run() {
                        listener.onDelete(position);
                        popupWindow.dismiss();
                    }
                };
                handler2.postDelayed(run2, 100); // 延迟消失PopWindow之后隐藏阴影
                break;
            default:
                break;
        }
    }

    public void show() {
        // Does nothing while the popup is already showing, so repeated calls do not open it twice.
        if (popupWindow != null && contentView != null && !popupWindow.isShowing()) {
            // 从底部弹出窗体
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param alpha 透明度
     */
    public static void setWindowAlpha(float alpha) {
        // Sets the host window's alpha and FLAG_DIM_BEHIND; a context that is not an Activity
        // makes the cast throw ClassCastException, and a null context throws NullPointerException.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 弹出框的接口，通过该接口的回调函数来完成相应的功能
     */
    public interface ExpenseDialogListener {
        /**
         * Receives the constructor's position after the confirm button's delay.
         */
        void onConfirm(int position);

        /**
         * Receives the same position after the delete button's delay.
         */
        void onDelete(int position);

        void dismiss();
    }
}
