package com.britetro.littlebud.lib.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The activities alive in this process, oldest first. BaseApplication registers it for the
 * activity lifecycle, so every activity is pushed when created and dropped when destroyed.
 */
public class ActivityStackManger implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStackManger INSTANCE = new ActivityStackManger();

    private final Stack<Activity> mActivities = new Stack<>();

    private ActivityStackManger() {
    }

    public static ActivityStackManger getInstance() {
        return INSTANCE;
    }

    /**
     * The classes of the live activities, in stack order, so that search(SomeActivity_.class)
     * tells whether such a screen is open (-1 when not).
     */
    public Stack<Class<? extends Activity>> getStack() {
        Stack<Class<? extends Activity>> classes = new Stack<>();
        for (Activity activity : mActivities) {
            classes.push(activity.getClass());
        }
        return classes;
    }

    public Activity getCurrentActivity() {
        return mActivities.isEmpty() ? null : mActivities.peek();
    }

    /**
     * Finishes every live activity of exactly this class.
     */
    public void finishActivity(Class<? extends Activity> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the activities above the newest one of this class, so that it comes back on top;
     * with keepTarget false it is finished as well. Nothing happens when no such activity lives.
     */
    public void finishToActivity(Class<? extends Activity> cls, boolean keepTarget) {
        int target = -1;
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (mActivities.get(i).getClass() == cls) {
                target = i;
                break;
            }
        }
        if (target == -1) {
            return;
        }
        List<Activity> toFinish = new ArrayList<>(mActivities.subList(keepTarget ? target + 1 : target, mActivities.size()));
        for (Activity activity : toFinish) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.push(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
