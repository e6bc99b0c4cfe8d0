/*
 * Shows one lottery-calculator setting as a list in a dialog. numbers builds the choices for the
 * given type and BetNumberAdapter lists them. A tap dismisses the dialog before passing the type
 * and the chosen value to the subclass's onItemSelected.
 */
package com.teltenex.calculator.lifeServices.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.teltenex.calculator.R;
import com.teltenex.calculator.lifeServices.LotteryActivity;
import com.teltenex.calculator.lifeServices.adapter.BetNumberAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of one setting of the lottery calculator in a dialog. type names the setting: 1 and 6 the issue of ssq
 * and dlt (the latest ten), 2 and 7 the red balls bet, 3 and 8 the blue balls bet, 4 and 9 the red balls hit, 5 and
 * 10 the blue balls hit. A pick closes the dialog and hands type and value to onItemSelected.
 */
public abstract class SettingBetPopup extends Dialog {

    RecyclerView mRecyclerView;

    public SettingBetPopup(Activity activity, final int type) {
        super(activity, R.style.commentCustomDialog);
        setContentView(R.layout.life_setting_bet_layout);
        ButterKnife.bind(this);
        final String[] numbers = numbers(type);
        BetNumberAdapter adapter = new BetNumberAdapter(activity, 0, numbers);
        adapter.setOnItemClickListener(new BetNumberAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The dialog is dismissed before the callback, so onItemSelected can open another
                // popup without this one still showing.
                dismiss();
                onItemSelected(type, numbers[position]);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);
    }

    public abstract void onItemSelected(int type, String value);

    /** 双色球: 6 to 20 red and 1 to 16 blue balls a ticket; 大乐透: 5 to 18 red and 2 to 12 blue balls. */
    static String[] numbers(int type) {
        // Rows are indexed by type minus 2, so type 7 reads {5, 18}; the empty row at index 4
        // belongs to type 6, which takes the issue branch and never reads it.
        int[][] ranges = {{6, 20}, {1, 16}, {0, 6}, {0, 1}, {}, {5, 18}, {2, 12}, {0, 5}, {0, 2}};
        List<String> numbers = new ArrayList<>();
        if (type == 1 || type == 6) {
            String latest = type == 1 ? LotteryActivity.ssqResult : LotteryActivity.dltResult;
            // Counts down from the latest issue number and stops before the last three digits
            // would reach 000, so issue 123005 gives 123005 down to 123001, while 123050 gives ten
            // numbers. An empty latest result gives no choices.
            for (int i = 0; i < 10 && !latest.isEmpty() && Integer.parseInt(latest) % 1000 > i; i++) {
                numbers.add(String.valueOf(Integer.parseInt(latest) - i));
            }
        } else {
            for (int n = ranges[type - 2][0]; n <= ranges[type - 2][1]; n++) {
                numbers.add(String.valueOf(n));
            }
        }
        return numbers.toArray(new String[0]);
    }
}
