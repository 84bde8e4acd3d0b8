/*
 * The device: a shell that runs the app under Robolectric (the Android host here) with the backend
 * stand-in (Backend) started in the same process, launches the launcher activity (or the one named
 * on the command line), prints the screen as text and takes typed commands from standard input.
 */
package com.renvitix.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.PopupWindow;
import android.widget.TextView;


import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Commands:
 * <pre>
 *   screen               print the visible view tree (ids, texts, checked/enabled state)
 *   click ID [N]         click the view with that id name (the Nth shown, from 0, in a list)
 *   tap TEXT             click the first visible view whose text is TEXT, else contains it
 *   type ID TEXT         set the text of that text field (an editable one; a label is refused)
 *   enter ID             press the keyboard's action key (search, done...) in that text field
 *   marker TEXT|N        tap the map marker whose title contains TEXT, else number N (screen lists a map's markers):
 *                        the app's marker listener hears it; where it answers false the info window opens
 *   tapmap [LAT LNG]     tap the shown map off its markers as a finger (default: its centre, else a spot with no marker near):
 *                        the app's map-touch and map-click listeners hear it; a marker at LAT LNG takes the tap
 *   row ID N             choose row N (from 0) of that list (ListView, GridView, RecyclerView), or turn a pager
 *                        (ViewPager, banner) to page N and tap it (when the page takes taps)
 *   start ACTIVITY [K=V ...]  start a registered activity by class name (".x.Y" = com.renvitix.lvcheng.x.Y),
 *                        with string extras K=V, or typed ones K:b=true (boolean), K:i=0 (int), K:l=5 (long)
 *   hold ID              press the view with that id name past the long-press timeout, then let go
 *   key NAME             press a key of the keyboard (ENTER, DEL, ... as in KeyEvent.KEYCODE_NAME)
 *   back                 press back (an open popup closes; an open dialog takes it first: a cancelable one closes;
 *                        else the screen gets the back key, down and up, as from key BACK)
 *   wait MS              let MS milliseconds of the app's clock pass
 *   gps LAT LNG          the device's position fix (GPS and network providers)
 *   pick FILE            answer the app's pending request for a picture/file/recording with FILE
 *   signin K=V ...       the account the sign-in stand-in gives (e.g. openid=... nickname=...); "signin" alone: none
 *   wx on|off            whether the WeChat app is installed (sign-in and pay stand-ins)
 *   say PHRASE           what the user says to the speech stand-in
 *   mic FILE             what the microphone hears: the app's next recordings hold FILE
 *   shot FILE            draw the screen (with an open dialog or popup) into the PNG FILE and print each shown view's
 *                        place and size in dp, marked 0PX, OFF (beyond the screen) or COVERED (a tap at its centre
 *                        reaches another clickable view); run with -Drobolectric.graphicsMode=NATIVE for real pixels
 *   quit                 stop (so does the end of input)
 * </pre>
 * Run: mvn -q test-compile exec:java [-Dexec.args="ACTIVITY [K=V ...]"] < commands.txt
 * (-Ddevice.qualifiers=w360dp-h740dp for another screen than robolectric.properties gives)
 */
public class DeviceShell {

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        if (args.length > 0) System.setProperty("device.start", String.join(" ", args));
        Result result = new JUnitCore().run(Request.aClass(Session.class));
        for (Failure f : result.getFailures()) System.err.println("app crashed: " + f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Not a test (no *Test name): one Robolectric run whose body is the session. */
    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        private final PrintStream out = System.out;
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        /** The last request the app made of the system (pick a picture, take a photo...), unanswered. */
        private Intent pending;
        /** The screens started for a result: their result goes back when they finish. */
        private final java.util.Set<Activity> forResult = new java.util.HashSet<>();

        @Test
        public void run() throws Exception {
            if (System.getProperty("device.qualifiers") != null) RuntimeEnvironment.setQualifiers(System.getProperty("device.qualifiers"));
            Backend backend = Device.boot();
            out.println("backend stand-in at " + backend.url());
            try {
                String first = System.getProperty("device.start");
                String[] f = first != null ? first.trim().split("\\s+", 2) : null;
                Intent launch = f != null ? extras(intentFor(f[0]), f.length > 1 ? f[1] : "") : RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
                if (launch == null) {
                    out.println("no launcher activity in the manifest yet");
                    return;
                }
                start(launch);
                settle();
                loop();
            } finally {
                Device.shutdown();
            }
        }

        private void loop() throws Exception {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            prompt();
            while (!stack.isEmpty() && (line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                if (System.console() == null) out.println(line);
                String[] p = line.split("\\s+", 3);
                try {
                    switch (p[0]) {
                        case "screen": screen(); break;
                        case "click": click(p.length > 2 ? nth(arg(p, 1), Integer.parseInt(p[2])) : find(arg(p, 1))); break;
                        case "tap": click(findByText(root(), line.substring(4).trim())); break;
                        case "type": type(arg(p, 1), p.length > 2 ? p[2] : ""); break;
                        case "enter": enter(arg(p, 1)); break;
                        case "marker": marker(line.substring(6).trim()); break;
                        case "tapmap": tapmap(line.substring(6)); break;
                        case "row": row(arg(p, 1), Integer.parseInt(arg(p, 2))); break;
                        case "start": start(extras(intentFor(arg(p, 1)), p.length > 2 ? p[2] : "")); settle(); break;
                        case "hold": hold(find(arg(p, 1))); break;
                        case "key": key(arg(p, 1)); break;
                        case "back": if (popup() != null) popup().dismiss(); else if (dialog() != null) dialog().onBackPressed(); else { key("BACK"); break; } settle(); break;
                        case "wait": shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Long.parseLong(arg(p, 1)))); settle(); break;
                        case "gps": gps(Double.parseDouble(arg(p, 1)), Double.parseDouble(arg(p, 2))); settle(); break;
                        case "pick": pick(line.substring(4).trim()); break;
                        case "signin": signin(line.substring(6).trim()); break;
                        case "wx": com.tencent.mm.sdk.openapi.WXAPIFactory.wxAppInstalled = "on".equals(arg(p, 1)); out.println("ok"); break;
                        case "say": com.ixnotec.speechkit.Session.spokenPhrase = line.substring(3).trim(); out.println("ok"); break;
                        case "mic": Microphone.heard = new File(line.substring(3).trim()); out.println("ok"); break;
                        case "shot": shot(new File(arg(p, 1))); break;
                        case "quit": case "exit": return;
                        default: out.println("? commands: screen | click ID [N] | tap TEXT | type ID TEXT | enter ID | marker TEXT|N | tapmap [LAT LNG] | row ID N | start ACTIVITY [K=V...] | hold ID | key NAME | back | wait MS | gps LAT LNG | pick FILE | signin K=V... | wx on|off | say PHRASE | mic FILE | shot FILE | quit");
                    }
                } catch (RuntimeException e) {
                    out.println("! " + e);
                }
                prompt();
            }
            out.println("(app closed)");
        }

        private void prompt() {
            if (!stack.isEmpty()) {
                out.print("> ");
                out.flush();
            }
        }

        private static String arg(String[] p, int i) {
            if (p.length <= i) throw new IllegalArgumentException("missing argument");
            return p[i];
        }

        private Intent intentFor(String name) {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            return new Intent().setComponent(new ComponentName(pkg, name.startsWith(".") ? pkg + name : name));
        }

        /** Adds the extras "K=V K:b=true K:i=0 K:l=5 ..." to the intent: strings, or typed boolean, int, long. */
        private static Intent extras(Intent intent, String pairs) {
            for (String kv : pairs.trim().split("\\s+")) {
                int eq = kv.indexOf('=');
                if (eq <= 0) continue;
                String key = kv.substring(0, eq), value = kv.substring(eq + 1);
                if (key.endsWith(":b")) intent.putExtra(key.substring(0, eq - 2), Boolean.parseBoolean(value));
                else if (key.endsWith(":i")) intent.putExtra(key.substring(0, eq - 2), Integer.parseInt(value));
                else if (key.endsWith(":l")) intent.putExtra(key.substring(0, eq - 2), Long.parseLong(value));
                else intent.putExtra(key, value);
            }
            return intent;
        }

        /** The view gets the input focus; Activity.getCurrentFocus (kept apart by Robolectric) follows the window's. */
        private void focus(View v) {
            if (v != null) v.requestFocus();
            shadowOf(top()).setCurrentFocus(top().getWindow().getCurrentFocus());
        }

        private Activity top() {
            return stack.peek().get();
        }

        private void idle() {
            Device.idle();
            if (!stack.isEmpty()) computeScroll(top().getWindow().getDecorView());
        }

        /** Robolectric does not draw: what moves on drawing (a drawer sliding open) is stepped to the app's clock here. */
        private void computeScroll(View v) {
            v.computeScroll();
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) computeScroll(((ViewGroup) v).getChildAt(i));
            }
        }

        @SuppressWarnings("unchecked")
        private void start(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> prev = stack.peek();
            if (prev != null) prev.pause();
            stack.push(Robolectric.buildActivity(cls, parcelled(intent)).setup());
            if (prev != null) prev.stop();
        }

        /** After an action: follow started activities and finished ones, then print the screen. */
        private void settle() throws ClassNotFoundException {
            idle();
            boolean changed = true;
            while (changed && !stack.isEmpty()) {
                changed = false;
                Intent next = shadowOf(top()).getNextStartedActivity();
                org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(top()).getNextStartedActivityForResult();
                if (next != null && next.getComponent() == null) {
                    pending = next;
                    out.println("(asks the system: " + next.getAction() + (next.getType() != null ? " " + next.getType() : "") + "; answer with pick FILE)");
                    changed = true;
                } else if (next != null) {
                    out.println("(started " + next.getComponent().getShortClassName() + ")");
                    start(next);
                    if (asked != null && asked.requestCode >= 0) forResult.add(top());
                    idle();
                    changed = true;
                } else if (top().isFinishing()) {
                    ActivityController<? extends Activity> done = stack.pop();
                    done.pause();
                    // a screen that finished while this one sat on top is gone already: it is not resumed
                    while (!stack.isEmpty() && top().isFinishing()) stack.pop().destroy();
                    if (!stack.isEmpty()) {
                        ActivityController<? extends Activity> back = stack.peek().restart();
                        // the system hands the result back to the screen that asked for it
                        if (forResult.remove(done.get())) {
                            shadowOf(back.get()).receiveResult(done.get().getIntent(), shadowOf(done.get()).getResultCode(), parcelled(shadowOf(done.get()).getResultIntent()));
                        }
                        back.resume();
                    }
                    done.stop().destroy();
                    idle();
                    changed = true;
                }
            }
            if (!stack.isEmpty()) focus(null);
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null) {
                out.println("(toast) " + toast);
                ShadowToast.reset();
            }
            if (!stack.isEmpty()) screen();
        }

        /** The intent as the other activity gets it on a device: through a parcel, so its extras are copies. */
        private static Intent parcelled(Intent intent) {
            if (intent == null) return null;
            android.os.Parcel p = android.os.Parcel.obtain();
            try {
                intent.writeToParcel(p, 0);
                p.setDataPosition(0);
                return Intent.CREATOR.createFromParcel(p);
            } finally {
                p.recycle();
            }
        }

        private void gps(double lat, double lng) {
            LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location fix = new Location(provider);
                fix.setLatitude(lat);
                fix.setLongitude(lng);
                fix.setAccuracy(10);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
                shadowOf(lm).setProviderEnabled(provider, true);
                shadowOf(lm).simulateLocation(fix);
            }
        }

        /** Answers the pending system request with FILE: copied to EXTRA_OUTPUT (whose Uri the result names), else onto the phone's storage, whose Uri is the result. */
        private void pick(String path) throws Exception {
            if (pending == null) throw new IllegalStateException("the app asked for nothing");
            File file = new File(path);
            if (!file.isFile()) throw new IllegalArgumentException("no file " + path);
            Intent data = new Intent();
            Uri output = pending.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null && output.getPath() != null) {
                Files.copy(file.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                data.setData(output); // as camera apps do: the result names the file they wrote
            } else {
                // the chosen file lies on the phone's storage (/storage/emulated/0/DCIM), as a gallery's pictures do
                File onPhone = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/" + file.getName());
                onPhone.getParentFile().mkdirs();
                Files.copy(file.toPath(), onPhone.toPath(), StandardCopyOption.REPLACE_EXISTING);
                data.setData(Uri.fromFile(onPhone));
            }
            Intent asked = pending;
            pending = null;
            shadowOf(top()).receiveResult(asked, Activity.RESULT_OK, parcelled(data));
            settle();
        }

        private void signin(String pairs) {
            if (pairs.isEmpty()) {
                com.umeng.socialize.UMShareAPI.account = null;
            } else {
                Map<String, String> account = new HashMap<>();
                for (String kv : pairs.split("\\s+")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) account.put(kv.substring(0, eq), kv.substring(eq + 1));
                }
                com.umeng.socialize.UMShareAPI.account = account;
            }
            out.println("ok");
        }

        /** The app's popup window on screen, or null. */
        private PopupWindow popup() {
            PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return w != null && w.isShowing() && w.getContentView().isAttachedToWindow() ? w : null;
        }

        private View root() {
            android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (pop != null && pop.isShowing()) return pop.getContentView();
            if (dialog() != null) return dialog().getWindow().getDecorView();
            return top().getWindow().getDecorView();
        }

        /** The app's dialog on screen while the activity it belongs to (or the one that hosts it, as Home its tabs) is shown and lives, or null. */
        private Dialog dialog() {
            Dialog d = ShadowDialog.getLatestDialog();
            Context c = d != null ? d.getContext() : null;
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
            while (c instanceof Activity && ((Activity) c).getParent() != null) c = ((Activity) c).getParent();
            return d != null && d.isShowing() && !(c instanceof Activity && (c != top() || ((Activity) c).isFinishing() || ((Activity) c).isDestroyed())) ? d : null;
        }

        private View find(String idName) {
            Activity a = top();
            Resources r = a.getResources();
            int id = r.getIdentifier(idName, "id", a.getPackageName());
            if (id == 0) id = r.getIdentifier(idName, "id", "android");
            View v = id == 0 ? null : root().findViewById(id);
            if (v == null || !v.isShown()) {
                // findViewById stops at a window's root (a tab's own window): the shown views are walked as a tap reaches them
                java.util.List<View> shown = new java.util.ArrayList<>();
                collect(root(), id, shown);
                if (!shown.isEmpty()) v = shown.get(0);
            }
            if (v == null && id != 0) v = a.findViewById(id);
            if (v == null) throw new IllegalArgumentException("no view with id " + idName + " on " + a.getClass().getSimpleName());
            return v;
        }

        /** The Nth shown view with that id (rows of a list repeat their ids). */
        private View nth(String idName, int n) {
            int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
            java.util.List<View> hits = new java.util.ArrayList<>();
            collect(root(), id, hits);
            if (n >= hits.size()) throw new IllegalArgumentException("no view " + idName + " number " + n);
            return hits.get(n);
        }

        private void collect(View v, int id, java.util.List<View> hits) {
            if (v.getVisibility() != View.VISIBLE) return;
            if (id != 0 && v.getId() == id) hits.add(v);
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, hits);
            }
        }

        private void enter(String idName) throws ClassNotFoundException {
            View v = find(idName);
            if (!(v instanceof TextView)) throw new IllegalArgumentException(idName + " is not a text field");
            TextView t = (TextView) v;
            int action = t.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
            t.requestFocus();
            shadowOf(top()).setCurrentFocus(t);
            t.onEditorAction(action == 0 ? android.view.inputmethod.EditorInfo.IME_ACTION_DONE : action);
            settle();
        }

        /**
         * Taps a marker of the shown map (by title, else by its number in the screen's list), as the map
         * does: the app's marker-click listener is called, and where it answers false (or there is none)
         * the marker's info window opens.
         */
        private void marker(String text) throws ClassNotFoundException {
            for (View v : maps(root(), new java.util.ArrayList<>())) {
                com.amap.api.maps2d.AMap map = ((com.amap.api.maps2d.MapView) v).getMap();
                java.util.List<com.amap.api.maps2d.model.Marker> markers = map.getMapScreenMarkers();
                com.amap.api.maps2d.model.Marker hit = null;
                for (com.amap.api.maps2d.model.Marker m : markers) {
                    if (hit == null && m.getTitle() != null && m.getTitle().contains(text)) hit = m;
                }
                if (hit == null && text.matches("\\d+") && Integer.parseInt(text) < markers.size()) hit = markers.get(Integer.parseInt(text));
                if (hit == null) continue;
                com.amap.api.maps2d.AMap.OnMarkerClickListener l = listener(map, com.amap.api.maps2d.AMap.OnMarkerClickListener.class);
                if (l == null || !l.onMarkerClick(hit)) hit.showInfoWindow();
                settle();
                return;
            }
            throw new IllegalArgumentException("no marker " + text);
        }

        /**
         * Taps the shown map off its markers as a finger does, down and up on the map view: at LAT LNG (a marker there
         * takes the tap), else at its centre or, where markers lie there, the first spot of a grid over the map with none
         * near. The map hears it as on a phone: the app's map-touch listener the touch, its map-click listener the tap.
         */
        private void tapmap(String at) throws ClassNotFoundException {
            java.util.List<View> shown = maps(root(), new java.util.ArrayList<>());
            if (shown.isEmpty()) throw new IllegalArgumentException("no map on screen");
            View v = shown.get(0);
            com.amap.api.maps2d.AMap map = ((com.amap.api.maps2d.MapView) v).getMap();
            String[] ll = at.trim().split("\\s+");
            com.amap.api.maps2d.model.LatLng point = ll.length == 2 ? new com.amap.api.maps2d.model.LatLng(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]))
                    : map.getCameraPosition().target;
            if (listener(map, com.amap.api.maps2d.AMap.OnMapClickListener.class) == null && listener(map, com.amap.api.maps2d.AMap.OnMapTouchListener.class) == null) {
                out.println("(the map does not listen for taps)");
            }
            android.graphics.Point p = map.getProjection().toScreenLocation(point);
            for (int i = 0; ll.length != 2 && i < 16 && nearMarker(map, p, v.getWidth() / 6); i++) {
                p = new android.graphics.Point(v.getWidth() * (1 + 2 * (i % 4)) / 8, v.getHeight() * (1 + 2 * (i / 4)) / 8);
            }
            long t = android.os.SystemClock.uptimeMillis();
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, p.x, p.y, 0));
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, p.x, p.y, 0));
            // the map takes it for a tap once no second one follows
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getDoubleTapTimeout()));
            settle();
        }

        /** Whether a marker of the map lies within R px of the screen point. */
        private static boolean nearMarker(com.amap.api.maps2d.AMap map, android.graphics.Point p, int r) {
            for (com.amap.api.maps2d.model.Marker m : map.getMapScreenMarkers()) {
                android.graphics.Point q = map.getProjection().toScreenLocation(m.getPosition());
                if (Math.abs(q.x - p.x) < r && Math.abs(q.y - p.y) < r) return true;
            }
            return false;
        }

        /** The listener of that type the app set on the map (kept by the map's engine behind AMap). */
        private static <T> T listener(com.amap.api.maps2d.AMap map, Class<T> type) {
            try {
                for (java.lang.reflect.Field f : map.getClass().getDeclaredFields()) {
                    if (!f.getType().isInterface() || f.getType().getName().startsWith("java.")) continue;
                    f.setAccessible(true);
                    Object engine = f.get(map);
                    if (engine == null) continue;
                    for (java.lang.reflect.Field g : engine.getClass().getDeclaredFields()) {
                        if (g.getType() == type) {
                            g.setAccessible(true);
                            return type.cast(g.get(engine));
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return null;
        }

        private java.util.List<View> maps(View v, java.util.List<View> found) {
            if (v instanceof com.amap.api.maps2d.MapView && v.getVisibility() == View.VISIBLE) found.add(v);
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) maps(((ViewGroup) v).getChildAt(i), found);
            }
            return found;
        }


        /** The first shown view whose text is TEXT, else the first whose text contains it. */
        private View findByText(View v, String text) {
            View hit = findByText(v, text, true);
            return hit != null ? hit : findByText(v, text, false);
        }

        private View findByText(View v, String text, boolean exact) {
            if (v.getVisibility() != View.VISIBLE) return null;
            if (v instanceof TextView && (exact ? ((TextView) v).getText().toString().equals(text)
                    : ((TextView) v).getText().toString().contains(text))) return v;
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View hit = findByText(g.getChildAt(i), text, exact);
                    if (hit != null) return hit;
                }
            }
            return null;
        }

        private void click(View v) throws ClassNotFoundException {
            if (v == null) throw new IllegalArgumentException("nothing to click");
            if (!v.isShown()) {
                out.println("(not shown: a tap cannot reach it)");
                return;
            }
            View target = v;
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
            if (!target.isEnabled()) out.println("(disabled: the tap does nothing)");
            else if (!target.performClick()) out.println("(no click handler)");
            settle();
        }

        /**
         * Presses the view past the long-press timeout on the app's clock, then lets it go (touch up), as a
         * finger would; when the press started a screen, that screen covers the view and the press is cancelled.
         */
        private void hold(View v) throws ClassNotFoundException {
            long t = android.os.SystemClock.uptimeMillis();
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
            idle();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + android.view.ViewConfiguration.getTapTimeout() + 100));
            idle();
            int up = shadowOf(top()).peekNextStartedActivity() != null ? android.view.MotionEvent.ACTION_CANCEL : android.view.MotionEvent.ACTION_UP;
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), up, 1, 1, 0));
            settle();
        }

        private void key(String name) throws ClassNotFoundException {
            int code = android.view.KeyEvent.keyCodeFromString("KEYCODE_" + name.toUpperCase(java.util.Locale.ROOT));
            if (code == android.view.KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("no key " + name);
            top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
            top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
            settle();
        }

        private void type(String idName, String text) {
            View v = find(idName);
            if (!(v instanceof TextView) || !v.onCheckIsTextEditor()) throw new IllegalArgumentException(idName + " is not a text field");
            focus(v);
            ((TextView) v).setText(text);
            shadowOf(top()).setCurrentFocus(v);
            idle();
            out.println("ok");
        }

        private void row(String idName, int n) throws ClassNotFoundException {
            View v = find(idName);
            if (v instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v;
                list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
            } else if (v instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) v;
                list.scrollToPosition(n);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(n);
                if (h == null) throw new IllegalArgumentException("no row " + n);
                h.itemView.performClick();
            } else if (pager(v) != null) {
                turnTo(pager(v), n);
            } else {
                throw new IllegalArgumentException(idName + " is not a list");
            }
            settle();
        }

        /** The pager itself, or the one a banner holds. */
        private static android.support.v4.view.ViewPager pager(View v) {
            if (v instanceof android.support.v4.view.ViewPager) return (android.support.v4.view.ViewPager) v;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    if (((ViewGroup) v).getChildAt(i) instanceof android.support.v4.view.ViewPager) return (android.support.v4.view.ViewPager) ((ViewGroup) v).getChildAt(i);
                }
            }
            return null;
        }

        private void turnTo(android.support.v4.view.ViewPager pager, int n) {
            if (pager.getAdapter() == null || n >= pager.getAdapter().getCount()) throw new IllegalArgumentException("no page " + n);
            pager.setCurrentItem(n, false);
            idle();
            try {
                java.lang.reflect.Field position = android.support.v4.view.ViewPager.LayoutParams.class.getDeclaredField("position");
                position.setAccessible(true);
                for (int i = 0; i < pager.getChildCount(); i++) {
                    View page = pager.getChildAt(i);
                    if (page.isClickable() && position.getInt(page.getLayoutParams()) == n) {
                        page.performClick();
                        return;
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The screen as drawn, with the window on top at its place, and the place and size of each shown view. */
        private void shot(File png) throws java.io.IOException {
            View decor = top().getWindow().getDecorView();
            // a device draws each frame after its pre-draw listeners (an image loader waiting for its view's size)
            decor.getViewTreeObserver().dispatchOnPreDraw();
            idle();
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            android.graphics.Canvas c = new android.graphics.Canvas(b);
            decor.draw(c);
            View root = root();
            int[] at = new int[2];
            if (root != decor) {
                root.getLocationOnScreen(at);
                c.drawColor(0x66000000);
                c.translate(at[0], at[1]);
                root.draw(c);
            }
            try (java.io.OutputStream o = new java.io.FileOutputStream(png)) {
                b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
            }
            places(root, root, 1);
        }

        private void places(View v, View root, int depth) {
            if (v.getVisibility() != View.VISIBLE) return;
            float d = v.getResources().getDisplayMetrics().density;
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            int sw = v.getResources().getDisplayMetrics().widthPixels, sh = v.getResources().getDisplayMetrics().heightPixels;
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < depth; i++) b.append("  ");
            b.append(v.getClass().getSimpleName()).append(idOf(v));
            if (v instanceof TextView) b.append(" \"").append(((TextView) v).getText()).append('"');
            b.append(String.format(" %.0f,%.0f %.0fx%.0f", at[0] / d, at[1] / d, v.getWidth() / d, v.getHeight() / d));
            if (v.getWidth() == 0 || v.getHeight() == 0) b.append(" 0PX");
            else if (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > sw || at[1] + v.getHeight() > sh) b.append(" OFF");
            else if (v.isClickable()) {
                View hit = hit(root, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
                if (hit != null && !isWithin(hit, v) && !isWithin(v, hit)) b.append(" COVERED");
            }
            out.println(b);
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) places(((ViewGroup) v).getChildAt(i), root, depth + 1);
            }
        }

        /** The top clickable view at x,y (screen px), as a tap finds it: the last drawn child first. */
        private static View hit(View v, int x, int y) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
            if (v instanceof ViewGroup) {
                for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                    View h = hit(((ViewGroup) v).getChildAt(i), x, y);
                    if (h != null) return h;
                }
            }
            return v.isClickable() ? v : null;
        }

        private static boolean isWithin(View v, View group) {
            for (android.view.ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) if (p == group) return true;
            return v == group;
        }

        /** " #name" of the view's id ("#0x..." for one with no name), or nothing. */
        private static String idOf(View v) {
            if (v.getId() == View.NO_ID) return "";
            try {
                return " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (Resources.NotFoundException e) {
                return " #0x" + Integer.toHexString(v.getId());
            }
        }

        private void screen() {
            Activity a = top();
            out.println("== " + a.getClass().getSimpleName() + " \"" + a.getTitle() + "\"");
            View root = root();
            if (root != a.getWindow().getDecorView()) out.println("  (dialog or popup)");
            dump(root == a.getWindow().getDecorView() ? a.findViewById(android.R.id.content) : root, 1);
        }

        private void dump(View v, int depth) {
            if (v == null || v.getVisibility() != View.VISIBLE) return;
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < depth; i++) b.append("  ");
            b.append(v.getClass().getSimpleName()).append(idOf(v));
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                b.append(" \"").append(t.getText()).append('"');
                if (t.getText().length() == 0 && t.getHint() != null) b.append(" hint=\"").append(t.getHint()).append('"');
            }
            if (v instanceof android.webkit.WebView) b.append(" <").append(((android.webkit.WebView) v).getUrl()).append('>');
            if (v instanceof Checkable) b.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
            if (v instanceof com.amap.api.maps2d.MapView) {
                int n = 0;
                for (com.amap.api.maps2d.model.Marker m : ((com.amap.api.maps2d.MapView) v).getMap().getMapScreenMarkers()) {
                    b.append(" [marker ").append(n++).append(m.getTitle() != null ? " " + m.getTitle() : "").append(m.isInfoWindowShown() ? " (info window)" : "").append(']');
                }
            }
            if (!v.isEnabled()) b.append(" (disabled)");
            if (v.isClickable()) b.append(" (clickable)");
            out.println(b);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
            }
        }
    }
}
