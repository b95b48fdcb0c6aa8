/*
 * Walks the launch chain one activity at a time, building each screen from the intent the previous
 * one queued, and stops once a HomeActivity is reached. Each screen's visible texts are dumped to
 * standard output through show and its recursive print. It fails with an AssertionError if a
 * screen starts nothing or names a class that cannot be loaded.
 */
package com.milerix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's host: starts the launcher StartActivity under Robolectric, lets the splash run and
 * prints each screen that opens (activity name and the texts of its views), ending on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start()
    {
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        show(activity);
        while (!(activity instanceof HomeActivity))
        {
            Intent next = null;
            // Advances looper time in 100 ms steps, up to 200 steps (20 s), until the current
            // screen queues an activity.
            for (int i = 0; i < 200 && next == null; i++)
            {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                next = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            if (next == null)
                throw new AssertionError(activity.getClass().getSimpleName() + " opened no screen");
            // The intent's component picks the class. The same intent is passed to buildActivity,
            // so any data it carries reaches the new screen.
            activity = (Activity) Robolectric.buildActivity(activityClass(next), next).setup().get();
            show(activity);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent)
    {
        try
        {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e)
        {
            throw new AssertionError(e);
        }
    }

    static void show(Activity activity)
    {
        // Idles first so that posted text and layout updates are applied before printing.
        ShadowLooper.idleMainLooper();
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view)
    {
        // A view that is not visible skips its whole subtree, since its children are not on screen
        // either.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty texts are skipped to keep the dump short.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
