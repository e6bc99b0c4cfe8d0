/*
 * Runs a task much like AsyncTask. execute stores the params, shows a ProgressDialog and runs
 * doInBackground on a new thread. The result and any publishProgress values travel as messages to
 * a Handler created with the task, so onSuccess and onProgressUpdate run on the thread that built
 * the task, which must have a Looper. The cancelable flag controls both showing and dismissing the
 * dialog. ResultCallback and SimpleErrorCallback give callers a success/error/network-error
 * interface with default toasts for the two error cases.
 */
package com.teltenex.calculator.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.teltenex.calculator.R;

public abstract class ProgressTask<Params, Progress, Result> {

    private Context context;
    /**
     * Overwritten by each execute call and read back by the worker thread.
     */
    Params[] params;
    private static final int MSG_RESULT = 1;
    private static final int MSG_PROGRESS = 2;
    private ProgressDialog progressDialog;
    /**
     * When false, showProgress and both dismiss paths skip the dialog entirely.
     */
    private boolean cancelable = true;

    /**
     * context为宿主Activity
     */
    public ProgressTask(Context context) {
        // The dialog is built at construction, so the context must be one that can host a dialog
        // theme.
        progressDialog = new ProgressDialog(context, R.style.dialog_black);
        this.context = context;

    }


    public ProgressTask<Params, Progress, Result> setTitleRes(int textResId) {

        progressDialog.setTitle(context.getString(textResId));

        return this;
    }
    public ProgressTask<Params, Progress, Result> setTitle(String title) {

        progressDialog.setTitle(title);

        return this;
    }
    public boolean isShowing() {
        return progressDialog.isShowing();
    }

    public ProgressTask<Params, Progress, Result> setMessageRes(int textResId) {

        progressDialog.setMessage(context.getString(textResId));

        return this;
    }

    /**
     * Each call shows the dialog and starts a new thread; nothing stops a second call while one is
     * running.
     */
    public void execute(Params... params) {
        this.params = params;
        showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads the field rather than the argument; both hold the same array for this
                // call.
                Result result = doInBackground(ProgressTask.this.params);
                Message msg = new Message();
                msg.obj = result;
                msg.what = MSG_RESULT;
                handler.sendMessage(msg);
            }
        }).start();

    }

     /**
      * 返回宿主Context
      */
     public Context onNetworkError(){
        // Only returns the constructor's context; it shows nothing itself.
        return context;
     }
    /**
     * 子线程执行的代码运行在子线程<br>
     * 理论上可以写访问网络的代码
     */
    protected abstract Result doInBackground(Params... params);

    /**
     * 继承者可以在这里来进行进度条参数填充等工作
     *
     * @param values
     */
    protected void onProgressUpdate(Progress... values) {
        // When cancelable, the first progress update dismisses the dialog. Later updates find it
        // already hidden.
        if (cancelable && progressDialog.isShowing()){
            try {
                progressDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }


    /**
     * 请求成功之后执行的代码
     *
     * @param result
     */
    protected void onSuccess(Result result) {
        // Subclasses that override this must call super, or the dialog stays open after the task
        // finishes.
        if (cancelable && progressDialog.isShowing()){
            try {
                progressDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    protected void showProgress() {
        if (cancelable) {
            try {
                // Only an Activity context is shown, since a dialog needs an activity window.
                // BadTokenException is caught for the case where that window is no longer valid.
                if(context instanceof  Activity) {
                    progressDialog.show();
                }
            } catch (WindowManager.BadTokenException badTokenException ) {
                badTokenException.printStackTrace();
            }
        }

    }

    protected void publishProgress(Progress... values) {
        Message msg = new Message();
        // The whole varargs array travels as msg.obj and is unpacked by MSG_PROGRESS in the
        // handler, in the order the messages were sent.
        msg.obj = values;
        msg.what = MSG_PROGRESS;
        handler.sendMessage(msg);
    }


    public ProgressTask<Params, Progress, Result> setIndeterminate(boolean indeterminate) {
        progressDialog.setIndeterminate(indeterminate);
        return this;
    }

    public ProgressTask<Params, Progress, Result> setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ProgressTask<Params, Progress, Result> setCancelableAndOutside(Boolean outside) {
        // The Boolean is auto-unboxed, so passing null throws a NullPointerException.
        progressDialog.setCancelable(outside);
        progressDialog.setCanceledOnTouchOutside(outside);
        return this;
    }


    public interface ResultCallback<Result> {

        void onSuccess(Result result);

        void onError(Exception exception);

        void onNetworkError();
    }

    /**
     * Leaves onSuccess abstract and supplies short toasts for both error cases, using the context
     * given here.
     */
    public abstract static class SimpleErrorCallback<Result> implements ResultCallback<Result> {

        private Context context;

        public SimpleErrorCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onError(Exception exception) {
            showToast("解析数据出错");
        }

        @Override
        public void onNetworkError() {
            showToast("网络连接失败");
        }

        private void showToast(String text) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the task, so tasks
     * must be built on the UI thread for the callbacks to touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {


                case MSG_RESULT:
                    // Only execute sends MSG_RESULT, always with doInBackground's return value, so
                    // this unchecked cast matches.
                    Result result = (Result) msg.obj;
                    onSuccess(result);
                    break;
                case MSG_PROGRESS:
                    Progress[] values = (Progress[]) msg.obj;
                    onProgressUpdate(values);
                    break;
            }

        }
    };

}
