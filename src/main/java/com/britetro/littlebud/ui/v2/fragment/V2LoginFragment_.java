/*
 * Subclass that puts the login screen's views and clicks in place around the fragment lifecycle.
 * onCreate registers it with its own OnViewChangedNotifier. onCreateView inflates
 * fragment_v2_login when the parent supplies no view. onViewCreated fires the notifier, so
 * onViewChanged can look up the four view fields and attach click listeners that all forward to
 * the parent's onClick. onDestroyView clears the stored view and the fields again, which is why
 * the parent checks them for null. builder() creates instances and returns this subclass typed as
 * V2LoginFragment.
 */
package com.britetro.littlebud.ui.v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.littlebud.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class V2LoginFragment_
    extends V2LoginFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * The root returned from onCreateView. internalFindViewById searches only inside it and
     * returns null while it is unset.
     */
    private View contentView_;
    /**
     * A per-instance notifier, so registrations and view-change notices stay with this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be restored once init_
        // has registered this fragment on its own notifier; without the swap the registration
        // would go to whichever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent class takes precedence. The layout is inflated only when that
        // returns null, with attachToRoot false because the fragment manager adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_v2_login, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view hierarchy be released. The parent's null
        // checks rely on this state between onDestroyView and the next onViewChanged.
        contentView_ = null;
        uiLoginWechat = null;
        uiLoginQrcode = null;
        ivQrCode = null;
        tvQrCodeErrorTips = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, after the view exists, so the lookups in onViewChanged find the
        // inflated views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static V2LoginFragment_.FragmentBuilder_ builder() {
        return new V2LoginFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        uiLoginWechat = hasViews.internalFindViewById(R.id.id_container_login_wechat);
        uiLoginQrcode = hasViews.internalFindViewById(R.id.id_container_login_qrcode);
        ivQrCode = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_wx_qr_code));
        tvQrCodeErrorTips = ((TextView) hasViews.internalFindViewById(R.id.id_tv_qrcode_error_tips));
        View view_btn_login_by_wechat = hasViews.internalFindViewById(R.id.id_btn_login_by_wechat);
        View view_btn_login_by_qrcode = hasViews.internalFindViewById(R.id.id_btn_login_by_qrcode);
        View view_tv_user_agreement = hasViews.internalFindViewById(R.id.id_tv_user_agreement);
        View view_tv_privacy_agreement = hasViews.internalFindViewById(R.id.id_tv_privacy_agreement);
        // Each listener is attached only when its view was found. All five forward to the same
        // onClick switch in the parent.
        if (view_btn_login_by_wechat!= null) {
            view_btn_login_by_wechat.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2LoginFragment_.this.onClick(view);
                }
            }
            );
        }
        if (view_btn_login_by_qrcode!= null) {
            view_btn_login_by_qrcode.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2LoginFragment_.this.onClick(view);
                }
            }
            );
        }
        // The error tip uses the field bound just above, so it is both kept and clickable.
        if (tvQrCodeErrorTips!= null) {
            tvQrCodeErrorTips.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2LoginFragment_.this.onClick(view);
                }
            }
            );
        }
        if (view_tv_user_agreement!= null) {
            view_tv_user_agreement.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2LoginFragment_.this.onClick(view);
                }
            }
            );
        }
        if (view_tv_privacy_agreement!= null) {
            view_tv_privacy_agreement.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2LoginFragment_.this.onClick(view);
                }
            }
            );
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<V2LoginFragment_.FragmentBuilder_, V2LoginFragment>
    {


        @Override
        public V2LoginFragment build() {
            // args, held by FragmentBuilder, becomes the fragment's arguments. build returns this
            // subclass so that the view binding above is in place.
            V2LoginFragment_ fragment_ = new V2LoginFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
