/*
 * Offers local backup and restore of the calculator's data, each behind its own confirmation
 * dialog. Backup copies the calculator.db and record.db SQLite files, with their -shm and -wal
 * side files, into a fixed folder on external storage. It also writes a text file that holds the
 * record entries as JSON and the memorandum list, framed by the markers start#<, <#segmentation#>
 * and end#>. Restore copies record.db back, then passes the text file to restoreFromBackup, which
 * rebuilds the RecordData table and the memorandum preferences and replaces calculator.db. A text
 * backup returned to onActivityResult under request code 42 takes the same restoreFromBackup path,
 * and a completed restore reports result code 230 to the caller.
 */
package com.teltenex.calculator.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import app.common.StatusBarUtils;
import app.common.StringUtils;
import app.data.dao.IntegerKeyExpenseDao;
import app.settings.AppPreferences;
import app.settings.MemorandumPreferences;

import com.teltenex.accounts.view.CustomAlertDialog;
import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.FileUtils;
import com.teltenex.calculator.utils.RecordDataUtils;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;

import data.model.RecordEntry;

import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for its three buttons. The dialog buttons use
 * anonymous listeners that capture their dialog, so each path can dismiss it on every exit.
 */
public class DataBackupsActivity extends Activity implements View.OnClickListener {


    /**
     * Preference store for the backup flags. Backup sets dataBackups and algorithmBackups to true,
     * and restore reads algorithmBackups to decide whether to reset the algorithm version.
     */
    AppPreferences backupManager;
    /**
     * Entries parsed by restoreFromBackup. The list is cleared before each parse and then read by
     * the batch callback that inserts them into RecordData, so it must be filled before runBatch
     * is called.
     */
    List<RecordEntry> recordList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colours the status bar opaque white (0xffffffff in ARGB) before the layout is inflated.
        StatusBarUtils.applyStatusBar(this, 0xffffffff,true);
        setContentView(R.layout.activity_data_backups);

        backupManager = new AppPreferences(this);

        bindClickListeners();
        // -1 equals RESULT_OK, so the caller sees OK by default. Only a restore replaces it with
        // 230.
        setResult(-1);
    }

    /**
     * onClick tells the three buttons apart by view id, so each id registered here needs a branch
     * there.
     */
    private void bindClickListeners() {

        findViewById(R.id.btn_return).setOnClickListener(this);

        findViewById(R.id.backup_local).setOnClickListener(this);
        findViewById(R.id.recover_local).setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result for request code 42 is handled. A cancelled pick or any other
        // request code is ignored without a message.
        if (requestCode == 42 && resultCode == RESULT_OK) {
            if (data != null) {
                // 打开的文档的URI
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        // On success the return skips the failure toast. A null intent, a null URI
                        // or any exception from reading or parsing falls through to
                        // recovery_tip_r1. Malformed text is reported by restoreFromBackup itself,
                        // which then returns normally.
                        restoreFromBackup(FileUtils.readText(this, uri));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            Toast.makeText(this, getString(R.string.recovery_tip_r1), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition is called right after finish() so that the custom exit
        // animation applies to this close.
        this.finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.btn_return) {
            onBackPressed();
        } else if (id == R.id.backup_local) { //备份到本地
            // Without write access to external storage no dialog is shown. The permission is
            // requested with code 93 and the click ends there, so the dialog appears only on a
            // later tap after the grant.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请打开存储权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        93);
                return;
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            View view1 = getLayoutInflater().inflate(R.layout.backups_layout, null);
            builder.setView(view1);
            final AlertDialog dialog = builder.create();
            view1.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // All backup work needs mounted external storage. Otherwise only
                    // recovery_tip_r2 is shown and the dialog closes.
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        // Both flags are set before any copy is tried, so they stay true even if a
                        // copy later fails.
                        backupManager.setDataBackups(true);
                        backupManager.setAlgorithmBackups(true);
                        String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();


                        // file ends up true only when the text backup already exists or
                        // createNewFile succeeds. It gates only the text backup below; the
                        // database copies go ahead regardless.
                        boolean file = true;
                        File doudouFile = new File(storagePath, "豆豆计算器数据备份与恢复/doudoubird.calculator");
                        if (!doudouFile.isFile()) {
                            file = false;
                            try {
                                File parentFile = new File(doudouFile.getParent());
                                if (!parentFile.exists()) {
                                    // mkdir creates a single folder level. That is enough here
                                    // because the backup folder sits directly under the external
                                    // storage root.
                                    parentFile.mkdir();
                                }
                                file = doudouFile.createNewFile();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The -shm and -wal files are copied along with the main file, so a backup
                        // taken in WAL mode keeps changes not yet checkpointed into calculator.db.
                        File fromFile = new File(getDatabasePath("calculator.db").getPath());
                        File fromShm = new File(getDatabasePath("calculator.db").getPath() + "-shm");
                        File fromWal = new File(getDatabasePath("calculator.db").getPath() + "-wal");
                        if (fromFile.exists()) {

                            File toFile = new File(storagePath, "豆豆计算器数据备份与恢复/calculator.db");
                            // Earlier copies are deleted first so that a stale -shm or -wal from
                            // an older backup is not left beside the new main file when the
                            // current database has none.
                            if (toFile.exists()) {
                                toFile.delete();
                            }

                            File toShm = new File(storagePath + "/豆豆计算器数据备份与恢复/calculator.db-shm");
                            if (toShm.exists()) {
                                toShm.delete();
                            }

                            File toWal = new File(storagePath + "/豆豆计算器数据备份与恢复/calculator.db-wal");
                            if (toWal.exists()) {
                                toWal.delete();
                            }
                            try {
                                FileChannel toChannel = new FileOutputStream(toFile).getChannel();
                                FileChannel fromChannel = new FileInputStream(fromFile).getChannel();
                                // Copies fromFile.length() bytes starting at position 0 into the
                                // target, which the FileOutputStream truncated on open. The side
                                // files below are copied only if they exist locally, reusing the
                                // same channel variables.
                                fromChannel.transferTo(0, fromFile.length(), toChannel);

                                if (fromShm.exists()) {
                                    toChannel = new FileOutputStream(toShm).getChannel();
                                    fromChannel = new FileInputStream(fromShm).getChannel();
                                    fromChannel.transferTo(0, fromShm.length(), toChannel);

                                }
                                if (fromWal.exists()) {
                                    toChannel = new FileOutputStream(toWal).getChannel();
                                    fromChannel = new FileInputStream(fromWal).getChannel();
                                    fromChannel.transferTo(0, fromWal.length(), toChannel);

                                }
                            } catch (FileNotFoundException e) {
                                // Either exception aborts the whole backup with backups_tip_fail.
                                // The text backup and record.db are then not written.
                                e.printStackTrace();
                                Toast.makeText(DataBackupsActivity.this, getString(R.string.backups_tip_fail), Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                return;
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(DataBackupsActivity.this, getString(R.string.backups_tip_fail), Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                return;
                            }

                            // Only the main calculator.db copy is announced to the media scanner,
                            // not its side files.
                            scanMediaFile(toFile.getPath());

                        }


                        // The five parts are written back to back, so records [] and memo text M
                        // produce "start#<[]<#segmentation#>Mend#>". restoreFromBackup splits this
                        // text at the first separator.
                        if (file) {
                            Gson gson = new Gson();
                            List<RecordEntry> recordEntryList = RecordDataUtils.loadEntries(DataBackupsActivity.this);
                            String recordString = gson.toJson(recordEntryList);

                            MemorandumPreferences memorandumPreferences = MemorandumPreferences.getInstance(DataBackupsActivity.this);
                            String memorandumList = memorandumPreferences.getMemorandumList();

                            try {
                                FileOutputStream fos;
                                // append=false overwrites any earlier text backup. getBytes uses
                                // the platform default charset, which the restore path also uses
                                // when it turns the bytes back into a String.
                                fos = new FileOutputStream(doudouFile, false);

                                fos.write("start#<".getBytes());
                                fos.write(recordString.getBytes());
                                fos.write("<#segmentation#>".getBytes());
                                fos.write(memorandumList.getBytes());
                                fos.write("end#>".getBytes());
                                fos.close();


                                // The text file is announced to the media scanner the same way
                                // scanMediaFile does for the database copies.
                                Uri obsoleteUri = Uri.fromFile(doudouFile);
                                Intent obsoleteIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, obsoleteUri);
                                getApplication().sendBroadcast(obsoleteIntent);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }


                        File fromRecordFile = new File(getDatabasePath("record.db").getPath());
                        File fromRecordShm = new File(getDatabasePath("record.db").getPath() + "-shm");
                        File fromRecordWal = new File(getDatabasePath("record.db").getPath() + "-wal");


                        // record.db is copied like calculator.db, and a leftover -journal copy in
                        // the folder is removed as well. The main target is not deleted first
                        // because opening a FileOutputStream on it truncates it.
                        File toRecordFile = new File(storagePath + "/豆豆计算器数据备份与恢复/record.db");
                        if (fromRecordFile.exists()) {

                            File toRecordShm = new File(storagePath + "/豆豆计算器数据备份与恢复/record.db-shm");
                            if (toRecordShm.exists()) {
                                toRecordShm.delete();
                            }

                            File toRecordWal = new File(storagePath + "/豆豆计算器数据备份与恢复/record.db-wal");
                            if (toRecordWal.exists()) {
                                toRecordWal.delete();
                            }
                            File toRecordJournal = new File(storagePath + "/豆豆计算器数据备份与恢复/record.db-journal");
                            if (toRecordJournal.exists()) {
                                toRecordJournal.delete();
                            }

                            try {
                                FileChannel toChannel = new FileOutputStream(toRecordFile).getChannel();
                                FileChannel fromChannel = new FileInputStream(fromRecordFile).getChannel();
                                fromChannel.transferTo(0, fromRecordFile.length(), toChannel);

                                if (fromRecordShm.exists()) {
                                    toChannel = new FileOutputStream(toRecordShm).getChannel();
                                    fromChannel = new FileInputStream(fromRecordShm).getChannel();
                                    fromChannel.transferTo(0, fromRecordShm.length(), toChannel);

                                }
                                if (fromRecordWal.exists()) {
                                    toChannel = new FileOutputStream(toRecordWal).getChannel();
                                    fromChannel = new FileInputStream(fromRecordWal).getChannel();
                                    fromChannel.transferTo(0, fromRecordWal.length(), toChannel);

                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(DataBackupsActivity.this, getString(R.string.backups_tip_fail), Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                return;
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(DataBackupsActivity.this, getString(R.string.backups_tip_fail), Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                return;
                            }

                            // Success is reported only after record.db has been copied. The return
                            // skips the fallback toast below.
                            scanMediaFile(toRecordFile.getPath());
                            Toast.makeText(DataBackupsActivity.this, getString(R.string.backup_tip_success), Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            return;
                        }

                        // Reached when no local record.db exists, even if calculator.db and the
                        // text backup were written.
                        Toast.makeText(DataBackupsActivity.this, getString(R.string.backup_tip_r1), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DataBackupsActivity.this, getString(R.string.recovery_tip_r2), Toast.LENGTH_SHORT).show();

                    }
                    dialog.dismiss();

                }
            });

            view1.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling closes the dialog without touching any file or preference.
                    dialog.dismiss();


                }
            });

            dialog.show();

        } else if (id == R.id.recover_local) { //从本地恢复
            // Same permission gate as backup: without it the restore dialog is not shown on this
            // tap.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请打开存储权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        93);
                return;
            }

            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            View view1 = getLayoutInflater().inflate(R.layout.recovery_layout, null);

            builder.setView(view1);
            final AlertDialog dialog = builder.create();
            view1.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Restore also needs mounted external storage; otherwise recovery_tip_r2 is
                    // shown.
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

                        String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();

                        File recordDbFile = new File(storagePath + "/豆豆计算器数据备份与恢复/record.db");
                        File recordShmFile = new File(storagePath + "/豆豆计算器数据备份与恢复/record.db-shm");
                        File recordWalFile = new File(storagePath + "/豆豆计算器数据备份与恢复/record.db-wal");

                        // This local record.db path is the copy target of the restore.
                        File fromRecordFile = new File(getDatabasePath("record.db").getPath());

                        File doudouFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "豆豆计算器数据备份与恢复/doudoubird.calculator");
                        // Restore goes ahead when at least one of the text backup or the record.db
                        // copy is present. Each one is applied only if it exists.
                        if (doudouFile.isFile() || recordDbFile.exists()) {
                            try {

                                if(recordDbFile.exists()){
                                    // The local database and its -shm, -wal and -journal files are
                                    // deleted before the copy, so SQLite cannot apply leftover
                                    // side files to the restored main file.
                                    if (fromRecordFile.exists()) {
                                        fromRecordFile.delete();
                                    }

                                    File fromRecordShm = new File(getDatabasePath("record.db").getPath() + "-shm");
                                    if (fromRecordShm.exists()) {
                                        fromRecordShm.delete();
                                    }

                                    File fromRecordWal = new File(getDatabasePath("record.db").getPath() + "-wal");
                                    if (fromRecordWal.exists()) {
                                        fromRecordWal.delete();
                                    }
                                    File fromRecordJournal = new File(getDatabasePath("record.db").getPath() + "-journal");
                                    if (fromRecordJournal.exists()) {
                                        fromRecordJournal.delete();
                                    }

                                    // Copy errors here are only logged. The restore then continues
                                    // with the text backup and still ends in the restart dialog.
                                    try {
                                        FileChannel toChannel = new FileOutputStream(fromRecordFile).getChannel();
                                        FileChannel fromChannel = new FileInputStream(recordDbFile).getChannel();
                                        fromChannel.transferTo(0, recordDbFile.length(), toChannel);

                                        if (recordShmFile.exists()) {
                                            toChannel = new FileOutputStream(fromRecordShm).getChannel();
                                            fromChannel = new FileInputStream(recordShmFile).getChannel();
                                            fromChannel.transferTo(0, recordShmFile.length(), toChannel);

                                        }
                                        if (recordWalFile.exists()) {
                                            toChannel = new FileOutputStream(fromRecordWal).getChannel();
                                            fromChannel = new FileInputStream(recordWalFile).getChannel();
                                            fromChannel.transferTo(0, recordWalFile.length(), toChannel);

                                        }
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    scanMediaFile(fromRecordFile.getPath());
                                }

                                if (doudouFile.isFile()) {
                                    // Reads the whole text backup into memory in 3 KB chunks and
                                    // decodes it with the platform default charset, matching how
                                    // backup wrote it.
                                    FileInputStream fis = new FileInputStream(doudouFile);
                                    byte[] bytes = new byte[3 * 1024];
                                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                    int len;
                                    while ((len = fis.read(bytes)) != -1) {
                                        bos.write(bytes, 0, len);
                                    }
                                    fis.close();
                                    bos.close();
                                    String backupString = new String(bos.toByteArray());

                                    // Besides RecordData and the memorandum preferences, this also
                                    // replaces calculator.db from the backup folder.
                                    restoreFromBackup(backupString);
                                }

                                dialog.dismiss();

                                // When algorithmBackups is unset, as on a device where backup
                                // never ran, the algorithm version is set to 1.
                                if (!backupManager.isAlgorithmBackups()) {
                                    backupManager.setAlgorithmVersion(1);
                                }


                                // The dialog has a single button. It sets result 230 and finishes
                                // this activity, leaving the caller to act on that code.
                                CustomAlertDialog alertDialog = new CustomAlertDialog.Builder(DataBackupsActivity.this)
                                        .setTitle("恢复完成")
                                        .setMessage("恢复完成后需退出并重启应用。")
                                        .setPositiveButton("重启", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                setResult(230);
                                                DataBackupsActivity.this.finish();

                                            }
                                        }).create();
                                alertDialog.show();


                                return;
                            } catch (Exception e) {
                                // Any exception, such as a failed read of the text backup, skips
                                // the restart dialog and ends in recovery_tip_fail.
                                e.printStackTrace();
                            }
                            Toast.makeText(DataBackupsActivity.this, getString(R.string.recovery_tip_fail), Toast.LENGTH_SHORT).show();
                        } else {
                            // Neither the text backup nor record.db is present in the backup
                            // folder.
                            Toast.makeText(DataBackupsActivity.this, getString(R.string.recovery_tip_r1), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(DataBackupsActivity.this, getString(R.string.recovery_tip_r2), Toast.LENGTH_SHORT).show();
                    }

                    dialog.dismiss();

                }
            });

            view1.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Cancelling leaves the local databases and preferences unchanged.
                    dialog.dismiss();

                }
            });

            dialog.show();

        }

    }


    /**
     * Copies calculator.db and any -shm and -wal files from the backup folder over the app's own
     * database. The local main, -shm, -wal and -journal files are deleted first so no stale side
     * file remains. It does nothing when no calculator.db backup exists, logs copy errors only,
     * and is called only at the end of restoreFromBackup.
     */
    private void restoreCalculatorDb() {

        File fromFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "豆豆计算器数据备份与恢复/calculator.db");
        File toFile = new File(getDatabasePath("calculator.db").getPath());
        File fromShm = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/豆豆计算器数据备份与恢复/calculator.db-shm");
        File fromWal = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/豆豆计算器数据备份与恢复/calculator.db-wal");

        if (fromFile.exists()) {

            if (toFile.exists()) {
                toFile.delete();
            }

            File shmFile = new File(getDatabasePath("calculator.db").getPath() + "-shm");
            if (shmFile.exists()) {
                shmFile.delete();
            }

            File walFile = new File(getDatabasePath("calculator.db").getPath() + "-wal");
            if (walFile.exists()) {
                walFile.delete();
            }
            File journalFile = new File(getDatabasePath("calculator.db").getPath() + "-journal");
            if (journalFile.exists()) {
                journalFile.delete();
            }

            try {
                FileChannel toChannel = new FileOutputStream(toFile).getChannel();
                FileChannel fromChannel = new FileInputStream(fromFile).getChannel();
                fromChannel.transferTo(0, fromFile.length(), toChannel);

                if (fromShm.exists()) {
                    toChannel = new FileOutputStream(shmFile).getChannel();
                    fromChannel = new FileInputStream(fromShm).getChannel();
                    fromChannel.transferTo(0, fromShm.length(), toChannel);

                }
                if (fromWal.exists()) {
                    toChannel = new FileOutputStream(walFile).getChannel();
                    fromChannel = new FileInputStream(fromWal).getChannel();
                    fromChannel.transferTo(0, fromWal.length(), toChannel);

                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Parses the start#<RECORDS<#segmentation#>MEMOS end#> text written by backup and applies it.
     * RECORDS replaces the RecordData table, MEMOS replaces the memorandum list, and calculator.db
     * is then restored from the folder. It must run on an activity context because it shows toasts
     * and sets the activity result.
     */
    private void restoreFromBackup(String backupString) {

        // Both outer markers must frame the text. Anything else, including an empty string, is
        // rejected with backups_tip_fail before any data changes.
        if (!(backupString.startsWith("start#<") && backupString.endsWith("end#>"))) {
            Toast.makeText(DataBackupsActivity.this, getString(R.string.backups_tip_fail), Toast.LENGTH_SHORT).show();
            return;
        }

        // The first separator splits records from memos. Text without a separator is rejected.
        int segmentation = backupString.indexOf("<#segmentation#>");
        if (segmentation < 0) {
            Toast.makeText(DataBackupsActivity.this, getString(R.string.backups_tip_fail), Toast.LENGTH_SHORT).show();
            return;
        }

        MemorandumPreferences memorandumPreferences = MemorandumPreferences.getInstance(DataBackupsActivity.this);
        // A separator at index 7, right after start#<, means the record part is empty. In that
        // case RecordData is left as it is and only the expense memorandum is cleared.
        if (segmentation != "start#<".length()) {
            String recordString = backupString.substring("start#<".length(), segmentation);
            recordList.clear();


            // JSON containing any of the quoted keys "i", "c", "v" or "f" is read by the
            // positional parser below. Any other JSON goes through Gson.
            boolean isOld = !StringUtils.isEmpty(recordString) &&
                    (recordString.contains("\"i\"") ||
                    recordString.contains("\"c\"") ||
                    recordString.contains("\"v\"") ||
                    recordString.contains("\"f\""));

            if (isOld) {
                try {
                    JSONArray jsonArray = new JSONArray(recordString);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        Iterator<String> iterables = jsonObject.keys();

                        List<String> keys = new ArrayList<>();
                        RecordEntry recordEntry = new RecordEntry();
                        // Fields are assigned by their position in the object's key order, not by
                        // key name. The first key fills type, the second recordLogo, and so on up
                        // to the ninth for colorSelect; later keys are ignored. A value of the
                        // wrong type throws JSONException, which ends the loop but keeps the
                        // entries already added.
                        int index = 0;
                        while (iterables.hasNext()) {
                            String key = iterables.next();
                            keys.add(key);
                            if(index==0){
                                recordEntry.type = jsonObject.getInt(key);
                            } else if(index==1){
                                recordEntry.recordLogo = jsonObject.getInt(key);
                            } else if(index==2){
                                recordEntry.recordLogoString = jsonObject.getString(key);
                            } else if(index==3){
                                recordEntry.memorandumTitle = jsonObject.getString(key);
                            } else if(index==4){
                                recordEntry.memorandumText = jsonObject.getString(key);
                            } else if(index==5){
                                recordEntry.recordTime = jsonObject.getString(key);
                            } else if(index==6){
                                recordEntry.datetime = jsonObject.getLong(key);
                            } else if(index==7){
                                recordEntry.uniqueId = jsonObject.getInt(key);
                            } else if(index==8){
                                recordEntry.colorSelect = jsonObject.getInt(key);
                            }
                            index++;
                        }
                        recordList.add(recordEntry);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Gson gson = new Gson();
                // Gson builds a List<RecordEntry> from the JSON, and the raw Collection cast lets
                // addAll accept the untyped result.
                recordList.addAll((Collection) gson.fromJson(recordString, new TypeToken<List<RecordEntry>>() {
                }.getType()));
            }



            // runBatch deletes every RecordData row and resets its sqlite_sequence counter to 0,
            // so autoincrement ids count up again from the start. It then inserts the parsed
            // entries in list order.
            IntegerKeyExpenseDao expenseDao = new IntegerKeyExpenseDao(this);
            expenseDao.runBatch(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    Dao<RecordEntry, Integer> dao = expenseDao.getDao();
                    dao.executeRaw("delete from RecordData");
                    dao.executeRaw("update sqlite_sequence SET seq = 0 where name ='RecordData'");


                    for (RecordEntry entry : recordList) {
                        expenseDao.add(entry);
                    }
                    return null;
                }
            });


        } else {
            memorandumPreferences.setExpenseMemorandum("");
        }

        // The memo part is empty exactly when the separator sits at length - 16 - 5, just before
        // end#>. For "start#<<#segmentation#>end#>" the length is 28 and the separator is at 7,
        // and 28 - 21 = 7, so the list is cleared. Otherwise the text between the separator and
        // end#> is stored unchanged.
        if (segmentation != backupString.length() - "<#segmentation#>".length() - "end#>".length()) {
            String memorandumList = backupString.substring(segmentation + "<#segmentation#>".length(), backupString.length() - "end#>".length());
            memorandumPreferences.setMemorandumList(memorandumList);
        } else {
            memorandumPreferences.setMemorandumList("");
        }

        // calculator.db always comes from the fixed backup folder, even when the text was loaded
        // from a picked document.
        restoreCalculatorDb();

        // Sends the custom update action after the data changed. Result 230 stays set even if the
        // user then leaves with the back key.
        sendBroadcast(new Intent("com.teltenex.calculator.backups.update"));
        setResult(230);
        Toast.makeText(DataBackupsActivity.this, getString(R.string.recovery_tip_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends an ACTION_MEDIA_SCANNER_SCAN_FILE broadcast for a file URI built from path, asking the
     * media scanner to index that file. The broadcast is asynchronous, so the call returns without
     * waiting for the scan.
     */
    public void scanMediaFile(String path) {

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        sendBroadcast(intent);

    }

}
