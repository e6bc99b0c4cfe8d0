/*
 * Flat row model for the bookkeeping detail list: one class carries both the day-header fields and
 * the record fields, and type decides which group a row fills.
 */
package app.almanac;

import data.model.RecordEntry;

/**
 * 记账明细列表的一行：type 1 为某一天的汇总头部，其余为该天的一笔记录
 */
public class RecordRow {
    public int type;
    // 头部
    public String title;
    public String subtitle;
    public String countText;
    public String income;
    public String expense;
    // 记录：expandState 0 为当天第一笔
    public int expandState;
    public String logoName;
    public String labelTitle;
    public String labelType;
    public String remark;
    public String labelCount;
    public RecordEntry entry;
}
