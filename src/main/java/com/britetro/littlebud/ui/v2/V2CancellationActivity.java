/*
 * Hosts a V2CancellationFragment_ in the id_frame_login_v2 container, rotates the three ornament
 * images while the screen is visible, and shows a version line that also works as an update
 * button. init runs once the views are bound: it adds the fragment, starts the rotations and fills
 * in the version text. The isAnimation flag is shared by resumeRotate and onPause, so the
 * rotations start at most once each time the screen becomes visible.
 */
package com.britetro.littlebud.ui.v2;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.cache.SharedPreferencesUtil;
import com.britetro.littlebud.lib.update.CheckUpdateUtil;
import com.britetro.littlebud.lib.utilcode.FragmentUtils;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.ui.v2.fragment.V2CancellationFragment_;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

@EActivity(R.layout.activity_v2_login_reg)
public class V2CancellationActivity extends BaseNormalActivityAdv {
    @ViewById(R.id.id_iv_custom_toolbar_back)ImageView mToolbarBack;
    @ViewById(R.id.id_tv_version)TextView tvVersionName;

    /**
     * Loaded in startOrnamentAnimation and null until then, which is why onPause and resumeRotate
     * check them.
     */
    private Animation mRotateAnim1, mRotateAnim2, mRotateAnim3;
    private boolean isAnimation = false;
    @ViewsById({R.id.id_iv_ornament_1,R.id.id_iv_ornament_2,R.id.id_iv_ornament_3})
    List<ImageView> ornamentList;

    @AfterViews
    void init()
    {
        initFragments();
        startOrnamentAnimation();
        // A missing key counts as latest, so by default the version line is disabled and shows the
        // latest label.
        boolean isNewVersion = SharedPreferencesUtil.getBoolean("KEY_IS_LATEST_VERSION",true);
        // A disabled view does not deliver clicks, so the update check in onClick only runs when a
        // newer version has been recorded.
        tvVersionName.setEnabled(!isNewVersion);
        tvVersionName.setText(String.format("版本：%s（%s）","2.0.2",isNewVersion?"已是最新":"点击更新"));

    }
    private void startOrnamentAnimation(){
        mRotateAnim1 = AnimationUtils.loadAnimation(this,R.anim.anim_clock_rotate_1);
        mRotateAnim2 = AnimationUtils.loadAnimation(this,R.anim.anim_clock_rotate_2);
        mRotateAnim3 = AnimationUtils.loadAnimation(this,R.anim.anim_clock_rotate_3);
        resumeRotate();
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(mRotateAnim1!=null) mRotateAnim1.cancel();
        if(mRotateAnim2!=null) mRotateAnim2.cancel();
        if(mRotateAnim3!=null) mRotateAnim3.cancel();
        // Cleared after cancelling, so the next onResume passes the guard in resumeRotate and
        // starts the rotations again.
        isAnimation = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeRotate();
    }
    private void resumeRotate(){
        // On first launch init runs inside onCreate, before onResume, so init starts the rotations
        // and sets the flag, and the following onResume call does nothing. Each animation goes to
        // the ornament at the same index.
        if(!isAnimation && mRotateAnim1!=null && mRotateAnim2!=null && mRotateAnim3!=null && !JListKit.isEmpty(ornamentList)){
            isAnimation = true;
            ornamentList.get(0).startAnimation(mRotateAnim1);
            ornamentList.get(1).startAnimation(mRotateAnim2);
            ornamentList.get(2).startAnimation(mRotateAnim3);
        }
    }

    private void initFragments()
    {
        // After recreation the fragment manager restores the earlier fragment into this container,
        // so adding another would stack a second copy.
        if(getSupportFragmentManager().findFragmentById(R.id.id_frame_login_v2)!=null) return;
        V2CancellationFragment_ fragment = new V2CancellationFragment_();
        FragmentUtils.add(getSupportFragmentManager(),fragment,R.id.id_frame_login_v2);
    }
    @Click({R.id.id_iv_custom_toolbar_back,R.id.id_tv_version})
    public void onClick(View v){
        int vid = v.getId();
        switch (vid)
        {
            case R.id.id_iv_custom_toolbar_back:
                onBackPressed();
                break;
            case R.id.id_tv_version:
                CheckUpdateUtil.getInstance().checkUpdateByUser(this);
                break;
            default:
                break;
        }
    }
}
