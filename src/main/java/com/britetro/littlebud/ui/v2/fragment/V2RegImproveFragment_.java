/*
 * Subclass that binds the layout's views to the fields of V2RegImproveFragment, forwards their
 * clicks to onClick and routes takePicture through the permission check. onCreate registers it
 * with its own notifier, onViewCreated triggers onViewChanged to look the views up, and
 * onDestroyView drops those references. builder() returns instances of this subclass.
 */
package com.britetro.littlebud.ui.v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.littlebud.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class V2RegImproveFragment_ extends V2RegImproveFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;
    /**
     * Tells takePicture whether the permission check has already run for the current call;
     * onRequestPermissionsResult resets it.
     */
    private boolean permissionDispatcherCalled_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so onViewChangedNotifier_ is swapped
        // in around it and the previous one restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups then find nothing.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_v2_improve when the parent supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_v2_improve, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped along with the view hierarchy; onViewChanged sets them again for the next view.
        contentView_ = null;
        etChildName = null;
        tvBirthday = null;
        ivAvatar = null;
        btnNextStep = null;
        tvTitle = null;
        ivAIAvatar = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after super.onViewCreated returns, so code run inside it still sees the
        // view fields unset on first creation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {

        etChildName = (EditText) hasViews.internalFindViewById(R.id.id_et_child_name);
        tvBirthday = (TextView) hasViews.internalFindViewById(R.id.id_tv_birthday);
        ivAvatar = (ImageView) hasViews.internalFindViewById(R.id.id_iv_improve_avatar);
        btnNextStep = (ImageView) hasViews.internalFindViewById(R.id.id_btn_login_next_step);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.id_tv_login_title);
        ivAIAvatar = (ImageView) hasViews.internalFindViewById(R.id.id_iv_ai_live_avatar);
        // Only ticks found in the layout are added, so a missing boy tick would shift the girl
        // tick to index 0.
        List<ImageView> sexCheckedIcons_ = new ArrayList<ImageView>();
        ImageView view_id_iv_selected_boy = (ImageView) hasViews.internalFindViewById(R.id.id_iv_selected_boy);
        ImageView view_id_iv_selected_girl = (ImageView) hasViews.internalFindViewById(R.id.id_iv_selected_girl);
        View view_id_iv_boy = hasViews.internalFindViewById(R.id.id_iv_boy);
        View view_id_iv_girl = hasViews.internalFindViewById(R.id.id_iv_girl);
        View view_id_btn_upload_avatar = hasViews.internalFindViewById(R.id.id_btn_upload_avatar);
        if (view_id_iv_selected_boy != null) {
            sexCheckedIcons_.add(view_id_iv_selected_boy);
        }
        if (view_id_iv_selected_girl != null) {
            sexCheckedIcons_.add(view_id_iv_selected_girl);
        }
        // Each click target is wired only if present, and all forward to the same onClick, which
        // switches on the view id.
        if (tvBirthday != null) {
            tvBirthday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    V2RegImproveFragment_.this.onClick(view);
                }
            });
        }
        if (btnNextStep != null) {
            btnNextStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    V2RegImproveFragment_.this.onClick(view);
                }
            });
        }
        if (view_id_iv_boy != null) {
            view_id_iv_boy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    V2RegImproveFragment_.this.onClick(view);
                }
            });
        }
        if (view_id_iv_girl != null) {
            view_id_iv_girl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    V2RegImproveFragment_.this.onClick(view);
                }
            });
        }
        if (view_id_btn_upload_avatar != null) {
            view_id_btn_upload_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    V2RegImproveFragment_.this.onClick(view);
                }
            });
        }
        if (ivAvatar != null) {
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    V2RegImproveFragment_.this.onClick(view);
                }
            });
        }
        sexCheckedIcons = sexCheckedIcons_;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        V2RegImproveFragmentPermissionsDispatcher.onRequestPermissionsResult(V2RegImproveFragment_.this, requestCode, grantResults);
        // Cleared after the dispatcher so the next takePicture starts with a fresh check, even
        // after a refusal.
        permissionDispatcherCalled_ = false;
    }

    @Override
    void takePicture(int type) {
        // First entry: the flag is false, so it is set and the dispatcher checks permissions. If
        // they are held, the dispatcher calls back here at once, sees true, clears it and runs the
        // real takePicture. If not, the flag stays true until the grant replays the call or
        // onRequestPermissionsResult clears it.
        if (!permissionDispatcherCalled_) {
            permissionDispatcherCalled_ = true;
            V2RegImproveFragmentPermissionsDispatcher.takePictureWithPermissionCheck(V2RegImproveFragment_.this, type);
        } else {
            permissionDispatcherCalled_ = false;
            super.takePicture(type);
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, V2RegImproveFragment> {

        @Override
        public V2RegImproveFragment build() {
            V2RegImproveFragment_ fragment_ = new V2RegImproveFragment_();
            // Arguments collected by the builder are attached before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
