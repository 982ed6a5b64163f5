// Stand-in for the phone: runs BKIQTestOActivity inside Robolectric and plays a player's part,
// one command a line from standard input, printing the screen as text after each.
package kidz.bwainy.bkiqtesto;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Locale;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Phone {
	static final String COMMANDS = "commands: wait S, tap X Y, back, type TEXT, ok, cancel";
	BKIQTestOActivity activity;

	/** Starts the game and plays the commands of standard input; `mvn -q test-compile exec:java`. */
	public static void main(String[] args) {
		int code = 0;
		for (Failure failure : new JUnitCore().run(Phone.class).getFailures()) {
			System.err.println(failure.getTrace());
			code = 1;
		}
		System.exit(code);
	}

	@Test
	public void play() throws IOException {
		start();
		System.out.print("> start\n" + screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String said = command(line);
			System.out.print("> " + line + "\n" + (said.isEmpty() ? "" : said + "\n") + screen());
		}
	}

	/** Launches the game as the phone's launcher does. */
	public Phone start() {
		activity = Robolectric.buildActivity(BKIQTestOActivity.class).setup().get();
		return this;
	}

	/** Carries out one command; returns what the phone has to say about it, or "". */
	public String command(String line) {
		String[] words = line.trim().split("\\s+", 2);
		String argument = words.length > 1 ? words[1] : "";
		Dialog dialog = dialog();
		try {
			switch (words[0]) {
			case "wait":
				// Time here moves only when a command moves it: wait advances the main looper's
				// clock by S seconds and runs whatever falls due, where a real phone's clock runs
				// on by itself.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(argument) * 1000)));
				return "";
			case "tap":
				String[] point = argument.split("\\s+");
				if (point.length != 2) {
					return COMMANDS;
				}
				tap(Float.parseFloat(point[0]), Float.parseFloat(point[1]));
				break;
			case "back":
				for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
					KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
					if (dialog != null) {
						dialog.dispatchKeyEvent(event);
					} else {
						activity.dispatchKeyEvent(event);
					}
				}
				break;
			case "type":
				if (dialog == null) {
					return "no dialog shows";
				}
				// each letter goes in as a keyboard commits it, through the field's filters
				InputConnection keyboard = find(dialog.getWindow().getDecorView(), EditText.class).onCreateInputConnection(new EditorInfo());
				for (char letter : argument.toCharArray()) {
					keyboard.commitText(String.valueOf(letter), 1);
				}
				break;
			case "ok":
			case "cancel":
				if (dialog == null) {
					return "no dialog shows";
				}
				((AlertDialog) dialog).getButton(words[0].equals("ok") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
				break;
			default:
				return COMMANDS;
			}
		} catch (NumberFormatException e) {
			return COMMANDS;
		}
		// After any other command, only tasks already due run and no time passes, unlike on a real
		// phone.
		shadowOf(Looper.getMainLooper()).idle();
		return "";
	}

	/** A finger down and up at a camera point (0..480, 0..800), through the activity's view. */
	public void tap(float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Camera camera = activity.getEngine().getCamera();
		float px = x * view.getWidth() / camera.getWidth();
		float py = y * view.getHeight() / camera.getHeight();
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// Down and up share one timestamp and no move comes between them, so the tap lasts no
			// time, unlike a real finger.
			MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/** The name dialog while it shows, else null. */
	Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The screen as text: the visible entities of the scene, then of the HUD, then the dialog. */
	public String screen() {
		StringBuilder out = new StringBuilder();
		print(out, activity.getEngine().getScene(), "");
		if (activity.getEngine().getCamera().getHUD() != null) {
			print(out, activity.getEngine().getCamera().getHUD(), "");
		}
		Dialog dialog = dialog();
		if (dialog != null) {
			out.append("Dialog \"").append(shadowOf((AlertDialog) dialog).getTitle()).append("\"\n");
			View content = shadowOf((AlertDialog) dialog).getView();
			out.append("  \"").append(escape(find(content, TextView.class).getText())).append("\"\n");
			out.append("  [").append(find(dialog.getWindow().getDecorView(), EditText.class).getText()).append("]\n");
		}
		return out.toString();
	}

	private static void print(StringBuilder out, Entity entity, String indent) {
		if (!entity.isVisible()) {
			return;
		}
		Class<?> type = entity.getClass();
		while (type.isAnonymousClass()) {
			type = type.getSuperclass();
		}
		out.append(indent).append(type.getSimpleName());
		out.append(String.format(Locale.ENGLISH, " %.0f,%.0f", entity.getSceneX(), entity.getSceneY()));
		if (entity instanceof Text) {
			float[] c = entity.getColor();
			out.append(String.format(Locale.ENGLISH, " #%02X%02X%02X \"%s\"", (int) (c[0] * 255), (int) (c[1] * 255), (int) (c[2] * 255), escape(((Text) entity).getText())));
		} else if (entity instanceof Sprite) {
			out.append(' ').append(((Sprite) entity).getTextureRegion().getFileName());
			if (entity instanceof TiledSprite) {
				out.append(" tile ").append(((TiledSprite) entity).getCurrentTileIndex());
			}
		} else if (entity instanceof Rectangle) {
			out.append(String.format(Locale.ENGLISH, " %.0fx%.0f", ((Rectangle) entity).getWidth() * entity.getScaleX(), ((Rectangle) entity).getHeight()));
		}
		out.append('\n');
		for (int i = 0; i < entity.getChildCount(); i++) {
			print(out, entity.getChildByIndex(i), indent + "  ");
		}
	}

	private static String escape(CharSequence text) {
		return text.toString().replace("\n", "\\n");
	}

	/** The first view of a type in a view tree, or null. */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
