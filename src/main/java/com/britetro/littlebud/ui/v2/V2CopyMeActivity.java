/*
 * Opens on the activity_v2_course_report_list layout, calls getDataFromNet from init once views
 * are bound, and closes through killMyself when the toolbar back button is tapped.
 */
package com.britetro.littlebud.ui.v2;

import android.view.View;

import com.britetro.littlebud.R;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_v2_course_report_list)
public class V2CopyMeActivity extends BaseNormalActivityAdv {

    @AfterViews
    void init(){
        getDataFromNet();
    }

    @Override
    protected void getDataFromNet() {

    }

    @Click({R.id.id_iv_custom_toolbar_back})
    void onClick(View view){
        switch (view.getId())
        {
            case R.id.id_iv_custom_toolbar_back:
                killMyself();
                break;
            default:
                break;
        }
    }
}
