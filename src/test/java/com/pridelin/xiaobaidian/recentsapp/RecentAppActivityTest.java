/*
 * Robolectric tests of RecentAppActivity's grid of recent tasks. recent() registers an activity
 * with a MAIN filter in the shadow package manager and appends a RecentTaskInfo whose base intent
 * names it. open() gives the collected list to the shadow ActivityManager before the activity is
 * built, so the activity reads it during setup.
 */
package com.pridelin.xiaobaidian.recentsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pridelin.xiaobaidian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecentAppActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
    /**
     * The tasks keep the order they were added in, so the first item added is the first task the
     * activity sees.
     */
    private final List<ActivityManager.RecentTaskInfo> tasks = new ArrayList<ActivityManager.RecentTaskInfo>();

    /** An installed app's launcher activity, added to the recent tasks. */
    private ComponentName recent(String packageName, String category) {
        // The class is always packageName + ".Main", and the grid item's name text is expected to
        // be this class name.
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        // The category passed in decides whether the task is the home screen or an ordinary
        // launcher app.
        filter.addCategory(category);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(component, filter);
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(component);
        tasks.add(task);
        return component;
    }

    private RecentAppActivity open() {
        // This must come before buildActivity, since the list is read while the activity is set
        // up.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(tasks);
        return Robolectric.buildActivity(RecentAppActivity.class).setup().get();
    }

    // J11
    @Test
    public void listsUpToNineRecentTasksWithoutHomeAndStartsTheTappedOne() {
        // Eleven tasks are added: home first, then app0 to app9.
        recent("com.example.launcher", Intent.CATEGORY_HOME);
        ComponentName first = recent("com.example.app0", Intent.CATEGORY_LAUNCHER);
        for (int i = 1; i < 10; i++) {
            recent("com.example.app" + i, Intent.CATEGORY_LAUNCHER);
        }
        RecentAppActivity activity = open();

        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        // The first nine tasks are looked at, and home is left out.
        assertEquals(8, grid.getAdapter().getCount());
        View item = grid.getAdapter().getView(0, null, grid);
        assertEquals(first.getClassName(), ((TextView) item.findViewById(R.id.name)).getText().toString());
        // Tapping the first item starts app0's component and finishes the screen.
        grid.performItemClick(item, 0, 0);
        assertEquals(first, shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeButtonCloses() {
        // With no tasks set, the close button still finishes the activity.
        RecentAppActivity activity = open();
        activity.findViewById(R.id.close_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
