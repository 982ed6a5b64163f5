/*
 * A tappable AndEngine button shows a profile name and, when clicked, opens an Android dialog to
 * edit it. The click handler plays a sound and sets the activity's editorIsRunning flag so a
 * second tap is ignored. It then posts the dialog build to the UI thread. The dialog clears that
 * flag once it is shown or when Back is pressed. Confirming a changed, non-empty name updates the
 * label, the profile row in the database, the activity's name array at editorID and the welcome
 * text.
 */
package kidz.bwainy.bkiqtesto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class InputProfiler extends ButtonSprite implements ButtonSprite.OnClickListener {
	private final String mTitle = "Enter Your Name", mMessage = "Maximum 9 letters & numbers.\nPress 'OK' when done.";
	private BaseGameActivity mContext;
	private Text mText;
	private String mStringValue, enteredString;
	private boolean typeIsPassword = false;
	/**
	 * Zero-based profile slot: it is the index into arrayUserNames and, through updateProfile,
	 * becomes profID minus one.
	 */
	private int editorID;
	private final InputFilter filterSpecial;

	public InputProfiler(int pID, final float pX, final float pY, final TiledTextureRegion texture, String pString, Font font, final int textOffsetX, final int textOffsetY, final VertexBufferObjectManager vbo, BaseGameActivity context) {
		super(pX, pY, texture, vbo, null);
		editorID = pID;
		// Built empty with room for 9 characters, which matches the 9-character input limit in the
		// dialog.
		mText = new Text(textOffsetX, textOffsetY, font, "", 9, vbo);
		mStringValue = pString;
		mContext = context;

		attachChild(mText);
		setOnClickListener(this);
		setTextField(mStringValue);
		mText.setColor(0.37f, 0.37f, 0.37f);
		
		// Restrict Special Character
		filterSpecial = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					// A single character that is not a letter or digit rejects the whole inserted
					// chunk, because returning "" drops it; pasting "ab-c" inserts nothing, while
					// returning null keeps the source as typed.
					if (!Character.isLetterOrDigit(source.charAt(i))) {
						return "";
					}
				}
				return null;
			}
		};
	}

	public String getStringValue() {
		return mStringValue;
	}

	public boolean isPassword() {
		return typeIsPassword;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Requires the context to be a BKIQTestOActivity; the cast fails for any other activity.
		if (!((BKIQTestOActivity) mContext).editorIsRunning) {
			((BKIQTestOActivity) mContext).soundBtnClick.play();
			((BKIQTestOActivity) mContext).editorIsRunning = showTextInput();
			System.out.println("Running Editor");
		} else {
			System.out.println("Input is already running.");
		}
	}

	public void setAsPassword(boolean isPassword) {
		this.typeIsPassword = isPassword;
	}

	public void setTextField(String pString) {
		// The raw value is stored unmasked, so getStringValue and the dialog see the real text
		// while only the label is masked.
		mStringValue = pString;
		// setting the string if it's a password
		if (isPassword() && pString.length() > 0) {
			// Builds a row of asterisks as long as the name: for "abc" the format is "%03d", which
			// gives "000" and then "***".
			pString = String.format("%0" + pString.length() + "d", 0).replace("0", "*");
		}
		// setting the value into the text component
		mText.setText(pString);
	}

	/**
	 * Returns true as soon as the Runnable is posted, before the dialog exists; onClick stores
	 * that result in editorIsRunning.
	 */
	public Boolean showTextInput() {
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder alert;
				AlertDialog dialog;

				LinearLayout layOut = new LinearLayout(mContext);
				layOut.setOrientation(LinearLayout.VERTICAL);

				alert = new AlertDialog.Builder(mContext);
				alert.setTitle(mTitle);

				// Add the TextView
				final TextView myView = new TextView(mContext);
				myView.setText(mMessage);
				myView.setTextSize(14);
				myView.setGravity(Gravity.CENTER_HORIZONTAL);

				// Add the EditText
				final EditText editText = new EditText(mContext);
				editText.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
				editText.setTextSize(20);
				editText.setText(mStringValue);
				editText.setGravity(Gravity.CENTER_HORIZONTAL);
				// The length filter runs first and cuts input to 9 characters; filterSpecial then
				// checks what remains.
				editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(9), filterSpecial});

				if (isPassword()) {
					// This replaces the whole input type, so the no-suggestions flag is dropped in
					// password mode.
					editText.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				layOut.addView(myView);
				layOut.addView(editText);
				alert.setView(layOut);

				// set the listeners
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						enteredString = editText.getText().toString();
						// Empty entries and unchanged names are ignored, so no database write
						// happens for them.
						if (editText.getText().length() > 0 && !enteredString.equals(mStringValue)) {
							setTextField(enteredString);
							((BKIQTestOActivity) mContext).dbScore.updateProfile(enteredString, editorID);
							((BKIQTestOActivity) mContext).arrayUserNames[editorID] = enteredString;
							((BKIQTestOActivity) mContext).setWelcomeText();
						}
					}
				});
				// Cancel only dismisses the dialog, and the shown and stored name stay as they
				// were.
				alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});

				dialog = alert.create();
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
							((BKIQTestOActivity) mContext).soundBtnClickBack.play();
							((BKIQTestOActivity) mContext).editorIsRunning = false;
						}
						// Returning false lets the dialog continue its default Back handling,
						// which closes it.
						return false;
					}
				});

				dialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(DialogInterface dialog) {
						editText.requestFocus();
						// Selecting all text makes the first keystroke replace the old name.
						editText.selectAll();
						InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
						((BKIQTestOActivity) mContext).editorIsRunning = false;
					}
				});
				dialog.show();
			}
		});
		// if reach this far
		return true;
	}
}
