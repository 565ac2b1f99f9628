/*
 * Date picker dialog with three wheels for year, month and day. It passes a year-month-day string
 * to the subclass through onConfirm. onCreate inflates the layout, wires the two buttons and sizes
 * the window, then showDateWheel fills the wheels from the preset date and attaches scroll
 * listeners. Those listeners keep yearPosition, monthPosition and dayPosition in step with the
 * wheels. They also rebuild the day wheel whenever the month or year changes the month's length,
 * and call calcBirthday to rewrite mDateString. onClick cancels the dialog and hands mDateString
 * to onConfirm, computing it first if no wheel ever scrolled.
 */
package com.fentavel.lib.widget;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.britetro.littlebud.lib.R;
import com.britetro.littlebud.lib.utils.JDateKit;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.fentavel.autolayout.utils.AutoUtils;

import jsc.kit.wheel.base.WheelItemView;
import jsc.kit.wheel.dialog.DateItem;

public abstract class BottomBirthdayDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Used only to read the display metrics in setViewLocation.
     */
    private Activity activity;
    /**
     * Stays empty until calcBirthday runs; onClick treats empty as "no wheel has scrolled yet".
     */
    private String mDateString = "";
    /**
     * Preset date split on "-" into numeric year, month and day; null or empty means no preset,
     * and a malformed value throws inside showDateWheel, where onCreate catches it.
     */
    private String mLastDate;

    public BottomBirthdayDialog(Activity context, String date) {
        super(context, R.style.ActionSheetDialogStyle);
        activity = context;
        mLastDate = date;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_birthday_v2);
        // findViewById returns null when the layout lacks an id, so a missing button ends in a
        // caught exception instead of a crash.
        try {
            findViewById(R.id.id_btn_dialog_cancel).setOnClickListener(this);
            findViewById(R.id.id_btn_dialog_confirm).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The wheels must be looked up before showDateWheel, which fills and selects them.
        wheelYear = findViewById(R.id.id_wheel_year);
        wheelMonth = findViewById(R.id.id_wheel_month);
        wheelDay = findViewById(R.id.id_wheel_day);
        wheelYear.setTextSize(AutoUtils.getPercentWidthSize(30));
        wheelMonth.setTextSize(AutoUtils.getPercentWidthSize(30));
        wheelDay.setTextSize(AutoUtils.getPercentWidthSize(30));

        // Window attributes are set here, inside onCreate, before the dialog is laid out.
        setViewLocation();

        setCanceledOnTouchOutside(true);
        // If the preset or the current year fails to parse, the wheels stay unfilled but the
        // dialog still opens.
        try {
            showDateWheel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private WheelItemView wheelYear, wheelMonth, wheelDay;
    private DateItem[] yearItems, monthItems, dayItems;
    /**
     * Each position mirrors its wheel's selected index; calcBirthday indexes the item arrays with
     * them, so each must stay below its array's length.
     */
    private int yearPosition = 0, monthPosition = 0, dayPosition = 0;

    /**
     * Builds the year wheel from current year Y minus 9 up to Y, which is 10 items. It extends the
     * start back to the preset year when that year is earlier: a preset year of Y-15 gives 16
     * items starting at Y-15. The month wheel always holds 1..12, and the day wheel gets the
     * preset month's length. Each preset part is then selected as value minus the wheel's first
     * value, so month 5 becomes index 4 and day 20 becomes index 19. Listeners are attached only
     * after items and selections are in place.
     */
    private void showDateWheel() {

        int year = Integer.parseInt(JDateKit.currYear());
        int startYear = year - 9;
        int lastYear = 0, lastMonth = 0, lastDay = 0;
        if (!TextUtils.isEmpty(mLastDate)) {
            String[] split = mLastDate.split("-");
            lastYear = Integer.parseInt(split[0]);
            lastMonth = Integer.parseInt(split[1]);
            lastDay = Integer.parseInt(split[2]);
            if (startYear > lastYear) {
                startYear = lastYear;
            }
        }

        // scroll units: 0 = year, 1 = month, 2 = day
        yearItems = updateItems(0, startYear, year);
        wheelYear.setItems(yearItems);
        monthItems = updateItems(1, 1, 12);
        wheelMonth.setItems(monthItems);
        // With no preset, lastMonth is 0, and getDayCount falls to its default of 31, which
        // matches January, the month wheel's first item.
        dayItems = updateItems(2, 1, getDayCount(lastYear, lastMonth));
        wheelDay.setItems(dayItems);

        if (lastYear > 0) {
            yearPosition = lastYear - startYear;
            if (yearPosition < 0) {
                yearPosition = 0;
            }
            wheelYear.setSelectedIndex(yearPosition, false);
        }
        if (lastMonth > 0) {
            monthPosition = lastMonth - 1;
            wheelMonth.setSelectedIndex(monthPosition, false);
        }
        if (lastDay > 0) {
            dayPosition = lastDay - 1;
            wheelDay.setSelectedIndex(dayPosition, false);
        }

        wheelYear.getWheelMaskView().setLineColor(0xfff8f8f8);
        wheelMonth.getWheelMaskView().setLineColor(0xfff8f8f8);
        wheelDay.getWheelMaskView().setLineColor(0xfff8f8f8);

        initOnScrollListener();
    }

    /**
     * Returns 30 for months 4, 6, 9 and 11, and 29 or 28 for month 2 depending on
     * JDateKit.isLeapYear. Any other value, including 0, gives 31.
     */
    private int getDayCount(int year, int month) {
        int count = 31;
        switch (month) {
            case 4:
            case 6:
            case 9:
            case 11:
                count = 30;
                break;
            case 2:
                if (JDateKit.isLeapYear(year)) {
                    count = 29;
                } else {
                    count = 28;
                }
                break;
        }
        return count;
    }

    /**
     * Reads the three selected values and zero-pads month and day below 10, leaving the year as
     * is. For example, month 3 and day 7 give "Y-03-07", month 11 and day 5 give "Y-11-05", and
     * month 12 and day 25 give "Y-12-25".
     */
    private void calcBirthday() {
        int year = yearItems[yearPosition].getValue();
        int month = monthItems[monthPosition].getValue();
        int day = dayItems[dayPosition].getValue();

        String dateStr = String.format("%s-%s-%s", year, month, day);
        if (month < 10) {
            if (day < 10) {
                dateStr = String.format("%s-0%s-0%s", year, month, day);
            } else {
                dateStr = String.format("%s-0%s-%s", year, month, day);
            }
        } else {
            if (day < 10) {
                dateStr = String.format("%s-%s-0%s", year, month, day);
            }
        }

        mDateString = dateStr;
    }

    private void initOnScrollListener() {
        wheelYear.setOnSelectedListener((parent, selectedIndex) -> {
            JLogUtil.d("year[" + yearItems[selectedIndex].getValue() + "] --> selectedIndex = " + selectedIndex);
            yearPosition = selectedIndex;

            // Month items start at 1, so position 1 is February, the only month whose length
            // depends on the year.
            if (monthPosition == 1) {
                if (JDateKit.isLeapYear(yearItems[yearPosition].getValue())) {
                    if (dayItems.length != 29) {
                        dayItems = updateItems(2, 1, 29);
                        wheelDay.setItems(dayItems);
                    }
                } else {
                    if (dayItems.length != 28) {
                        dayItems = updateItems(2, 1, 28);
                        wheelDay.setItems(dayItems);
                    }
                }
            }
            // Clamps the day after the list shrinks: day 29 (index 28) in a leap February becomes
            // index 27 once a non-leap year is picked.
            if (wheelDay.getSelectedIndex() > (dayItems.length - 1) || dayPosition > (dayItems.length - 1)) {
                dayPosition = dayItems.length - 1;
                wheelDay.setSelectedIndex(dayPosition);
            }
            calcBirthday();
        });

        wheelMonth.setOnSelectedListener((parent, selectedIndex) -> {
            JLogUtil.d("month[" + monthItems[selectedIndex].getValue() + "] --> selectedIndex = " + selectedIndex);
            // The day list is rebuilt only when its length must change, so the wheel's items are
            // left alone for moves between months of equal length.
            int month = monthItems[selectedIndex].getValue();
            monthPosition = selectedIndex;
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    if (dayItems.length != 31) {
                        dayItems = updateItems(2, 1, 31);
                        wheelDay.setItems(dayItems);
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    if (dayItems.length != 30) {
                        dayItems = updateItems(2, 1, 30);
                        wheelDay.setItems(dayItems);
                    }
                    break;
                case 2:
                    if (JDateKit.isLeapYear(yearItems[yearPosition].getValue())) {
                        if (dayItems.length != 29) {
                            dayItems = updateItems(2, 1, 29);
                            wheelDay.setItems(dayItems);
                        }
                    } else {
                        if (dayItems.length != 28) {
                            dayItems = updateItems(2, 1, 28);
                            wheelDay.setItems(dayItems);
                        }
                    }
                    break;
            }
            // When the old day index is past the new end, the selection moves to the last day and
            // calcBirthday is not called in this branch; otherwise the string is recalculated
            // here.
            if (wheelDay.getSelectedIndex() > (dayItems.length - 1)) {
                wheelDay.setSelectedIndex(dayItems.length - 1);
            } else {
                calcBirthday();
            }
        });

        // Day changes never alter other wheels, so only the position and the string are updated.
        wheelDay.setOnSelectedListener((parent, selectedIndex) -> {
            JLogUtil.d("day[" + dayItems[selectedIndex].getValue() + "] --> selectedIndex = " + selectedIndex);
            dayPosition = selectedIndex;
            calcBirthday();
        });
    }

    /**
     * Builds maxValue - minValue + 1 items tagged with the scroll unit; (1, 1, 12) gives 12 items
     * valued 1..12, with index = value - minValue.
     */
    private DateItem[] updateItems(int scrollUnit, int minValue, int maxValue) {
        DateItem[] items = new DateItem[maxValue - minValue + 1];
        for (int i = minValue, j = 0; i <= maxValue; i++, j++) {
            items[j] = new DateItem(scrollUnit, i);
        }
        return items;
    }

    /**
     * Makes the window full width with content height and sets its y offset to the screen height
     * in pixels; it does nothing when the dialog has no window.
     */
    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            layoutParams.y = screenHeight;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            onWindowAttributesChanged(layoutParams);
        }
    }

    /**
     * The dialog is cancelled before either callback runs. Confirm with an empty mDateString
     * computes it from the current positions, which are the preset's or index 0.
     */
    @Override
    public void onClick(View v) {
        cancel();
        if (v.getId() == R.id.id_btn_dialog_cancel) {
            onCancel();
        } else if (v.getId() == R.id.id_btn_dialog_confirm) {
            if (TextUtils.isEmpty(mDateString)) {
                calcBirthday();
                onConfirm(mDateString);
            } else {
                onConfirm(mDateString);
            }
        }
    }

    /**
     * Default does nothing; subclasses override to react to the cancel button.
     */
    protected void onCancel() {

    }

    /**
     * Receives the padded year-month-day string built by calcBirthday.
     */
    protected abstract void onConfirm(String date);
}
