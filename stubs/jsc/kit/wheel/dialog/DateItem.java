// Stand-in for jsc.kit.wheel (not served): a year, month or day in a date wheel.
package jsc.kit.wheel.dialog;

import jsc.kit.wheel.base.IWheel;

public class DateItem implements IWheel {
    public static final int TYPE_YEAR = 0;
    public static final int TYPE_MONTH = 1;
    public static final int TYPE_DAY = 2;

    private final int type;
    private final int value;

    public DateItem(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String getShowText() {
        switch (type) {
            case TYPE_YEAR:
                return value + "年";
            case TYPE_MONTH:
                return value + "月";
            case TYPE_DAY:
                return value + "日";
            default:
                return String.valueOf(value);
        }
    }
}
