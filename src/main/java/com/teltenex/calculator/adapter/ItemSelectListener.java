package com.teltenex.calculator.adapter;

import bean.Currency;

public interface ItemSelectListener {
    void onItemSelected(Currency currency);
}
