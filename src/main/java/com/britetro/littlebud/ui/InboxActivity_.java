/*
 * Extends InboxActivity to bind its views and to start it with an intent. onCreate swaps in this
 * activity's own OnViewChangedNotifier while init_ registers the activity as a listener and
 * super.onCreate runs, then restores the previous notifier and sets the inbox layout. Every
 * setContentView overload tells the notifier, which calls onViewChanged; that method looks up the
 * recycler view and the title, hooks the back button to onBackClick and finally calls init(). The
 * static intent methods return an IntentBuilder_ that remembers whether it came from a context, a
 * framework fragment or a support fragment, and that origin decides how startForResult launches.
 */
package com.britetro.littlebud.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.harry.fastdagger.annotation.MvpFastDagger;

@MvpFastDagger(baseModelImpClazz = BaseModel.class, basePresenterClazz = BasePresenter.class, dependencies = AppComponent.class, iBaseModelClazz = IModel.class, iBaseViewClazz = IViewAdvance.class, modules = AppModule.class, name = "Inbox", scopeClazz = PerActivity.class)
public final class InboxActivity_
    extends InboxActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_ and super.onCreate so that listeners registering during
        // them attach to this instance's notifier and not to whichever one was current; the old
        // notifier is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the notifier is restored and triggers onViewChanged, so the view fields
        // and init() are only ready from this point on.
        setContentView(R.layout.activity_inbox);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a wrong view type shows up as a ClassCastException at the
        // caller's cast, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the content is in place, so lookups in onViewChanged
        // find the new views; calling setContentView again reruns the binding and init().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InboxActivity_.IntentBuilder_ intent(Context context) {
        return new InboxActivity_.IntentBuilder_(context);
    }

    public static InboxActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new InboxActivity_.IntentBuilder_(fragment);
    }

    public static InboxActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new InboxActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.id_rv_inbox));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title));
        View view_id_iv_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        // The back button may be absent from the layout, and then no click handler is set; the
        // other two fields are simply left null in that case.
        if (view_id_iv_custom_toolbar_back!= null) {
            view_id_iv_custom_toolbar_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InboxActivity_.this.onBackClick(view);
                }

            }
            );
        }
        // Called last so that init() can rely on mRecyclerView and tvTitle already being assigned.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InboxActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on which constructor ran; both stay
         * null for the Context constructor.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, InboxActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, because its activity becomes the builder's context.
            super(fragment.getActivity(), InboxActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InboxActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then framework fragment, then an Activity context,
            // so a builder made from a fragment delivers the result to that fragment; the
            // support-fragment path passes no options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so it starts the activity
                        // plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
