/*
 * Binds views and click handlers onto the fields of the bind-phone fragment. During onCreate a
 * per-instance OnViewChangedNotifier is made the current static one, so init_ registers this
 * fragment into it. onCreateView stores the root view, and onViewCreated fires that notifier,
 * which calls onViewChanged. onViewChanged looks up views in that root, assigns the four parent
 * fields and routes four clickable views to the inherited onClick(View). onDestroyView drops these
 * references again, and builder() creates instances that carry an arguments bundle.
 */
package com.britetro.littlebud.ui.v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.britetro.littlebud.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class V2BindPhoneFragment_ extends V2BindPhoneFragment
    implements HasViews, OnViewChangedListener {

    /**
     * Root of the current view hierarchy; it is null before onCreateView and after onDestroyView,
     * which makes every lookup return null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this instance's notifier first makes the registration in init_ land in
        // onViewChangedNotifier_; the previous one is restored after super.onCreate so the swap
        // does not outlast this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no view, every lookup yields null, so the null checks in onViewChanged skip
        // listener wiring.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent takes precedence; the layout is inflated only when the
        // parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_v2_bind, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and the bound fields stops the fragment holding a destroyed view
        // hierarchy; they are set again when the next view is created.
        contentView_ = null;
        etPhoneNo = null;
        etVCode = null;
        btnGetVCode = null;
        preStepBtn = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the parent's onViewCreated sees the fields before
        // they are bound for the current view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static V2BindPhoneFragment_.FragmentBuilder_ builder() {
        return new V2BindPhoneFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id gives null, and the cast of null succeeds, so any of these fields may stay
        // null.
        etPhoneNo = ((EditText) hasViews.internalFindViewById(R.id.id_et_bind_phone));
        etVCode = ((EditText) hasViews.internalFindViewById(R.id.id_et_vcode));
        btnGetVCode = ((Button) hasViews.internalFindViewById(R.id.id_btn_get_vcode));
        preStepBtn = ((ImageView) hasViews.internalFindViewById(R.id.id_btn_login_pre_step));
        // The done button and root container are not kept in fields; they only receive click
        // listeners below.
        View view_id_btn_step_done = hasViews.internalFindViewById(R.id.id_btn_step_done);
        View view_id_container_root_view = hasViews.internalFindViewById(R.id.id_container_root_view);
        // Every listener forwards to the same onClick(View), so the handler receives the clicked
        // view to tell the four apart.
        if (preStepBtn != null) {
            preStepBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2BindPhoneFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_id_btn_step_done!= null) {
            view_id_btn_step_done.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2BindPhoneFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_id_container_root_view!= null) {
            view_id_container_root_view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2BindPhoneFragment_.this.onClick(view);
                }

            }
            );
        }
        if (btnGetVCode!= null) {
            btnGetVCode.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2BindPhoneFragment_.this.onClick(view);
                }

            }
            );
        }
    }

    /**
     * Gathers fragment arguments in the inherited args bundle before build() is called.
     */
    public static class FragmentBuilder_ extends FragmentBuilder <V2BindPhoneFragment_.FragmentBuilder_, V2BindPhoneFragment> {


    @Override
    public V2BindPhoneFragment build() {
        // Builds this subclass rather than the parent, so the view binding above takes effect,
        // while the result is typed as the parent.
        V2BindPhoneFragment_ fragment_ = new V2BindPhoneFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

}

}
