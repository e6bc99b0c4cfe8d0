/*
 * Report list item that carries the fields of every item kind, with type selecting the group that
 * is filled. The three lists start empty, so pie data can be appended without null checks.
 */
package app.almanac;

import java.util.ArrayList;
import java.util.List;

import data.model.RecordEntry;

/**
 * 报表列表的一项：type 210 汇总，211 饼图，212 一个分类
 */
public class StatData {
    public int type;
    public int detailType;
    // 汇总
    public String expense;
    public String income;
    public String count;
    // 饼图：各分类名称与占比(%)，以及该时段的记录
    public List<String> names = new ArrayList<>();
    public List<Float> rates = new ArrayList<>();
    public List<RecordEntry> items = new ArrayList<>();
    // 分类：color 存分类名称，用作明细页的标题
    public String logo;
    public String title;
    public String percent;
    public String amount;
    public String color;
}
