/*
 * Fetches a list of downloadable calculator skins from a server and shows it in a two-column grid,
 * opening a preview screen when an item is tapped. onCreateView sets up the grid and starts
 * loadThemes, which posts a JSON request on a background thread and hands the reply to
 * parseThemes. parseThemes rebuilds themeList and signals uiHandler, which binds a new adapter on
 * the handler's thread. A failed request leaves a tappable tip that reruns the load. Taps need
 * write-storage permission, so the chosen position and pendingAction are kept until
 * onRequestPermissionsResult can open the preview.
 */
package com.teltenex.calculator.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.ThemePreviewActivity;
import com.teltenex.calculator.adapter.ThemeListAdapter;
import com.teltenex.calculator.skin.SkinPreferences;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.ThemeHelper;

import app.almanac.ItemModel;
import app.almanac.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import r3.AccountManager;

import app.common.DeviceIdUtil;
import app.common.StringUtils;

/**
 * 网络皮肤Fragment
 */

public class NetThemeFragment extends Fragment implements ThemeListAdapter.OnThemeClickListener, View.OnClickListener {

    /**
     * Backing list for the adapter. It is created in onCreateView and then only cleared and
     * refilled, so the adapter built in uiHandler sees later changes to the same object.
     */
    private List<ItemModel> themeList;

    protected RecyclerView recyclerView;

    protected SparseIntArray themeIndexMap;

    /**
     * 加载结果提示文本
     */
    private TextView tipText;

    private ThemeListAdapter themeAdapter;

    /**
     * 获得权限后要执行的操作
     */
    private int pendingAction;

    /**
     * 选择的位置
     */
    private int selectedPosition;

    /**
     * Bound to the looper of the thread that constructs the fragment, so the background loader
     * only posts message codes here and all view changes happen on that thread.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Load finished: a fresh adapter is built over themeList on every success, and the
                // tip text returns only when the parsed list is empty.
                case 237:
                    // 加载完成
                    if (getContext() != null) {
                        themeAdapter = new ThemeListAdapter(getContext(), themeList, NetThemeFragment.this);
                        recyclerView.setAdapter(themeAdapter);
                        tipText.setVisibility(View.INVISIBLE);
                        if (themeList != null && themeList.size() == 0) {
                            tipText.setVisibility(View.VISIBLE);
                            tipText.setText(getString(R.string.th_33));
                        }
                    }
                    break;
                // Load failed: besides the error text, the tip becomes clickable and routes to
                // onClick, which starts a retry.
                case 245:
                    // 连接失败
                    if (getContext() != null) {
                        tipText.setVisibility(View.VISIBLE);
                        tipText.setText(getString(R.string.th_34));
                        tipText.setClickable(true);
                        tipText.setOnClickListener(NetThemeFragment.this);
                    }
                default:
                    break;
            }
            return true;
        }
    });

    /** 是否附加到Activity */
    private boolean isAttached;

    private boolean shouldRefresh = true;

    /**
     * 请求返回的响应正文
     */
    private String responseBody;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tip is hidden or shown by uiHandler once loading ends; until then the layout decides
        // what it shows.
        View view = inflater.inflate(R.layout.fragment_net_theme, container, false);
        tipText = view.findViewById(R.id.tip_text);
        // Gates the success message in parseThemes; onDestroy clears it so a late reply does not
        // post a refresh.
        isAttached = true;
        recyclerView = view.findViewById(R.id.recycler_view);
        // Must exist before setupRecyclerView, since that call starts the load that fills this
        // list.
        themeList = new ArrayList<>();
        setupRecyclerView(recyclerView);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isAttached = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Matches the request code used in onItemClick. -1 is
            // PackageManager.PERMISSION_DENIED, so only an explicit denial shows the toast.
            case 91:
                if (grantResults[0] == -1) {
                    Toast.makeText(getContext(),"手机缺少存储权限，请手动授予", Toast.LENGTH_SHORT).show();
                } else {
                    // Reads selectedPosition and pendingAction stored before the permission
                    // request, because the dialog result arrives in a separate callback.
                    Intent intent;
                    // 按待执行的操作决定跳转到哪里
                    switch (pendingAction) {

                        // 更新
                        case 1:
                            // Update path: opens the remote theme by name, preview URL and
                            // download URL with updateFlag set.
                            intent = new Intent(getContext(), ThemePreviewActivity.class);
                            ItemModel model = themeList.get(selectedPosition);
                            intent.putExtra("localTheme", false);
                            intent.putExtra("updateFlag", true);
                            intent.putExtra("themeName", model.url);
                            intent.putExtra("themePreviewurl", model.note);
                            intent.putExtra("downloadUrl", model.tag);

                            // Started from the host activity with request code 240, so the result
                            // reaches the activity, not this fragment.
                            getActivity().startActivityForResult(intent, 240);
                            getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                            break;

                        // 跳转到支付预览界面
                        case 2:
                            // Paid-preview path: also passes the pay flag from enabled, the unique
                            // id and the fee value that parseThemes copied into the model.
                            intent = new Intent(getContext(), ThemePreviewActivity.class);
                            ItemModel model1 = themeList.get(selectedPosition);
                            intent.putExtra("localTheme", false);
                            intent.putExtra("updateFlag", false);
                            intent.putExtra("isNeedPay", model1.enabled);
                            intent.putExtra("themeName", model1.url);
                            intent.putExtra("themePreviewurl", model1.note);
                            intent.putExtra("downloadUrl", model1.tag);
                            intent.putExtra("themeUniqueId", model1.title);
                            intent.putExtra("themeTotalFee", model1.timestamp);

                            getActivity().startActivityForResult(intent, 240);
                            getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                            break;

                        default:
                            // Same extras as the granted branch of onItemClick, so a tap behaves
                            // the same whether or not permission had to be asked first.
                            intent = new Intent(getContext(), ThemePreviewActivity.class);
                            intent.putExtra("localTheme", true);
                            intent.putExtra("localPicture", false);
                            intent.putExtra("themePackage", themeList.get(selectedPosition).count);

                            getActivity().startActivityForResult(intent, 240);
                            getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化Recycler View
     * @param recyclerView Recycler View
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        // Two columns; starting the network load here makes every new view trigger a fresh fetch.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
        loadThemes();
    }

    /**
     * 主题项目点击事件
     * @param position 位置
     */
    @Override
    public void onItemClick(int position) {
        // Without storage permission the tap is deferred: action 0 and the position are saved and
        // onRequestPermissionsResult finishes the job on grant.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            pendingAction = 0;
            selectedPosition = position;
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    91);
        } else {
            Intent intent = new Intent(getContext(), ThemePreviewActivity.class);
            intent.putExtra("localTheme", true);
            intent.putExtra("localPicture", false);
            // The preview receives the numeric package id that parseThemes cut out of the download
            // URL.
            intent.putExtra("themePackage", themeList.get(position).count);

            getActivity().startActivityForResult(intent, 240);
            getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
        }
    }

    /**
     * 应用指定位置的付费皮肤并关闭页面
     * @param pos 位置
     */
    @Override
    public void onItemLongClick(int pos) {
        String path;
        // Positions 0, 1 and 2 map to their own skin files; every other position, including
        // negative ones, falls to the last file.
        if (pos == 0) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/theme/pay-xiuxian-skin.skin";
        } else if (pos == 1) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/theme/pay-jixie-skin.skin";
        } else if (pos == 2) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/theme/pay-hello-skin.skin";
        } else {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/theme/pay-xiangsu-skin.skin";
        }
        // Applies the skin straight away, then closes the host activity with RESULT_OK so the
        // caller can react to the change.
        SkinManager.getInstance().loadSkin(path);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * 从服务器获取皮肤
     */
    private void loadThemes() {
        // Network I/O runs off the UI thread; results come back only through uiHandler messages.
        Thread networkThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(AppConfig.getThemeListUrl());
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    // Connect timeout 20 s and read timeout 10 s; hitting either throws into the
                    // catch below, which reports failure.
                    urlConnection.setConnectTimeout(20* 1000);
                    urlConnection.setReadTimeout(10* 1000);
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setUseCaches(false);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setInstanceFollowRedirects(true);
                    urlConnection.setRequestProperty("Charset", "utf-8");

                    JSONObject jo = new JSONObject();
                    jo.put("themeCount", 0);
                    jo.put("themeCurrent", 0);
                    jo.put("formatVersion", 1);
                    String content = jo.toString();
                    // The device query string is appended after the JSON text, so the body is the
                    // JSON followed by that suffix, and the Content-Length below counts both.
                    content += DeviceIdUtil.getDeviceIdQuery(getContext());
                    String bodyLength = String.valueOf(content.length());

                    // 设置请求正文必要头
                    urlConnection.setRequestProperty("Content-Length", bodyLength);
                    urlConnection.setRequestProperty("Content-Type", "application/json");

                    urlConnection.connect();
                    DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
                    dos.writeBytes(content);
                    dos.flush();
                    dos.close();

                    // Only HTTP 200 is parsed; any other status shows the failure tip.
                    if (urlConnection.getResponseCode() == 200) {
                        InputStream inputStream = urlConnection.getInputStream();
                        // 先收集全部字节再解码，避免多字节字符被分块截断
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        byte[] data = new byte[1024];
                        int len;
                        while ((len = inputStream.read(data)) != -1) {
                            buffer.write(data, 0, len);
                        }
                        inputStream.close();
                        String text = buffer.toString();
                        responseBody = text;
                        // A malformed top-level JSON array throws out of parseThemes into the
                        // catch below, which also counts as a connection failure.
                        parseThemes(text);
                    } else {
                        uiHandler.sendEmptyMessage(245);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in the request, read or parse lands here and shows the retry
                    // tip.
                    uiHandler.sendEmptyMessage(245);
                }
            }
        });
        networkThread.start();
    }

    /**
     * 解析皮肤
     * @param json JSON皮肤
     */
    private void parseThemes(String json) throws Exception {
        JSONArray jsonArray = new JSONArray(json);
        List<ItemModel> themes = new ArrayList<>();
        ArrayList<String> skinIds;

        // Without a context, for example after the fragment has been detached, parsing stops
        // without posting either message.
        Context context = getContext();
        if (context == null) {
            return;
        }

        // With a backup theme present, the owned-id list is the system theme list plus the
        // account's theme ids; otherwise it is only the account ids.
        if (ThemeHelper.hasBackupTheme()) {

            // 以前拥有过备份主题
            skinIds = ThemeHelper.getSysThemeList();
            AccountManager accountManager = new AccountManager(context);
            ArrayList<String> skins = accountManager.getThemeIds();
            skinIds.addAll(skins);

        } else {
            // 以前未拥有备份主题
            AccountManager accountManager = new AccountManager(context);
            skinIds = accountManager.getThemeIds();
        }

        // Each entry is parsed in its own try, so a bad entry is skipped and the rest still load.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject responseObject = jsonArray.getJSONObject(i);
                ItemModel model = new ItemModel();
                model.tag = responseObject.optString("themeDownloadUrl");
                // The number between the last "/theme_" and the last ".rar" becomes count; for
                // "x/theme_12.rar" it is 12. A URL without that shape throws, and the entry is
                // dropped.
                model.count = Integer.parseInt(model.tag.substring(model.tag.lastIndexOf("/theme_") + 7, model.tag.lastIndexOf(".rar")));
                model.title = responseObject.optString("themeUniqueId");
                model.subtitle = responseObject.optString("themePicUrl");
                model.url = responseObject.optString("themeName");
                model.visible = responseObject.optBoolean("isNeedPay");
                model.enabled = false;
                // enabled marks an item that still has to be bought: it needs payment and its
                // unique id is not in skinIds.
                if (model.visible) {
                    if (!skinIds.contains(model.title)) {
                        model.enabled = true;
                    }
                }

                model.note = responseObject.optString("themePreviewUrl");
                model.timestamp = responseObject.optLong("themeTotalFee");
                // Everything after the last slash, e.g. "theme_12.rar"; this doubles as the key
                // for the saved version below.
                model.path = model.tag.substring(model.tag.lastIndexOf("/") + 1);
                model.locked = false;

                // 获取已保存主题的版本
                String oldVersion = (String) SkinPreferences.get(context, model.path, "");
                // locked flags an installed skin whose saved version is below the server's
                // themeVersion (0 when absent). A non-numeric saved version throws and skips the
                // entry.
                if (!StringUtils.isEmpty(oldVersion)) {
                    Integer version = Integer.valueOf(oldVersion);
                    // 如果保存主题的版本小于最新主题版本
                    if (version < responseObject.optInt("themeVersion")) {
                        model.locked = true;
                    }
                }
                themes.add(model);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The list is filled only after every entry is parsed, so a partial result is never
        // published.
        themeList.clear();
        themeList.addAll(themes);
        if (isAttached) {
            uiHandler.sendEmptyMessage(237);
        }
    }

    /**
     * 设置初始化皮肤图片
     * @param skins 皮肤列表
     * @param canLoadMore 为false且未设置皮肤时选中第一项
     */
    public void applyThemeList(List<ItemModel> skins, boolean canLoadMore) {
        // Rebuilds the list from copies holding only subtitle, url and path. themeAdapter is
        // assigned only after a successful load, so this expects one to have finished.
        String skinName = SkinManager.getInstance().getSkinName();
        themeList.clear();

        if (skins != null) {
            for (int i = 0; i < skins.size(); i++) {
                ItemModel src = skins.get(i);
                ItemModel model = new ItemModel();
                model.subtitle = src.subtitle;
                model.url = src.url;
                model.path = src.path;
                model.selected = false;
                // With no current skin, the first item is selected only when canLoadMore is false.
                // Otherwise every item whose path contains the skin name is selected, which can be
                // more than one.
                if (StringUtils.isEmpty(skinName)) {
                    if (!canLoadMore && i == 0) {
                        model.selected = true;
                    }
                } else {
                    if (model.path.contains(skinName)) {
                        model.selected = true;
                    }
                }
                themeList.add(model);
            }
        }
        themeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        // Only the failure tip is wired to this listener; disabling it first stops repeat taps
        // from starting parallel loads.
        if (v.getId() == R.id.tip_text) {
            tipText.setClickable(false);
            tipText.setText(getString(R.string.th_32));
            shouldRefresh = true;
            loadThemes();
        }
    }
}
