/*
 * Lists tax items fetched from a remote service and returns the picked item to the screen that
 * opened this one. onCreate sets up the list and calls loadTaxes, which queries the service on a
 * worker thread, stores the response in a field and posts MSG_LOAD_TAXES. The handler then checks
 * the response code on the main thread and either installs the adapter or shows a toast. Picking
 * an item finishes with result 65 plus the item's code and name; the back key and close button
 * finish with result 60 and no data.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.common.StatusBarUtils;

import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.CurrencyAdapter;
import com.teltenex.calculator.adapter.OnItemSelectListener;

import network.ExchangeApi;
import network.ServiceFactory;
import network.TaxItem;
import network.TaxResponse;

public class TaxChoose extends Activity implements View.OnClickListener, OnItemSelectListener {
    public static final int MSG_LOAD_TAXES = 111;
    protected RecyclerView recyclerView;
    protected CurrencyAdapter adapter;

    @Override
    public void onBackPressed() {
        // Back sets the same result code as the close button, with no intent data.
        setResult(60);
        this.finish();
        this.overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.individual_tax:
                setResult(60);
                this.finish();
                this.overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        this.setContentView(R.layout.activity_tax_choose_two);
        findViewById(R.id.individual_tax).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadTaxes();
    }

    private void loadTaxes() {
        // The request runs off the main thread because Android forbids network calls there. The
        // worker only writes taxResponse and signals the handler, leaving all view work to the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExchangeApi api = ServiceFactory.create(ExchangeApi.class);
                taxResponse = api.queryTaxes(TaxChoose.apiKey);
                handler.sendEmptyMessage(MSG_LOAD_TAXES);
            }
        }).start();
    }

    private TaxResponse taxResponse;
    /**
     * Built during field initialisation, which runs on the main thread, so the handler's messages
     * are handled there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_TAXES) {
                // A null response or an empty code is reported as a network problem. Code "0"
                // fills the list, and any other code is reported as a server error.
                if (taxResponse == null || TextUtils.isEmpty(taxResponse.getCode())) {
                    Toast.makeText(TaxChoose.this, getString(R.string.net_check), Toast.LENGTH_SHORT).show();
                } else if (taxResponse.getCode().equals("0")) {
                    adapter = new CurrencyAdapter(TaxChoose.this, taxResponse.getData().getList(), TaxChoose.this);
                    recyclerView.setAdapter(adapter);
                } else {
                    Toast.makeText(TaxChoose.this, getString(R.string.tax_server), Toast.LENGTH_SHORT).show();
                }
            }
            // Returning true marks the message as handled, for MSG_LOAD_TAXES and for any other
            // message.
            return true;
        }
    });

    @Override
    public void onItemSelected(TaxItem item) {
        Intent i = new Intent();
        // The caller receives the item through the "code" and "name" extras.
        i.putExtra("code", item.getCode());
        i.putExtra("name", item.getName());
        setResult(65, i);
        this.finish();
        this.overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    /**
     * Sent to queryTaxes on each load.
     */
    public static final String apiKey = "YOUR_API_KEY";
}
