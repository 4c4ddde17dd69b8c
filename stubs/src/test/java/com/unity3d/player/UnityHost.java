// Stand-in for the Unity engine that hosts the game (not rebuilt), and the start of the program:
// under Robolectric it starts the StubServer and MainActivity, then takes lines from standard
// input: "<Method> [argument]" calls that public method of the current activity, "fill <text>..."
// types into the front dialog's fields, "click <label>" presses its button, "open <url>" follows a
// link in its WebView and "back" cancels it. After each line it waits for the replies and prints
// the new log lines, toasts, the front dialog, the page its WebView loaded and whether the
// activity finished. Tests drive the game through start() and step() the same way.
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.ralretor.fy.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(UnityHost.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		System.out.print(start());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; !UnityPlayer.currentActivity.isFinishing() && (line = in.readLine()) != null;) {
			if (!line.trim().isEmpty()) {
				System.out.println("> " + line);
				System.out.print(step(line.trim()));
			}
		}
	}

	/** Starts the server and a new MainActivity; returns what start-up showed. */
	public static String start() throws Exception {
		StubServer.start();
		int logs = ShadowLog.getLogs().size();
		int toasts = shownToasts().size();
		Robolectric.buildActivity(MainActivity.class).setup();
		return report(logs, toasts);
	}

	/** Carries out one line as Unity or the player would; returns what it showed. */
	public static String step(String line) throws Exception {
		int logs = ShadowLog.getLogs().size();
		int toasts = shownToasts().size();
		String[] words = line.split(" ", 2);
		String arg = words.length > 1 ? words[1] : "";
		Dialog front = front();
		if (words[0].equals("fill")) {
			List<EditText> fields = views(front.getWindow().getDecorView(), EditText.class, new ArrayList<EditText>());
			String[] texts = arg.split(" ");
			for (int i = 0; i < texts.length; i++) {
				fields.get(i).setText(texts[i]);
			}
		} else if (words[0].equals("click")) {
			for (Button button : views(front.getWindow().getDecorView(), Button.class, new ArrayList<Button>())) {
				if (button.isShown() && button.getText().toString().equals(arg)) {
					button.performClick();
				}
			}
		} else if (words[0].equals("open")) {
			WebView web = views(front.getWindow().getDecorView(), WebView.class, new ArrayList<WebView>()).get(0);
			if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, arg)) {
				web.loadUrl(arg);
			}
		} else if (words[0].equals("back")) {
			front.cancel();
		} else {
			call(words[0], arg);
		}
		return report(logs, toasts);
	}

	private static void call(String name, String arg) throws Exception {
		for (Method method : UnityPlayer.currentActivity.getClass().getMethods()) {
			if (method.getName().equals(name)) {
				Class<?>[] types = method.getParameterTypes();
				method.invoke(UnityPlayer.currentActivity, types.length == 0 ? new Object[0]
						: new Object[] { types[0] == int.class ? (Object) Integer.parseInt(arg) : arg });
				return;
			}
		}
		throw new IllegalArgumentException("no method " + name);
	}

	/** Waits until the main looper is idle and no Volley request is on its way. */
	private static void settle() throws InterruptedException {
		for (int quiet = 0, round = 0; quiet < 5 && round < 1500; round++) {
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
			Thread[] threads = new Thread[Thread.activeCount() + 16];
			for (int i = Thread.enumerate(threads) - 1; i >= 0; i--) {
				busy |= (threads[i] instanceof NetworkDispatcher || threads[i] instanceof CacheDispatcher)
						&& threads[i].getState() == Thread.State.RUNNABLE;
			}
			shadowOf(Looper.getMainLooper()).idle();
			quiet = busy ? 0 : quiet + 1;
			Thread.sleep(20);
		}
	}

	private static String report(int logs, int toasts) throws InterruptedException {
		settle();
		StringBuilder out = new StringBuilder();
		List<ShadowLog.LogItem> items = ShadowLog.getLogs();
		for (ShadowLog.LogItem item : items.subList(logs, items.size())) {
			out.append(item.tag).append(": ").append(item.msg).append('\n');
		}
		List<Toast> shown = shownToasts();
		for (Toast toast : shown.subList(toasts, shown.size())) {
			out.append("toast: ").append((Object) ReflectionHelpers.getField(shadowOf(toast), "text")).append('\n');
		}
		Dialog front = front();
		if (front instanceof AlertDialog) {
			out.append("dialog: ").append(text(shadowOf((AlertDialog) front).getTitle())).append(" | ")
					.append(text(shadowOf((AlertDialog) front).getMessage())).append(" |");
			for (Button button : views(front.getWindow().getDecorView(), Button.class, new ArrayList<Button>())) {
				if (button.isShown()) {
					out.append(' ').append(button.getText());
				}
			}
			out.append('\n');
		} else if (front != null) {
			for (WebView web : views(front.getWindow().getDecorView(), WebView.class, new ArrayList<WebView>())) {
				out.append("web: ").append(shadowOf(web).getLastLoadedUrl()).append('\n');
			}
		}
		if (UnityPlayer.currentActivity.isFinishing()) {
			out.append("activity: finished\n");
		}
		return out.toString();
	}

	private static List<Toast> shownToasts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
	}

	private static Dialog front() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	private static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				views(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
		return found;
	}

	private static String text(CharSequence value) {
		return value == null ? "" : value.toString();
	}
}
