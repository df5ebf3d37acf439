/*
 * The host's part: what a person sees and does on the phone's screen. It lists every window (the
 * activity and any dialog above it) with each view's id, class, text and whether it shows, finds
 * a view by id or text, and taps, long-presses, types, presses Back and takes a screenshot with
 * Robolectric's native graphics.
 */
package com.caltadex.philips.vtr5260.host;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Screen {
    private Screen() {
    }

    /** The windows on screen, bottom first: those of the top activity and its dialogs. */
    public static List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            Activity owner = root == null ? null : owner(root);
            if (root != null && root.isAttachedToWindow() && (owner == null || owner == Phone.top())) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** The activity a window belongs to: its own, or the one a dialog was made in. */
    private static Activity owner(View root) {
        for (Activity activity : Phone.activities()) {
            if (activity.getWindow().getDecorView() == root) {
                return activity;
            }
        }
        Context context = root.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public static String list() {
        StringBuilder sb = new StringBuilder();
        List<View> roots = windows();
        for (int i = 0; i < roots.size(); i++) {
            sb.append("window ").append(i).append(i == roots.size() - 1 ? " (top)" : "").append('\n');
            describe(roots.get(i), 1, sb);
        }
        return sb.toString();
    }

    /** Shown, and at least partly inside its window (a pager's other pages are not). */
    private static boolean shows(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static void describe(View view, int depth, StringBuilder sb) {
        if (view.getVisibility() == View.GONE || (view.isShown() && !shows(view) && view.getWidth() > 0)) {
            return;
        }
        String id = id(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (!id.isEmpty() || (text != null && text.length() > 0) || !(view instanceof ViewGroup)) {
            sb.append("  ".repeat(depth)).append(id.isEmpty() ? "-" : id).append(' ').append(view.getClass().getSimpleName());
            if (text != null && text.length() > 0) {
                sb.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            }
            if (view instanceof CompoundButton) {
                sb.append(((CompoundButton) view).isChecked() ? " [x]" : " [ ]");
            }
            sb.append(shows(view) ? "" : " (hidden)").append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, sb);
            }
        }
    }

    private static String id(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The view with this id or text that shows, in the top-most window that has one; null if none. */
    public static View find(String idOrText) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), idOrText);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String idOrText) {
        if (!shows(view)) {
            return null;
        }
        if (id(view).equals(idOrText) || (view instanceof TextView && ((TextView) view).getText().toString().equals(idOrText))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), idOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View require(String idOrText) {
        View view = find(idOrText);
        if (view == null) {
            throw new IllegalArgumentException("nothing on screen has the id or text \"" + idOrText + "\"");
        }
        return view;
    }

    /** A finger down and up on the middle of the view. */
    public static void tap(View view) {
        touch(view, 0);
    }

    public static void longPress(View view) {
        touch(view, ViewConfiguration.getLongPressTimeout() + 100);
    }

    private static void touch(View view, long holdMs) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        Phone.pass(Math.max(holdMs, 50));
        long up = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
        Phone.pass(50);
    }

    /** Row n (from 0) of the list with this id, or of the top-most list on screen. */
    public static View item(String listId, int n) {
        View list = listId == null ? findList() : require(listId);
        if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            recycler.scrollToPosition(n);
            Phone.pass(20);
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(n);
            if (holder == null) {
                throw new IllegalArgumentException("the list has no row " + n);
            }
            return holder.itemView;
        }
        AbsListView absList = (AbsListView) list;
        absList.setSelection(n);
        Phone.pass(20);
        return absList.getChildAt(n - absList.getFirstVisiblePosition());
    }

    private static View findList() {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View list = findList(roots.get(i));
            if (list != null) {
                return list;
            }
        }
        throw new IllegalArgumentException("no list on screen");
    }

    private static View findList(View view) {
        if (!shows(view)) {
            return null;
        }
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void type(View view, String text) {
        view.requestFocus();
        ((EditText) view).setText(text);
        Phone.pass(20);
    }

    /** The Back key, to the top window. */
    public static void back() {
        List<View> roots = windows();
        View top = roots.get(roots.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Phone.pass(50);
    }

    /**
     * The display's frame: each window is drawn, which also moves scrolling views (a pager
     * settling on its page) the way drawing does on a phone.
     */
    static void frame() {
        Canvas display = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (View root : windows()) {
            root.draw(display);
        }
    }

    /** All windows drawn where they are on the screen, as a PNG file. */
    public static void screenshot(String path) throws IOException {
        List<View> roots = windows();
        View bottom = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, bottom.getWidth()), Math.max(1, bottom.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View root : roots) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
