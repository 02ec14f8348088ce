/*
 * Runs the app under Robolectric against a local StubServer and opens a first screen. It can then
 * replay a semicolon-separated list of steps, and it prints the texts of the foreground screen,
 * any showing dialog and the latest toast. start() restores the kept app data directory before
 * launching and saves it back in a finally block, so state carries over between runs even when a
 * step throws. launch() and settle() call each other: each launch settles, and settling launches
 * whatever activity was started, pushing the previous screen onto below. play() acts on the view
 * tree chosen by foregroundRoot() and then settles.
 */
package com.telrovik.overtime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.stream.Stream;

import stubserver.StubServer;

/**
 * The start command (see README): runs the program in Robolectric with the stub server, starting
 * LauncherActivity or the activity named by -Dstart=... (a tab fragment in a plain host activity),
 * follows the screens it opens, optionally plays -Dsteps=... (click:TEXT or image label ; type:VIEW_ID_NAME=TEXT ;
 * day:N, a tap on day N of this month on the calendar shown ; back ; wait), and prints the foreground
 * screen. The app's data and the server's data are kept in target/start-state between runs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
    /**
     * Root of the kept state: the app's data directory goes under app/ and the stub server's data
     * file is server.json.
     */
    private static final File STATE = new File("target/start-state");
    /**
     * The screen that steps act on and print() reports; null only until the first launch.
     */
    private Activity current;
    /** The screens below the current one, to come back to when it finishes. */
    private final Deque<Activity> below = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        File appState = new File(STATE, "app");
        System.setProperty("stubserver.data", new File(STATE, "server.json").getAbsolutePath());
        StubServer server;
        try {
            // Prefers the fixed port 8765; if opening it throws IOException, for example because
            // another run holds it, the server starts on port 0 instead and its real address is
            // read from getBaseUrl below.
            server = StubServer.start(8765);
        } catch (IOException busy) {
            server = StubServer.start(0);
        }
        // The server's actual base URL is published as server.url, and it differs from port 8765
        // when the fallback was used.
        System.setProperty("server.url", server.getBaseUrl());
        File dataDir = RuntimeEnvironment.getApplication().getDataDir();
        // Restores the kept app data before any activity is created; on the first run the state
        // directory does not exist and copy() does nothing.
        copy(appState.toPath(), dataDir.toPath());
        try {
            String name = System.getProperty("start.activity", "");
            // An empty value, or one that begins with ${, is treated as unset, and the launcher
            // activity is used.
            if (name.isEmpty() || name.startsWith("${")) {
                name = "com.telrovik.overtime.activity.LauncherActivity";
            }
            launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), resolve(name)));
            String steps = System.getProperty("start.steps", "");
            if (!steps.isEmpty() && !steps.startsWith("${")) {
                // Steps are split on ; and trimmed, so "click:OK ; back" plays two steps; empty
                // pieces from doubled or trailing separators are skipped by play().
                for (String step : steps.split(";")) {
                    play(step.trim());
                }
            }
            print();
        } finally {
            // Runs even when a step throws, so data written by the steps so far is kept for the
            // next run; the server is stopped only after the copy.
            copy(dataDir.toPath(), appState.toPath());
            server.stop();
        }
    }

    /**
     * Turns a short name into a class name. A name holding a dot anywhere but at its start is
     * taken as already full; otherwise all dots are removed and the packages activity,
     * loginAndVip.ui and fragment are tried in that order, with the first loadable class winning.
     * For example ".LauncherActivity" becomes com.telrovik.overtime.activity.LauncherActivity when
     * that class loads. Throws IllegalArgumentException when no package has it.
     */
    private static String resolve(String name) {
        if (name.contains(".") && !name.startsWith(".")) {
            return name;
        }
        String[] packages = {"activity", "loginAndVip.ui", "fragment"};
        for (String pkg : packages) {
            String candidate = "com.telrovik.overtime." + pkg + "." + name.replace(".", "");
            try {
                Class.forName(candidate);
                return candidate;
            } catch (ClassNotFoundException ignored) {
                // try the next package
            }
        }
        throw new IllegalArgumentException("unknown activity " + name + " (give its full class name)");
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        // The screen being replaced stays on the stack so it can come back when the new one
        // finishes (see settle).
        if (current != null) {
            below.push(current);
        }
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        // Fragments get a bare FragmentActivity host that is built and set up first, then a
        // no-argument instance is added to its content view with commitNow so the fragment's views
        // exist before settle; the intent's extras do not reach the fragment.
        if (Fragment.class.isAssignableFrom(type)) {
            // a tab fragment: shown in a plain host activity
            current = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ((FragmentActivity) current).getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, (Fragment) type.getDeclaredConstructor().newInstance()).commitNow();
        } else {
            // Activities are built with the intent itself so their extras reach them, and setup()
            // takes them through create, start and resume.
            current = Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup().get();
        }
        settle();
    }

    /**
     * Lets the screen load (requests post back to the main looper) and 0.6 s pass on its clock (the
     * launcher goes on after 0.5 s; a 1 s tip still shows), then follows the screens it opens.
     */
    private void settle() throws Exception {
        // Twenty rounds of draining the main looper, with a 50 ms real sleep between them, give
        // work on other threads about one second to post its results back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Both the application's and the current activity's start requests are read; when both
        // have one, the activity's is followed. At most one screen is launched here, but that
        // launch settles again and may chain further.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent fromActivity = shadowOf(current).getNextStartedActivity();
        if (fromActivity != null) {
            next = fromActivity;
        }
        if (next != null && next.getComponent() != null) {
            launch(next);
        }
        // Drops finished screens, returning to the nearest unfinished one below; the last screen
        // is kept even when finishing, so print() can report it as finishing.
        while (current.isFinishing() && !below.isEmpty()) {
            current = below.pop();
        }
    }

    /**
     * Steps other than click:, type:, day: and back, such as wait, do nothing but settle, which
     * lets time pass and follows any screen opened.
     */
    private void play(String step) throws Exception {
        if (step.isEmpty()) {
            return;
        }
        View root = foregroundRoot();
        if (step.startsWith("click:")) {
            // The text after click: is matched in full against text or content description; when
            // nothing matches, the run stops with IllegalArgumentException.
            View view = findText(root, step.substring(6));
            if (view == null) {
                throw new IllegalArgumentException("nothing shows the text " + step.substring(6));
            }
            AppTestBase.clickTarget(view).performClick();
        } else if (step.startsWith("type:")) {
            // Splits at the first = only, so the typed text may itself contain =; the part before
            // it is a view id name looked up in the current activity's resources, where 0 means no
            // such id.
            String[] parts = step.substring(5).split("=", 2);
            int id = current.getResources().getIdentifier(parts[0], "id", current.getPackageName());
            View view = id == 0 ? null : root.findViewById(id);
            if (!(view instanceof EditText)) {
                throw new IllegalArgumentException("no text field " + parts[0]);
            }
            ((EditText) view).setText(parts[1]);
        } else if (step.startsWith("day:")) {
            // Today's calendar with only the day of month replaced, so day:15 taps the 15th of the
            // current month; a non-number throws NumberFormatException.
            java.util.Calendar day = java.util.Calendar.getInstance();
            day.set(java.util.Calendar.DAY_OF_MONTH, Integer.parseInt(step.substring(4)));
            AppTestBase.tapDay(root, day);
        } else if (step.equals("back")) {
            current.onBackPressed();
        }
        settle();
    }

    /**
     * A dialog counts as foreground only while it is still showing; otherwise the current
     * activity's window is used.
     */
    private View foregroundRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return current.getWindow().getDecorView();
    }

    /** The first view showing the text (or an image's label, printed as <label>) that it or a parent makes clickable, else the first. */
    private static View findText(View root, String text) {
        // Matches are gathered in depth-first order; a match is preferred when it or any ancestor
        // is clickable, but the match itself is returned, not the clickable ancestor.
        List<View> found = new ArrayList<>();
        collectText(root, text, found);
        for (View view : found) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable()) {
                    return view;
                }
            }
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collectText(View root, String text, List<View> found) {
        // Invisible or gone views are skipped together with all their children.
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews are compared by their text and other views by content description, always as a
        // whole string.
        if (text.equals(String.valueOf(root instanceof TextView ? ((TextView) root).getText() : root.getContentDescription()))) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text, found);
            }
        }
    }

    private void print() {
        // The header names the current activity's class and marks it when it is finishing.
        StringBuilder out = new StringBuilder("\n==== foreground: ").append(current.getClass().getName())
                .append(current.isFinishing() ? " (finishing)" : "").append('\n');
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        for (String text : texts) {
            out.append("  ").append(text).append('\n');
        }
        // Dialog texts are listed after the activity's texts, and only while the latest dialog is
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("  -- dialog --\n");
            texts.clear();
            collect(dialog.getWindow().getDecorView(), texts);
            for (String text : texts) {
                out.append("  ").append(text).append('\n');
            }
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.append("  -- toast: ").append(toast).append('\n');
        }
        System.out.println(out.append("====\n"));
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Text is trimmed and line breaks become spaces, so each view prints on one line; an
            // empty EditText shows its hint in brackets instead, and views that stay empty are not
            // printed.
            String text = textView.getText().toString().trim();
            if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (!text.isEmpty()) {
                texts.add(text.replace('\n', ' '));
            }
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            texts.add("<" + view.getContentDescription() + ">");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Copies a directory tree over another, replacing files of the same name and leaving other
     * files in the target alone. Files.walk lists each directory before its contents, so target
     * directories exist before files go in; the root itself gives an empty relative path, which
     * resolves to the target root. Anything whose relative path starts with cache, such as
     * cache/x, is skipped. Nothing happens when the source is not a directory.
     */
    private static void copy(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path rel = from.relativize(path);
                if (rel.toString().startsWith("cache")) {
                    continue;
                }
                Path target = to.resolve(rel.toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
