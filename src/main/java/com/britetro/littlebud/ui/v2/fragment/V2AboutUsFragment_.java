/*
 * Subclass of V2AboutUsFragment that wires its layout and web view for AndroidAnnotations.
 * onCreate registers it as a view-change listener. onCreateView inflates the fixed layout when the
 * parent returns no view. onViewCreated then triggers onViewChanged, which binds x5WebView.
 * onDestroyView drops the stored view references. The nested builder creates instances of this
 * subclass with any arguments attached.
 */
package com.britetro.littlebud.ui.v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britetro.littlebud.R;
import com.britetro.littlebud.tbs.utils.X5WebView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class V2AboutUsFragment_
    extends V2AboutUsFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView, or after onDestroyView, there is no content view, so lookups return
        // null rather than throwing.
        if (contentView_ == null) {
            return ((T) null);
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent wins. The fixed layout is inflated only when the parent
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_v2_about_us, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the references after super lets the destroyed view tree be released while the
        // fragment instance itself lives on.
        super.onDestroyView();
        contentView_ = null;
        x5WebView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notification comes after the view has been created, so lookups through contentView_ can
        // find the web view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        x5WebView = ((X5WebView) hasViews.internalFindViewById(R.id.id_x5_web_about_us));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<V2AboutUsFragment_.FragmentBuilder_, V2AboutUsFragment>
    {


        @Override
        public V2AboutUsFragment build() {
            // Builds this wiring subclass rather than the parent, so the view binding above
            // applies to the instance.
            V2AboutUsFragment_ fragment_ = new V2AboutUsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
