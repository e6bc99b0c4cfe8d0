/*
 * Provides the form for one memorandum: a title, content and a date chosen with a
 * LunarDatePickerDialog2 whose lunar option is hidden. The layout is picked from the saved theme
 * position, the date starts at today, and tapping the date opens the picker. Saving checks the
 * title and then the content. It then writes both, plus the shown date text, to
 * MemorandumPreferences under memorandumTitle, memorandumContent and datetime, sets result code
 * 201 on the host activity and finishes it. MemorandumDisplayFragment reads those keys back when
 * the activity returns.
 */
package com.teltenex.calculator.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.calculator.R;
import com.teltenex.calculator.datepicker.LunarDatePickerDialog2;
import com.teltenex.calculator.utils.ThemeHelper;

import app.settings.AppPreferences;
import app.settings.MemorandumPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemorandumFragment extends Fragment
        implements View.OnClickListener {

    protected View rootView;

    //标题
    protected EditText titleEdit;
    //内容
    protected EditText contentEdit;
    //时间
    protected TextView timeView;

    /**
     * Holds the date last picked, or today; it seeds the picker. What gets saved is timeView's
     * text, not this field.
     */
    protected Date selectedDate;

    //内容是否为空
    private boolean isContentEmpty() {
        String temp = contentEdit.getText().toString();
        return TextUtils.isEmpty(temp);
    }

    //标题是否为空
    private boolean isTitleEmpty() {
        String temp = titleEdit.getText().toString();
        return TextUtils.isEmpty(temp);
    }

    /**
     * Sets both selectedDate and the shown text to the current day; the time of day in
     * selectedDate does not appear in the yyyy-MM-dd text.
     */
    private void resetDate(){
        selectedDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String datetime = format.format(selectedDate);
        timeView.setText(datetime);
    }

    private void showDatePicker(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        // The picked day is shown as yyyy-MM-dd text, the form that buildMemorandum() splits on
        // '-'. The picker opens on the date last picked.
        LunarDatePickerDialog2 mDateTimePicker = new LunarDatePickerDialog2(getContext(), true, true, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                ThemeHelper.getBlackColor(new AppPreferences(getContext()).getThemeIndex(getContext()), getContext()));
        mDateTimePicker.hideLunarSelect();
        mDateTimePicker.setConfirmListener(new LunarDatePickerDialog2.OnDateConfirmListener() {
            @Override
            public void onDateConfirmed(LunarDatePickerDialog2 dialog) {
                // The callback updates both the field and the label, so the saved text always
                // follows the last confirmed date.
                selectedDate = dialog.getCalendar().getTime();
                timeView.setText(format.format(selectedDate));
            }
        });
        mDateTimePicker.show();
    }

    private void bindViews() {
        rootView.findViewById(R.id.memorandum_save).setOnClickListener(this);
        titleEdit = (EditText) rootView.findViewById(R.id.memorandum_title);
        contentEdit = (EditText) rootView.findViewById(R.id.memorandum_content);
        timeView = (TextView) rootView.findViewById(R.id.memorandum_time);

        timeView.setOnClickListener(this);
    }

    //保存记录
    private void saveMemorandum() {
        // The title is checked first, so with both fields empty only the r_m_1 toast shows. Text
        // of only spaces counts as filled, since TextUtils.isEmpty checks length only.
        if (isTitleEmpty()) {
            Toast.makeText(getContext(), getString(R.string.r_m_1), Toast.LENGTH_SHORT).show();
        } else if (isContentEmpty()) {
            Toast.makeText(getContext(), getString(R.string.r_m_2), Toast.LENGTH_SHORT).show();
        } else {
            MemorandumPreferences memorandumStore = MemorandumPreferences.getInstance(getContext());
            memorandumStore.putString("memorandumTitle", titleEdit.getText().toString());
            memorandumStore.putString("memorandumContent", contentEdit.getText().toString());
            memorandumStore.putString("datetime",timeView.getText().toString());
            // Result 201 is the code the display fragment's request 200 branch waits for before
            // building the new entry.
            getActivity().setResult(201);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.memorandum_save:
                saveMemorandum();
                break;
            case R.id.memorandum_time:
                showDatePicker();
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //该方法为fragment创建View(界面)时调用
        AppPreferences appPreferences = new AppPreferences(getContext());
        int themePos = appPreferences.getNewThemePos();
        // Theme positions 0 to 2 have their own layouts; every other value, negative ones
        // included, uses fragment_memorandum_4. Each layout must contain the ids that bindViews()
        // looks up.
        if(themePos == 0) {
            rootView = inflater.inflate(R.layout.fragment_memorandum, container, false);
        }else if(themePos == 1) {
            rootView = inflater.inflate(R.layout.fragment_memorandum_2, container, false);
        }else if(themePos == 2) {
            rootView = inflater.inflate(R.layout.fragment_memorandum_3, container, false);
        }else{
            rootView = inflater.inflate(R.layout.fragment_memorandum_4, container, false);
        }

        bindViews();
        // resetDate() writes to timeView, so it must follow bindViews().
        resetDate();
        return rootView;
    }
}
