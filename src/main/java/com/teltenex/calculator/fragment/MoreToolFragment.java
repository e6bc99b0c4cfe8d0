/*
 * Shows a three-column grid of calculator and converter tools that pages with a snap helper, swaps
 * a down or up arrow to hint at the scroll direction, opens the matching screen on tap, and
 * recolours itself from the current skin. onCreateView binds the views and then calls applyTheme
 * and initToolList in that order, because both read the bound fields. refresh can be called later
 * to reapply the skin to the adapter and the bound views. The snap position written by the scroll
 * listener is the only state kept between callbacks.
 */
package com.teltenex.calculator.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.AgeCalculatorActivity;
import com.teltenex.calculator.activity.BMICalculatorActivity;
import com.teltenex.calculator.activity.CarLoanActivity;
import com.teltenex.calculator.activity.DateActivity;
import com.teltenex.calculator.activity.HouseLoanActivity;
import com.teltenex.calculator.activity.IndividualIncomeTaxActivity;
import com.teltenex.calculator.activity.RelativeActivity;
import com.teltenex.calculator.activity.TaxExchangeActivity;
import com.teltenex.calculator.activity.UnitConversionActivity;
import com.teltenex.calculator.adapter.ToolGridAdapter;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.BitmapTintUtils;
import app.common.StatusBarUtils;
import com.teltenex.calculator.view.GridSnapHelper;

import app.common.StringUtils;

public class MoreToolFragment extends Fragment {

    /**
     * ButterKnife.bind fills in these seven fields in onCreateView, and they stay null until then.
     * That is why applyTheme checks some of them before use.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.down_arrow)
    ImageView downArrow;
    @BindView(R.id.up_arrow)
    ImageView upArrow;
    @BindView(R.id.more_tool_layout)
    RelativeLayout layout;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.title_bg)
    TextView titleBg;
    @BindView(R.id.status_bar)
    FrameLayout status_bar;

    /**
     * Created in initToolList; refresh skips the adapter calls while it is still null.
     */
    ToolGridAdapter toolAdapter;
    View rootView;

    /**
     * Grid labels by adapter position, 36 in all: 29 named tools at positions 0–28, then 7 empty
     * strings, so the list fills 12 full rows of 3 columns. The click listener only maps positions
     * 0–28, so taps on the empty cells do nothing. Inserting or reordering entries shifts the
     * position ranges tested in onToolClick.
     */
    String[] toolNames = new String[]{"房贷计算", "个税计算", "购车计算", "汇率转换", "亲戚称呼", "长度转换", "面积转换", "体积转换",
            "温度转换", "质量转换", "角度转换", "速度转换", "功率转换", "密度转换", "功/能/热转换", "力转换", "电阻转换", "存储转换",
            "进制转换", "压强转换", "油耗量转换", "能量转换", "时间转换", "世界时间", "日期间隔", "日期推算", "日期互转", "年龄计算", "BMI指数","","","","","","",""};

    /**
     * Adapter position of the view the snap helper last settled on. Only the idle-scroll listener
     * writes it, and it is compared with 24 to pick which arrow to show.
     */
    int snapPosition = 0;

    /**
     * Sets up the grid, its paging snap, the arrow hint and the tap routing. It dereferences the
     * bound views, so it must run after ButterKnife.bind.
     */
    private void initToolList() {

        final AnimationSet downAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.down_anim);
        final AnimationSet upAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.down_anim);

        // The grid starts at its top, so at first only the down arrow shows, and it is animated.
        downArrow.startAnimation(downAnim);
        downArrow.setVisibility(View.VISIBLE);
        upArrow.setVisibility(View.GONE);

        toolAdapter = new ToolGridAdapter(getContext(), toolNames);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(toolAdapter);
        // Vertical grid of 3 columns; with 36 entries that gives 12 rows.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        // Built with 3 and 4, where the 3 matches the grid's column count; its paging rules live
        // in GridSnapHelper.
        final GridSnapHelper snapHelper = new GridSnapHelper(3, 4);
        snapHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The arrows are updated only once scrolling has stopped, not for the dragging or
                // settling states.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView != null && recyclerView.getChildCount() > 0) {
                        // If the snap helper finds no snap view, the chained call throws and the
                        // empty catch leaves the arrows as they were.
                        try {
                            snapPosition = ((RecyclerView.LayoutParams) snapHelper.findSnapView(recyclerView.getLayoutManager()).getLayoutParams()).getViewAdapterPosition();

                            // snapped to the last page: show the up arrow instead of the down arrow
                            if (snapPosition == 24) {
                                downArrow.setVisibility(View.GONE);
                                downArrow.clearAnimation();

                                upArrow.setVisibility(View.VISIBLE);
                                // startAnimation is skipped when an animation is already attached,
                                // so repeated idle events do not restart it; the down-arrow branch
                                // below does the same.
                                if (upArrow.getAnimation() == null) {
                                    upArrow.startAnimation(upAnim);
                                }
                            } else {
                                if (downArrow.getAnimation() == null) {
                                    downArrow.startAnimation(downAnim);
                                }
                                downArrow.setVisibility(View.VISIBLE);

                                upArrow.setVisibility(View.GONE);
                                upArrow.clearAnimation();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });

        // Maps a tapped grid position to a screen. Each branch starts an activity and applies the
        // same transition pair, and only positions 0–4 also log an analytics event.
        toolAdapter.setListener(new ToolGridAdapter.OnToolItemClickListener() {
            @Override
            public void onToolClick(int position) {
                if (position == 0) {
                    getActivity().startActivity(new Intent(getContext(), HouseLoanActivity.class));
                    getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    StatService.onEvent(getContext(), "房贷计算", "房贷计算"); //自定义事件
                } else if (position == 1) {
                    getActivity().startActivity(new Intent(getActivity(), IndividualIncomeTaxActivity.class));
                    getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    StatService.onEvent(getActivity(), "个税计算", "个税计算"); //自定义事件
                } else if (position == 2) {
                    getActivity().startActivity(new Intent(getActivity(), CarLoanActivity.class));
                    getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    StatService.onEvent(getActivity(), "购车计算", "购车计算"); //自定义事件
                } else if (position == 3) {
                    getActivity().startActivity(new Intent(getActivity(), TaxExchangeActivity.class));
                    getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    StatService.onEvent(getActivity(), "汇率转换", "汇率转换"); //自定义事件
                } else if (position == 4) {
                    getActivity().startActivity(new Intent(getActivity(), RelativeActivity.class));
                    getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    StatService.onEvent(getActivity(), "亲戚称呼", "亲戚称呼"); //自定义事件
                } else if (position >= 5 && position < 23) {
                    Intent intent = new Intent(getActivity(), UnitConversionActivity.class);
                    intent.putExtra("position", position - 5);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                } else if (position >= 23 && position < 27) {
                    Intent intent = new Intent(getActivity(), DateActivity.class);
                    intent.putExtra("position", position - 23);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                } else if (position == 27) {
                    Intent intent = new Intent(getActivity(), AgeCalculatorActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                } else if (position == 28) {
                    Intent intent = new Intent(getActivity(), BMICalculatorActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                }
            }
        });
    }

    /**
     * Colours the background and title bar from SkinManager, then overrides them for specific skin
     * names. It returns early while the layout views are unbound, for example when refresh runs
     * before onCreateView.
     */
    public void applyTheme() {

        if (layout == null
                || titleLayout == null
                || titleBg == null)
            return;

        layout.setBackgroundColor(SkinManager.getInstance().getColor("more_layout_bg_color", R.color.more_layout_bg_color));

        titleLayout.setBackgroundColor(SkinManager.getInstance().getColor("more_title_bg_color", R.color.more_title_bg_color));

        // One decoded arrow bitmap is tinted white for both arrows. That look stays for any skin
        // not listed below.
        Bitmap srcBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.tool_arrow);
        downArrow.setImageBitmap(BitmapTintUtils.tint(srcBitmap, Color.WHITE));
        upArrow.setImageBitmap(BitmapTintUtils.tint(srcBitmap, Color.WHITE));

        // The title image is hidden first and shown again only for two skins below, so switching
        // away from those skins removes it.
        titleBg.setVisibility(View.GONE);

        String typeFace = SkinManager.getInstance().getSkinName();
        if (!StringUtils.isEmpty(typeFace)) {
            // For these five skins the background becomes a fixed light grey and the arrows return
            // to the untinted drawable, replacing what was set above.
            if (typeFace.equals("free-qingshou-skin.skin")
                    || typeFace.equals("free-haoyue-skin.skin")
                    || typeFace.equals("free-liushabai-skin.skin")
                    || typeFace.equals("free-xiangrikui-skin.skin")
                    || typeFace.equals("pay-xiuxian-skin.skin")) {

                layout.setBackgroundColor(Color.parseColor("#f7f7f7"));
                downArrow.setImageResource(R.drawable.tool_arrow);
                upArrow.setImageResource(R.drawable.tool_arrow);
            }

            if (typeFace.equals("free-xiangrikui-skin.skin")) {
                // Colour 0 is fully transparent, which clears the skin colour set above; titleBg
                // is then shown with its own drawable.
                titleLayout.setBackgroundColor(0);
                titleBg.setVisibility(View.VISIBLE);
                titleBg.setBackgroundResource(R.drawable.tool_top_title_bg);
            } else if (typeFace.equals("free-qingshou-skin.skin")) {
                titleLayout.setBackgroundColor(0);
                titleBg.setVisibility(View.VISIBLE);
                titleBg.setBackgroundResource(R.drawable.tool_top_title_bg_qinggou);
            }
        }
    }

    /**
     * Reapplies the current skin: the adapter refreshes its skin data and is told to rebind every
     * cell, then the fragment's own views are recoloured. Before onCreateView, the adapter part is
     * skipped and applyTheme returns early.
     */
    public void refresh() {
        if (toolAdapter != null) {
            toolAdapter.refreshSkin();
            toolAdapter.notifyDataSetChanged();
        }
        applyTheme();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = LayoutInflater.from(getContext()).inflate(R.layout.more_tool_layout, container, false);
        // Binding must come first: without it initToolList would fail on null views and applyTheme
        // would return without doing anything.
        ButterKnife.bind(this, rootView);

        StatusBarUtils.setupStatusBar(getActivity(), status_bar);

        applyTheme();

        initToolList();

        return rootView;
    }
}
