/*
 * Binds views and click handlers onto the fields of V2CancellationFragment in the same way as the
 * bind-phone subclass. onCreate registers this instance with its own notifier, onCreateView keeps
 * the root view, and onViewCreated triggers onViewChanged. onViewChanged assigns tvPhoneNo,
 * etVCode and btnGetVCode and routes three clickable views to the inherited onClick. The builder
 * returns this subclass with its arguments attached.
 */
package com.britetro.littlebud.ui.v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.britetro.littlebud.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class V2CancellationFragment_ extends V2CancellationFragment
    implements HasViews, OnViewChangedListener {

    /**
     * Lookups read from this root; it is null outside the created-view window.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register into this instance's notifier; the old notifier is
        // restored once super.onCreate returns.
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
        // A null root returns null, so no listeners are attached when there is no view.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cancellation layout is inflated only if the parent returns no view of its own.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_v2_cancellation, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The three injected fields are cleared with the root, so code that runs after the view is
        // destroyed finds them null.
        super.onDestroyView();
        contentView_ = null;
        tvPhoneNo = null;
        etVCode = null;
        btnGetVCode = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is onViewChangedNotifier_ during
        // onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens only after the parent's onViewCreated has returned.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static V2CancellationFragment_.FragmentBuilder_ builder() {
        return new V2CancellationFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may yield null if the id is absent, and that leaves the field null.
        tvPhoneNo = ((TextView) hasViews.internalFindViewById(R.id.id_tv_settings_bind_phone_no));
        etVCode = ((EditText) hasViews.internalFindViewById(R.id.id_et_vcode));
        btnGetVCode = ((Button) hasViews.internalFindViewById(R.id.id_btn_get_vcode));
        // The done button and root container get listeners only and are not stored.
        View view_id_btn_step_done = hasViews.internalFindViewById(R.id.id_btn_step_done);
        View view_id_container_root_view = hasViews.internalFindViewById(R.id.id_container_root_view);
        // All three listeners call the same onClick, which dispatches on the clicked view's id.
        if (view_id_btn_step_done!= null) {
            view_id_btn_step_done.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2CancellationFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_id_container_root_view!= null) {
            view_id_container_root_view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2CancellationFragment_.this.onClick(view);
                }

            }
            );
        }
        if (btnGetVCode!= null) {
            btnGetVCode.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2CancellationFragment_.this.onClick(view);
                }

            }
            );
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder <V2CancellationFragment_.FragmentBuilder_, V2CancellationFragment> {


    @Override
    public V2CancellationFragment build() {
        // Creating the subclass is what wires the views; callers see it as V2CancellationFragment.
        V2CancellationFragment_ fragment_ = new V2CancellationFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

}

}
