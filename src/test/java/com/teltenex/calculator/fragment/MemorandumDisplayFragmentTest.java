/*
 * Tests the note list fragment in a plain FragmentActivity, backed by the list that
 * MemorandumPreferences keeps. show() sets up the activity, attaches the fragment and lays out its
 * list, and it returns that list. A new note comes from starting MemorandumClassifyActivity for a
 * result and delivering result code 201 back. The fragment then reloads from the stored list,
 * which is also what a restart reads. Each test first clears the stored list, so it starts from no
 * notes.
 */
package com.teltenex.calculator.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.MemorandumClassifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.settings.MemorandumPreferences;

@RunWith(RobolectricTestRunner.class)
public class MemorandumDisplayFragmentTest {

    private static RecyclerView show(ActivityController<FragmentActivity> controller) {
        // The activity must be set up before the fragment is added, so that android.R.id.content
        // exists and the transaction can commit.
        controller.setup();
        MemorandumDisplayFragment fragment = new MemorandumDisplayFragment();
        // commitNow attaches the fragment synchronously, so getView() on the next line is not
        // null.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.memorandum_recycler_view);
        // The list is laid out so that its rows exist, which findViewHolderForAdapterPosition
        // needs later.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void noteKeptAcrossARestartThenDeleted() {
        ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class);
        // the preferences singleton outlives each test's application
        MemorandumPreferences.getInstance(first.get()).setMemorandumList("");
        RecyclerView list = show(first);
        // The cleared list yields no rows.
        assertEquals(0, list.getAdapter().getItemCount());

        // The add button sits in the fragment's view, which fills the activity's content view.
        first.get().findViewById(R.id.record_fab).performClick();
        ShadowActivity host = shadowOf(first.get());
        Intent add = host.getNextStartedActivityForResult().intent;
        MemorandumClassifyActivity edit = Robolectric.buildActivity(MemorandumClassifyActivity.class, add).setup().get();
        ((EditText) edit.findViewById(R.id.memorandum_title)).setText("交房租");
        ((EditText) edit.findViewById(R.id.memorandum_content)).setText("月底前转给房东");
        edit.findViewById(R.id.memorandum_save).performClick();
        // The editor reports a saved note with code 201, and the fragment checks for that code
        // before reloading.
        assertEquals(201, shadowOf(edit).getResultCode());
        // No intent data is passed back; the fragment reads the new note from the stored list
        // itself.
        host.receiveResult(add, 201, null);
        assertEquals(1, list.getAdapter().getItemCount());
        // The first activity is torn down completely, so the second page can only learn about the
        // note from storage.
        first.pause().stop().destroy();

        // after a restart the note is read back from the stored list
        ActivityController<FragmentActivity> second = Robolectric.buildActivity(FragmentActivity.class);
        list = show(second);
        // Idling lets the new list bind its rows, so the holder at position 0 exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("交房租", ((TextView) row.itemView.findViewById(R.id.memorandum_title)).getText().toString());

        // a long press offers to delete it
        row.itemView.performLongClick();
        // The long press opens a popup, and its delete button removes the note from the list and
        // from storage.
        shadowOf(second.get().getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.comment_dialog_delete).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        // Deleting the last note stores an empty JSON array, not an empty string.
        assertEquals("[]", MemorandumPreferences.getInstance(second.get()).getMemorandumList());
    }

    @Test
    public void noteAddedOverAnOldFormatListIsShownWithIt() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // Starts from an empty list again, because the stored state survives from earlier tests.
        MemorandumPreferences.getInstance(controller.get()).setMemorandumList("");
        RecyclerView list = show(controller);
        assertEquals(0, list.getAdapter().getItemCount());
        // a list in the old single-letter format arrives while the page is open
        MemorandumPreferences.getInstance(controller.get())
                .setMemorandumList("[{\"a\":2,\"g\":\"还信用卡\",\"h\":\"10号前\",\"j\":1000}]");

        controller.get().findViewById(R.id.record_fab).performClick();
        ShadowActivity host = shadowOf(controller.get());
        Intent add = host.getNextStartedActivityForResult().intent;
        MemorandumClassifyActivity edit = Robolectric.buildActivity(MemorandumClassifyActivity.class, add).setup().get();
        ((EditText) edit.findViewById(R.id.memorandum_title)).setText("交房租");
        ((EditText) edit.findViewById(R.id.memorandum_content)).setText("月底前转给房东");
        edit.findViewById(R.id.memorandum_save).performClick();
        // Code 201 makes the fragment reload everything stored, including the entry written in the
        // old format.
        host.receiveResult(add, 201, null);

        // Both the old-format note and the new one are shown, so the reload keeps the older entry.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
