/*
 * Extends V2IndexActivity to bind its layout to its fields and click handler through the
 * AndroidAnnotations view-change notifier, and offers static builders for starting it. During
 * onCreate this instance's notifier becomes current so the instance registers itself as listener,
 * and then the layout is set. Each setContentView overload fires the notifier, which calls
 * onViewChanged to look up views, attach listeners and finally call init(). The nested builder
 * launches the screen from a context, a platform fragment or a support fragment.
 */
package com.britetro.littlebud.ui.v2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.britetro.littlebud.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class V2IndexActivity_
		extends V2IndexActivity
		implements HasViews, OnViewChangedListener {

	/**
	 * Per-instance notifier; it only reaches listeners registered while it was the current
	 * notifier, which happens in init_.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Making this notifier current first is what lets init_ register the listener here. The
		// previous notifier is restored after super.onCreate so other screens keep their own.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// setContentView notifies onViewChangedNotifier_ directly, so onViewChanged, and with it
		// init(), runs here at the end of onCreate, after super.onCreate.
		setContentView(R.layout.activity_v2_index_game);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Notifying after the super call means the new hierarchy is in place before views are
		// looked up. Setting content again rebinds the fields and listeners and calls init()
		// again.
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

	/**
	 * The builder targets this subclass, so a screen started through it gets the bindings above.
	 */
	public static V2IndexActivity_.IntentBuilder_ intent(Context context) {
		return new V2IndexActivity_.IntentBuilder_(context);
	}

	public static V2IndexActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
		return new V2IndexActivity_.IntentBuilder_(fragment);
	}

	public static V2IndexActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
		return new V2IndexActivity_.IntentBuilder_(fragmentSupport);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// A missing id leaves the field null rather than failing; a cast fails only if a view of
		// another type carries the id.
		face1 = (ImageView) hasViews.internalFindViewById(R.id.id_iv_face_1);
		face2 = (ImageView) hasViews.internalFindViewById(R.id.id_iv_face_2);
		face3 = (ImageView) hasViews.internalFindViewById(R.id.id_iv_face_3);
		face4 = (ImageView) hasViews.internalFindViewById(R.id.id_iv_face_4);
		View view_btn_profile = hasViews.internalFindViewById(R.id.id_btn_profile);
		View view_btn_user_collection = hasViews.internalFindViewById(R.id.id_btn_user_collection);
		View view_btn_user_center = hasViews.internalFindViewById(R.id.id_btn_user_center);
		View view_btn_course_center = hasViews.internalFindViewById(R.id.id_btn_course_center);
		View view_btn_scan = hasViews.internalFindViewById(R.id.id_btn_face_pp);
		View view_btn_face_detection = hasViews.internalFindViewById(R.id.id_btn_face_detection);
		View view_btn_native_h5 = hasViews.internalFindViewById(R.id.id_btn_native_h5);
		// All seven buttons forward to the single onClick(View), which has to tell them apart by
		// the clicked view. Buttons absent from the layout are skipped.
		if (view_btn_profile != null) {
			view_btn_profile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					V2IndexActivity_.this.onClick(view);
				}
			});
		}
		if (view_btn_user_collection != null) {
			view_btn_user_collection.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					V2IndexActivity_.this.onClick(view);
				}
			});
		}
		if (view_btn_user_center != null) {
			view_btn_user_center.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					V2IndexActivity_.this.onClick(view);
				}
			});
		}
		if (view_btn_course_center != null) {
			view_btn_course_center.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					V2IndexActivity_.this.onClick(view);
				}
			});
		}
		if (view_btn_scan != null) {
			view_btn_scan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					V2IndexActivity_.this.onClick(view);
				}
			});
		}
		if (view_btn_face_detection != null) {
			view_btn_face_detection.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					V2IndexActivity_.this.onClick(view);
				}
			});
		}
		if (view_btn_native_h5 != null) {
			view_btn_native_h5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					V2IndexActivity_.this.onClick(view);
				}
			});
		}
		// Called last so init() can rely on the fields and listeners above being set.
		init();
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<V2IndexActivity_.IntentBuilder_> {

		private android.app.Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, V2IndexActivity_.class);
		}

		public IntentBuilder_(android.app.Fragment fragment) {
			// The fragment's activity is the context, so the fragment must already be attached.
			// The fragment is kept so a result goes back to it.
			super(fragment.getActivity(), V2IndexActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), V2IndexActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// The launcher is chosen in this order: support fragment, platform fragment, an
			// Activity context, and otherwise a plain start. For example, a builder made from an
			// application Context reaches the last branch, where requestCode is dropped and no
			// result comes back.
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_!= null) {
					fragment_.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
					} else {
						context.startActivity(intent, lastOptions);
					}
				}
			}
			return new PostActivityStarter(context);
		}

	}

}
