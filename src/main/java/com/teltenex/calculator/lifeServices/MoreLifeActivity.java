/*
 * Shows every life-service app in a four-column grid, headed by a section of recently used apps
 * and then one section per category. onCreate reads the app list and category names from the
 * intent. setupData then loads recent ids from RecommendStore, builds a flat list mixing title
 * rows and app rows, and hands it to LifeServiceAdapter. Clicks go to LifeServiceLauncher together
 * with the shared recentIds list, and leaving through the back button or the back key writes
 * recentIds back to the store.
 */
package com.teltenex.calculator.lifeServices;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.R;
import com.teltenex.calculator.lifeServices.adapter.LifeServiceAdapter;

import app.almanac.model.LifeApp;

import store.RecommendStore;

import helper.LifeServiceLauncher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.StringUtils;

public class MoreLifeActivity extends Activity {

    List<LifeApp> allItems = new ArrayList<>();
    List<LifeApp> displayItems = new ArrayList<>();//显示的条目
    List<LifeApp> typeItems = new ArrayList<>();//每个类别中的条目
    /**
     * Ids in the order read from storage; the list's own toString form is what gets saved.
     */
    ArrayList<String> recentIds = new ArrayList<>();
    List<String> typeList = new ArrayList<>();

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    LifeServiceAdapter adapter;
    RecommendStore storage;

    private void setupData() {
        displayItems.clear();
        storage = new RecommendStore(this);

        if (!StringUtils.isEmpty(storage.getIds())) {
            // Undoes the saved List.toString form: "[3, 7, 12]" becomes "3", " 7" and " 12", which
            // are trimmed to 3, 7 and 12.
            String[] arrayId = storage.getIds().replace("[", "").replace("]", "").split(",");
            for (int i = 0; i < arrayId.length; i++) {
                recentIds.add(arrayId[i].trim());
            }
            Log.d("zxr", "lifeIds==" + recentIds);
        }

        //最近使用
        if (recentIds != null && recentIds.size() > 0) {
            LifeApp recentTitle = new LifeApp();
            recentTitle.setName("\u6700\u8fd1\u4f7f\u7528");
            recentTitle.setAppType("title_type");
            displayItems.add(recentTitle);

            List<LifeApp> userChoiceItems = new ArrayList<>();
            // Each id picks its first matching app; ids with no matching app are skipped.
            for (int i = 0; i < recentIds.size(); i++) {
                for (int j = 0; j < allItems.size(); j++) {
                    LifeApp item = allItems.get(j);
                    if (item.getId().equals(recentIds.get(i))) {
                        userChoiceItems.add(item);
                        break;
                    }
                }
            }
            // Reversed so the id stored last is shown first: ids 3, 7, 12 display as 12, 7, 3, and
            // only the first eight after reversing are kept.
            Collections.reverse(userChoiceItems);
            if (userChoiceItems.size() > 8)
                userChoiceItems = userChoiceItems.subList(0, 8);
            displayItems.addAll(userChoiceItems);
        }

        //全部生活服务
        if (allItems != null && allItems.size() > 0) {
            for (int i = 0; i < typeList.size(); i++) {
                // typeItems is reused for every category; clearing it is harmless because the
                // addAll below copies its elements into displayItems.
                typeItems.clear();
                for (int j = 0; j < allItems.size(); j++) {
                    LifeApp item = allItems.get(j);
                    if (typeList.get(i).equals(item.getAppType()))
                        typeItems.add(item);
                }

                // A category with no apps gets no title row.
                if (typeItems.size() > 0) {
                    LifeApp title = new LifeApp();
                    title.setName(typeList.get(i));
                    title.setAppType("title_type");
                    displayItems.add(title);

                    displayItems.addAll(typeItems);
                }
            }
        }

        adapter = new LifeServiceAdapter(this, displayItems);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows take all four spans so each section starts on its own line; app cells
                // take one span.
                LifeApp item = displayItems.get(position);
                if (!item.getAppType().equals("title_type"))
                    return 1;
                else
                    return 4;//占用的span份数
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new LifeServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index, LifeApp item) {

                // The launcher receives recentIds itself, the same list that saveRecentIds later
                // persists.
                if (item != null && recentIds != null && item.getId() != null) {
                    LifeServiceLauncher.open(MoreLifeActivity.this, item, recentIds, allItems, typeList);
                }
            }
        });

    }

    /**
     * 保存最近使用的id
     */
    private void saveRecentIds() {
        // An empty list is never written, so a session with no recent ids leaves the stored value
        // as it was.
        if (recentIds != null && recentIds.size() > 0) {
            String recentId = recentIds.toString();
            storage.saveIds(recentId);
        }
    }

    @OnClick(R.id.back_bt)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_bt:
                saveRecentIds();
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_more_layout);
        ButterKnife.bind(this);

        // Both extras must be present, since typeList is dereferenced on the next line.
        allItems = (List<LifeApp>) getIntent().getSerializableExtra("lifeServicesItems");
        typeList = (List<String>) getIntent().getSerializableExtra("typeList");
        Log.d("zxr", "typeList===" + typeList.toString());
        setupData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveRecentIds();
            finish();
            // Returning true consumes the key, so the activity's own back handling does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
