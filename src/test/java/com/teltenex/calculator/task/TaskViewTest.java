package com.teltenex.calculator.task;

import static com.teltenex.calculator.common.BuyMemberActivityTest.logIn;
import static com.teltenex.accounts.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teltenex.accounts.activity.WebViewActivity;
import com.teltenex.calculator.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.UserInfo;
import app.payment.PaymentApi;
import app.payment.Task;
import callback.AccountInfoCallback;
import callback.TaskListCallback;
import r3.AccountManager;
import standin.AccountsApi;
import standin.StandInServer;

/** The My page's task list: the stand-in's tasks, and a web task whose page, read for its time, reports it done. */
@RunWith(RobolectricTestRunner.class)
public class TaskViewTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** A logged-in account that owns a theme (the task list needs one), and a TaskView holding its tasks. */
    private static TaskView taskView(String phone) throws Exception {
        UserInfo user = logIn(phone);
        AccountsApi.account(user.getAccessToken()).themeIds = "theme_1";
        Activity host = Robolectric.setupActivity(Activity.class);
        final List<Task> loaded = new ArrayList<>();
        new AccountManager(host).refreshAccountInfo(new AccountInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                new PaymentApi(host).loadTaskList(new TaskListCallback() {
                    @Override
                    public void onSuccess(List<Task> tasks) {
                        loaded.addAll(tasks);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onReloginRequired() {
            }
        });
        waitFor(() -> !loaded.isEmpty());
        TaskView view = new TaskView(host);
        host.setContentView(view);
        view.setData(loaded);
        return view;
    }

    private static View row(TaskView view, int i) {
        RecyclerView list = view.findViewById(R.id.task_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the web task's button and opens the page it asks for. */
    private static WebViewActivity openWebTask(TaskView view) {
        row(view, 1).findViewById(R.id.goto_sign_in).performClick();
        Intent intent = shadowOf((Activity) view.getContext()).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void theListShowsTheTasksAndAWebPageReadForItsTimeReportsTheTaskDone() throws Exception {
        TaskView view = taskView("13800001301");
        assertEquals(6, ((RecyclerView) view.findViewById(R.id.task_recycler_view)).getAdapter().getItemCount());
        assertEquals("阅读使用帮助", text(row(view, 1), R.id.title_text));
        assertEquals("+20", text(row(view, 1), R.id.score_text));
        assertEquals("去完成", text(row(view, 1), R.id.goto_sign_in));

        WebViewActivity page = openWebTask(view);
        assertEquals("read_help", view.pendingTaskId);
        assertEquals(System.getProperty("calculator.server") + "/static/task/help.html", page.getIntent().getStringExtra(WebViewActivity.KEY_URL));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        page.findViewById(R.id.web_back_bt).performClick();
        assertEquals(11, shadowOf(page).getResultCode());
    }

    @Test
    public void aWebPageLeftBeforeItsTimeReportsNothing() throws Exception {
        WebViewActivity page = openWebTask(taskView("13800001302"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        page.findViewById(R.id.web_back_bt).performClick();
        assertFalse(shadowOf(page).getResultCode() == 11);
    }
}
