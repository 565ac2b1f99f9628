/*
 * Holds a chart's name, description and point list. The list is created once and getDataList
 * returns that same list, so points are added through it.
 */
package com.fentavel.lib.chart.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一张折线图的全部数据
 */
public class LineChartFullData {
    private String chartName;
    private String chartDesc;
    private final List<LineChartData> dataList = new ArrayList<>();

    public void setChartName(String chartName) {
        this.chartName = chartName;
    }

    public void setChartDesc(String chartDesc) {
        this.chartDesc = chartDesc;
    }

    public List<LineChartData> getDataList() {
        return dataList;
    }
}
