/*
 * Part of the device: Robolectric fakes TabActivity and TabHost (getTabHost gives a detached TabHost,
 * addTab only records the spec), so a TabActivity's tabs never show or start. These shadows put the
 * framework's own TabActivity and TabHost back (no fakes), and give LocalActivityManager, whose
 * framework code needs a running ActivityThread, a plain host: a tab's activity is built with
 * Robolectric's ActivityController, its window's view goes into the tab content (as on a device), and
 * the activities follow their host's resume/pause/destroy. Registered in
 * src/test/resources/robolectric.properties.
 */
package com.renvitix.device;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

public final class RealTabs {
    private RealTabs() {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(LocalActivityManager.class)
    public static class TabActivityHost {
        private final Map<String, ActivityController<? extends Activity>> activities = new LinkedHashMap<>();
        private final Set<String> resumed = new HashSet<>();
        private String current;
        private boolean hostResumed;

        /** Starts (once) the activity of tab id and makes it the current one; its window goes into the tab. */
        @Implementation
        @SuppressWarnings("unchecked")
        protected Window startActivity(String id, Intent intent) {
            ActivityController<? extends Activity> c = activities.get(id);
            if (c == null) {
                try {
                    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                    c = Robolectric.buildActivity(cls, intent).create().start().postCreate(null);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                activities.put(id, c);
            }
            if (current != null && !current.equals(id)) pause(current);
            current = id;
            if (hostResumed) resume(id);
            return c.get().getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current == null ? null : activities.get(current).get();
        }

        @Implementation
        protected String getCurrentId() {
            return current;
        }

        @Implementation
        protected Activity getActivity(String id) {
            ActivityController<? extends Activity> c = activities.get(id);
            return c == null ? null : c.get();
        }

        @Implementation
        protected void dispatchCreate(android.os.Bundle state) {
        }

        @Implementation
        protected android.os.Bundle saveInstanceState() {
            return null;
        }

        @Implementation
        protected void dispatchResume() {
            hostResumed = true;
            if (current != null) resume(current);
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
            hostResumed = false;
            if (current != null) pause(current);
        }

        @Implementation
        protected void dispatchStop() {
        }

        @Implementation
        protected java.util.HashMap<String, Object> dispatchRetainNonConfigurationInstance() {
            return null;
        }

        @Implementation
        protected void removeAllActivities() {
            dispatchDestroy(true);
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            for (String id : activities.keySet()) {
                pause(id);
                activities.get(id).stop().destroy();
            }
            activities.clear();
            current = null;
        }

        private void resume(String id) {
            if (resumed.add(id)) activities.get(id).resume();
        }

        private void pause(String id) {
            if (resumed.remove(id)) activities.get(id).pause();
        }
    }
}
