/*
 * Extends V2LearningActivity to copy intent extras into its fields, bind its views and back
 * button, and wrap onInit and onOpenAiLive in runtime-permission checks. onCreate installs this
 * instance's notifier, registers the listener and injects extras before super.onCreate. It then
 * sets the layout, which triggers onViewChanged and init(). The two wrapped actions share one
 * flag: a call from outside goes through V2LearningActivityPermissionsDispatcher, and the
 * dispatcher's call back into the same method, either immediately or after the permission result,
 * reaches the base implementation. The nested builder starts the screen and fills the two extras.
 */
package com.britetro.littlebud.ui.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.lib.views.HorizontalProgressBar;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;
import com.britetro.littlebud.tbs.utils.X5WebView;
import com.fentavel.lib.media.BgAudioPlayView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class V2LearningActivity_
		extends V2LearningActivity
		implements HasViews, OnViewChangedListener {

	/**
	 * Keys shared by injectExtras_ and the builder setters; both sides must use the same key for a
	 * value to arrive.
	 */
	public static final String M_COURSE_DETAIL_RESPONSE_EXTRA = "KEY_SERIALIZABLE_BEAN_2";

	public static final String TRANS_URL_EXTRA = "KEY_STRING_URL";

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		// Extras were injected in init_ before this call, so the base onCreate already sees
		// mCourseDetailResponse and transUrl.
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout fires onViewChanged, which binds the web view, progress bar, audio
		// view and loading views and then calls init().
		setContentView(R.layout.activity_learning_v2);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectExtras_();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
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

	public static V2LearningActivity_.IntentBuilder_ intent(Context context) {
		return new V2LearningActivity_.IntentBuilder_(context);
	}

	public static V2LearningActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
		return new V2LearningActivity_.IntentBuilder_(fragment);
	}

	public static V2LearningActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
		return new V2LearningActivity_.IntentBuilder_(fragmentSupport);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		mProgressBar = (HorizontalProgressBar) hasViews.internalFindViewById(R.id.id_pb_webview);
		mWebView = (X5WebView) hasViews.internalFindViewById(R.id.id_x5_web);
		mBgAudioPlayView = (BgAudioPlayView) hasViews.internalFindViewById(R.id.id_apv_learning_common);
		vGameLoading = hasViews.internalFindViewById(R.id.id_container_v2_game_loading);
		gifCocosLoading = (ImageView) hasViews.internalFindViewById(R.id.id_gif_cocos_loading);
		tvTitle = (TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title);
		View view_iv_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
		// Only the toolbar back view gets a listener here; it forwards to the shared
		// onClick(View).
		if (view_iv_custom_toolbar_back != null) {
			view_iv_custom_toolbar_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					V2LearningActivity_.this.onClick(view);
				}
			});
		}
		// init() runs after every field above is assigned; a field whose id is absent from the
		// layout stays null.
		init();
	}

	private void injectExtras_() {
		// A launch without extras leaves both fields untouched. A key that is present but maps to
		// null sets its field to null.
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			if (extras_.containsKey(M_COURSE_DETAIL_RESPONSE_EXTRA)) {
				mCourseDetailResponse = (CourseDetailResponse) extras_.getSerializable(M_COURSE_DETAIL_RESPONSE_EXTRA);
			}
			if (extras_.containsKey(TRANS_URL_EXTRA)) {
				transUrl = extras_.getString(TRANS_URL_EXTRA);
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		// Re-reads extras when the intent is replaced. Keys missing from the new intent keep their
		// earlier values instead of being cleared.
		super.setIntent(newIntent);
		injectExtras_();
	}

	// 注解生成的代码
	private boolean permissionDispatcherCalled_;
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The dispatcher runs after the base handler. On grant it calls onOpenAiLive or onInit,
		// which find the flag still set from the first call and go straight to the base.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		V2LearningActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

		// Reset after every result, including a denial where no wrapped method was re-entered, so
		// the next outside call starts a fresh check.
		permissionDispatcherCalled_ = false;
	}

	@Override
	void onOpenAiLive(int liveId, int liveType) {
		// Example: the first call sets the flag and asks the dispatcher. If the permissions are
		// held, the dispatcher calls this method again, finds the flag true, clears it and runs
		// the base once. If they are missing, the flag stays set until the permission result
		// arrives.
		if (!permissionDispatcherCalled_) {
			permissionDispatcherCalled_ = true;
			V2LearningActivityPermissionsDispatcher.onOpenAiLiveWithPermissionCheck(this, liveId, liveType);
		} else {
			permissionDispatcherCalled_ = false;
			super.onOpenAiLive(liveId, liveType);
		}
	}

	@Override
	void onInit() {
		// Same two-pass pattern as onOpenAiLive. A grant in onRequestPermissionsResult re-enters
		// here while the flag is still set, reaching super.onInit().
		if (!permissionDispatcherCalled_) {
			permissionDispatcherCalled_ = true;
			V2LearningActivityPermissionsDispatcher.onInitWithPermissionCheck(this);
		} else {
			permissionDispatcherCalled_ = false;
			super.onInit();
		}
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<V2LearningActivity_.IntentBuilder_> {

		private android.app.Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, V2LearningActivity_.class);
		}

		public IntentBuilder_(android.app.Fragment fragment) {
			super(fragment.getActivity(), V2LearningActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), V2LearningActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Same launch order as the index builder: support fragment, platform fragment,
			// Activity context, and otherwise a plain start that drops requestCode.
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

		public V2LearningActivity_.IntentBuilder_ mCourseDetailResponse(CourseDetailResponse mCourseDetailResponse) {
			// Stored as a Serializable extra that injectExtras_ reads back with getSerializable
			// and casts to CourseDetailResponse.
			return super.extra(M_COURSE_DETAIL_RESPONSE_EXTRA, mCourseDetailResponse);
		}

		public V2LearningActivity_.IntentBuilder_ transUrl(String transUrl) {
			// A null URL still stores the key, so the activity then reads transUrl as null.
			return super.extra(TRANS_URL_EXTRA, transUrl);
		}

	}

}
