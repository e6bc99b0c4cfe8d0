/*
 * Seeds one ledger record and one memorandum, then backs them up to external storage through
 * DataBackupsActivity. It empties both stores and restores them. Afterwards it checks the backup
 * files, the restored values, the activity's result code and a broadcast. Each action goes through
 * confirm, which taps the button and then the dialog's positive button, and idles the looper so
 * work posted from the click finishes before the assertions.
 */
package com.teltenex.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.BillStorage;
import com.teltenex.calculator.utils.RecordDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.data.dao.IntegerKeyExpenseDao;
import app.settings.MemorandumPreferences;
import data.model.RecordEntry;

@RunWith(RobolectricTestRunner.class)
public class DataBackupsActivityTest {

    private static void confirm(DataBackupsActivity activity, int button) {
        activity.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backupRestoredIntoAnEmptiedDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        // With write permission granted and storage mounted, the backup goes to the external
        // storage directory inspected below.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Called here for its effect on storage before the record is added; its return value is
        // not used.
        BillStorage.loadItemClassifies(app);
        IntegerKeyExpenseDao dao = new IntegerKeyExpenseDao(app);
        RecordEntry entry = new RecordEntry();
        entry.type = 1;
        entry.expenseTitle = "餐饮";
        entry.expenseAmount = "36.5";
        entry.datetime = System.currentTimeMillis();
        dao.add(entry);
        MemorandumPreferences memorandums = MemorandumPreferences.getInstance(app);
        // The memorandum list is kept in preferences as a single JSON array string.
        memorandums.setMemorandumList("[{\"memorandumTitle\":\"交房租\",\"memorandumText\":\"月底前\",\"datetime\":1000,\"type\":2}]");

        DataBackupsActivity activity = Robolectric.buildActivity(DataBackupsActivity.class).setup().get();
        confirm(activity, R.id.backup_local);
        assertEquals(app.getString(R.string.backup_tip_success), ShadowToast.getTextOfLatestToast());
        // Exactly one directory may exist on external storage after the backup, so the test relies
        // on that directory starting empty.
        File[] folders = Environment.getExternalStorageDirectory().listFiles(File::isDirectory);
        assertEquals(1, folders.length); // the backup folder
        File folder = folders[0];
        // The backup folder must hold exactly one .calculator file, plus both database copies.
        assertEquals(1, folder.listFiles((dir, name) -> name.endsWith(".calculator")).length);
        assertTrue(new File(folder, "calculator.db").isFile());
        assertTrue(new File(folder, "record.db").isFile());

        // empty the ledger and the notes, then restore
        for (RecordEntry record : dao.queryForAll()) {
            dao.delete(record);
        }
        // An empty string clears the memorandums, and the loadEntries check confirms the ledger is
        // empty before the restore.
        memorandums.setMemorandumList("");
        assertEquals(0, RecordDataUtils.loadEntries(app).size());

        confirm(activity, R.id.recover_local);
        List<RecordEntry> restored = RecordDataUtils.loadEntries(app);
        assertEquals(1, restored.size());
        assertEquals("餐饮", restored.get(0).expenseTitle);
        assertEquals("36.5", restored.get(0).expenseAmount);
        assertTrue(memorandums.getMemorandumList().contains("交房租"));
        // Restoring reports in two ways, a 230 result code on the activity and an update
        // broadcast, and the test checks both.
        assertEquals(230, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.teltenex.calculator.backups.update".equals(i.getAction())));
    }
}
