/*
 * One point of a line chart. The name and value are fixed in the constructor; only the checked
 * flag can change, and it starts false.
 */
package com.fentavel.lib.chart.bean;

/**
 * 折线图上的一个点：name为横轴文字，val为数值，checked时显示数值
 */
public class LineChartData {
    private String name;
    private float val;
    private boolean checked;

    public LineChartData(String name, float val) {
        this.name = name;
        this.val = val;
    }

    public String getName() {
        return name;
    }

    public float getVal() {
        return val;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
