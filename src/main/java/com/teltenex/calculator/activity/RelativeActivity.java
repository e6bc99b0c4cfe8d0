/*
 * Keeps `chain`, the steps of a relation from me outward, which the keys extend, shorten or clear.
 * After each key press the relation line is redrawn as 我 followed by 的 and the term of each step.
 * = and 互查 pass the whole chain to KinshipRules.getTerm or getReverseTerm and show the answer, or
 * relative_no_result when none is found, without changing the chain. Every id goes through
 * onViewClicked; tvEqual's listener is set in code.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.KinshipRules;

import app.binding.ActivityRelativeBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 亲戚称呼计算: the relation keys build a chain from me (我的爸爸的妈妈), = names that relative and
 * 互查 tells what the relative calls me.
 */
public class RelativeActivity extends Activity {
    ImageView relativeBack;
    TextView tvRelation;
    TextView tvResult;
    Button btnHusband;
    Button btnWife;
    Button btnFather;
    Button btnMother;
    Button btnBroElder;
    Button btnBroLittle;
    Button btnSisterElder;
    Button btnSisterLittle;
    Button btnChildSon;
    Button btnChildGirl;
    Button btnReversal;
    Button btnC;
    RelativeLayout btnDel;
    RelativeLayout relativeAllBg;
    RelativeLayout relativeInputBg;
    TextView tvDel;
    TextView tvEqual;
    TextView relativeTitle;
    LinearLayout relativeBg;
    FrameLayout femaleLayout1;
    FrameLayout femaleLayout2;
    FrameLayout femaleLayout3;
    FrameLayout femaleLayout4;
    FrameLayout femaleLayout5;
    FrameLayout femaleLayout6;
    FrameLayout femaleLayout7;
    FrameLayout femaleLayout8;
    FrameLayout femaleLayout9;
    FrameLayout femaleLayout10;
    FrameLayout femaleLayout11;
    FrameLayout femaleLayout12;
    FrameLayout femaleLayout13;
    LinearLayout keyBg;

    private ActivityRelativeBinding binding;
    /**
     * Holds KinshipRules constants in the order they were pressed; [FATHER, MOTHER] reads as
     * 我的爸爸的妈妈.
     */
    private final List<String> chain = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated through DataBindingUtil before ButterKnife.bind, because bind
        // looks the views up in the activity's content view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_relative);
        ButterKnife.bind(this);
        tvEqual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
    }

    public void onViewClicked(View view) {
        // Key cases break to the redraw below; back, =, 互查 and unknown ids return early, so they
        // leave the relation line and the shown result as they are.
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                return;
            case R.id.btn_father:
                chain.add(KinshipRules.FATHER);
                break;
            case R.id.btn_mother:
                chain.add(KinshipRules.MOTHER);
                break;
            case R.id.btn_husband:
                chain.add(KinshipRules.HUSBAND);
                break;
            case R.id.btn_wife:
                chain.add(KinshipRules.WIFE);
                break;
            case R.id.btn_bro_elder:
                chain.add(KinshipRules.ELDER_BROTHER);
                break;
            case R.id.btn_bro_little:
                chain.add(KinshipRules.YOUNGER_BROTHER);
                break;
            case R.id.btn_sister_elder:
                chain.add(KinshipRules.ELDER_SISTER);
                break;
            case R.id.btn_sister_little:
                chain.add(KinshipRules.YOUNGER_SISTER);
                break;
            case R.id.btn_child_son:
                chain.add(KinshipRules.SON);
                break;
            case R.id.btn_child_girl:
                chain.add(KinshipRules.DAUGHTER);
                break;
            case R.id.btn_del:
                // Checks for an empty chain first, because remove(-1) would throw
                // IndexOutOfBoundsException.
                if (!chain.isEmpty()) {
                    chain.remove(chain.size() - 1);
                }
                break;
            case R.id.btn_c:
                chain.clear();
                break;
            case R.id.tv_equal:
                showResult(KinshipRules.getTerm(chain), R.string.relative_result);
                return;
            case R.id.btn_reversal:
                showResult(KinshipRules.getReverseTerm(chain), R.string.relative_reverse_result);
                return;
            default:
                return;
        }
        // Each step is named alone with a one-element list: [FATHER, MOTHER] becomes relative_me +
        // 的 + the term for FATHER + 的 + the term for MOTHER.
        StringBuilder relation = new StringBuilder(getString(R.string.relative_me));
        for (String step : chain) {
            relation.append("的").append(KinshipRules.getTerm(Collections.singletonList(step)));
        }
        tvRelation.setText(relation);
        // Clears the shown answer so that it never stays beside a chain it no longer belongs to.
        tvResult.setText("");
    }

    private void showResult(String term, int format) {
        // A null term means KinshipRules found no name for the chain; otherwise the term fills the
        // format string given.
        if (term == null) {
            tvResult.setText(R.string.relative_no_result);
        } else {
            tvResult.setText(getString(format, term));
        }
    }
}
