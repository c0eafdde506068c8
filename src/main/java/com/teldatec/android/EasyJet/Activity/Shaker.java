/*
 * Runs a screen that waits for the device to be shaken, then shows random letters on ten text
 * boards before they settle on a city name taken from the launching intent. The accelerometer
 * listener moves shakerState from 0 to 1 to 2 to 3. It arms on the first reading, starts a
 * RandomThread on the first jolt, and tells that thread to stop once the device has been still for
 * over a second. The thread is handed the handler and the updateChar runnable, which redraws the
 * boards according to state. This file itself only moves state from 0 to 1; other values arrive
 * through setState. Pausing the activity finishes it, which also stops the thread's sound if a
 * thread was started.
 */
package com.teldatec.android.EasyJet.Activity;

import android.app.Activity;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldatec.android.EasyJet.R;
import com.teldatec.android.EasyJet.Utils;
import com.teldatec.android.Thread.RandomThread;

import java.util.Random;

/**
 * Shaker activity.
 * Screen where shaking the device rolls random letters on the boards,
 * which then settle one by one on the city name.
 */
public class Shaker extends Activity {

	/**
	 * State of the activity.
	 */
	private int state = 0;

	/**
	 * First character.
	 */
	private char firstCurChar = 'A';

	/**
	 * Second character.
	 */
	private char secondCurChar = 'A';

	/**
	 * Third character.
	 */
	private char thirdCurChar = 'A';

	/**
	 * Fourth character.
	 */
	private char fourthCurChar = 'A';

	/**
	 * Fifth character.
	 */
	private char fifthCurChar = 'A';

	/**
	 * Sixth character.
	 */
	private char sixthCurChar = 'A';

	/**
	 * Seventh character.
	 */
	private char seventhCurChar = 'A';

	/**
	 * Eighth character.
	 */
	private char eighthCurChar = 'A';

	/**
	 * Nineth character.
	 */
	private char ninethCurChar = 'A';

	/**
	 * Tenth character.
	 */
	private char tenthCurChar = 'A';

	/**
	 * City name.
	 */
	private String city = null;

	/**
	 * First board.
	 */
	private TextView _first;

	/**
	 * Second board.
	 */
	private TextView _second;

	/**
	 * Third board.
	 */
	private TextView _third;

	/**
	 * Fourth board.
	 */
	private TextView _fourth;

	/**
	 * Fifth board.
	 */
	private TextView _fifth;

	/**
	 * Sixth board.
	 */
	private TextView _sixth;

	/**
	 * Seventh board.
	 */
	private TextView _seventh;

	/**
	 * Eighth board.
	 */
	private TextView _eighth;

	/**
	 * Nineth board.
	 */
	private TextView _nineth;

	/**
	 * Tenth board.
	 */
	private TextView _tenth;

	/**
	 * First layout, hidden once the name is displayed.
	 */
	private FrameLayout Tps1;

	/**
	 * Second layout, shown once the name is displayed.
	 */
	private FrameLayout Tps2;

	/**
	 * Handler used to update the UI.
	 */
	private Handler handler = new Handler();

	/**
	 * Sensor manager.
	 */
	private SensorManager mSensorManager = null;

	/**
	 * Shaker state engine.
	 */
	private int shakerState = 0;

	/**
	 * Update char.
	 */
	private final Runnable updateChar = new Runnable() {
		// Runs through the handler, so the TextView writes happen here. Each state redraws the
		// boards from the *CurChar fields, which change elsewhere through the setters. State 0
		// draws fresh random letters and moves on to 1; no other state is changed here.
		public void run() {
			// 0: start rolling, 1: rolling, 20-29: letters settle one by one, 40: quit
			if (state == 0) {
				initializeResult();
				state = 1;
			} else if (state == 1) {
				updateResult();
			} else if (state == 20) {
				// State 20 redraws all ten boards with their current letters, like updateResult,
				// without revealing any city letter.
				_first.setText("" + firstCurChar);
				_second.setText("" + secondCurChar);
				_third.setText("" + thirdCurChar);
				_fourth.setText("" + fourthCurChar);
				_fifth.setText("" + fifthCurChar);
				_sixth.setText("" + sixthCurChar);
				_seventh.setText("" + seventhCurChar);
				_eighth.setText("" + eighthCurChar);
				_nineth.setText("" + ninethCurChar);
				_tenth.setText("" + tenthCurChar);
			} else if (state == 21) {
				// From 21 to 29, state 20+n fixes board n on the city's n-th letter and redraws
				// only the boards after it. Earlier boards are not touched, so they keep the
				// letters fixed in previous states. charAt(0), charAt(1) and charAt(2) run
				// unguarded here and in 22 and 23, so city needs at least three characters.
				_first.setText("" + city.charAt(0));
				_second.setText("" + secondCurChar);
				_third.setText("" + thirdCurChar);
				_fourth.setText("" + fourthCurChar);
				_fifth.setText("" + fifthCurChar);
				_sixth.setText("" + sixthCurChar);
				_seventh.setText("" + seventhCurChar);
				_eighth.setText("" + eighthCurChar);
				_nineth.setText("" + ninethCurChar);
				_tenth.setText("" + tenthCurChar);
			} else if (state == 22) {
				_second.setText("" + city.charAt(1));
				_third.setText("" + thirdCurChar);
				_fourth.setText("" + fourthCurChar);
				_fifth.setText("" + fifthCurChar);
				_sixth.setText("" + sixthCurChar);
				_seventh.setText("" + seventhCurChar);
				_eighth.setText("" + eighthCurChar);
				_nineth.setText("" + ninethCurChar);
				_tenth.setText("" + tenthCurChar);
			} else if (state == 23) {
				_third.setText("" + city.charAt(2));
				_fourth.setText("" + fourthCurChar);
				_fifth.setText("" + fifthCurChar);
				_sixth.setText("" + sixthCurChar);
				_seventh.setText("" + seventhCurChar);
				_eighth.setText("" + eighthCurChar);
				_nineth.setText("" + ninethCurChar);
				_tenth.setText("" + tenthCurChar);
			} else if (state == 24) {
				// From the fourth board on, a city too short for the board leaves it showing its
				// last drawn letter. For example, with a four-letter city, state 25 skips the
				// fifth board, and it keeps the fifthCurChar drawn in state 24 from then on.
				if (city.length() > 3) {
					_fourth.setText("" + city.charAt(3));
				}
				_fifth.setText("" + fifthCurChar);
				_sixth.setText("" + sixthCurChar);
				_seventh.setText("" + seventhCurChar);
				_eighth.setText("" + eighthCurChar);
				_nineth.setText("" + ninethCurChar);
				_tenth.setText("" + tenthCurChar);
			} else if (state == 25) {
				if (city.length() > 4) {
					_fifth.setText("" + city.charAt(4));
				}
				_sixth.setText("" + sixthCurChar);
				_seventh.setText("" + seventhCurChar);
				_eighth.setText("" + eighthCurChar);
				_nineth.setText("" + ninethCurChar);
				_tenth.setText("" + tenthCurChar);
			} else if (state == 26) {
				if (city.length() > 5) {
					_sixth.setText("" + city.charAt(5));
				}
				_seventh.setText("" + seventhCurChar);
				_eighth.setText("" + eighthCurChar);
				_nineth.setText("" + ninethCurChar);
				_tenth.setText("" + tenthCurChar);
			} else if (state == 27) {
				if (city.length() > 6) {
					_seventh.setText("" + city.charAt(6));
				}
				_eighth.setText("" + eighthCurChar);
				_nineth.setText("" + ninethCurChar);
				_tenth.setText("" + tenthCurChar);
			} else if (state == 28) {
				if (city.length() > 7) {
					_eighth.setText("" + city.charAt(7));
				}
				_nineth.setText("" + ninethCurChar);
				_tenth.setText("" + tenthCurChar);
			} else if (state == 29) {
				if (city.length() > 8) {
					_nineth.setText("" + city.charAt(8));
				}
				// The tenth board shows tenthCurChar, which RandomThread has settled on the city's
				// tenth letter (or '-') by its last redraw in this state.
				_tenth.setText("" + tenthCurChar);
				// The two layouts are swapped only here, after the last board has been drawn.
				Tps1.setVisibility(View.INVISIBLE);
				Tps2.setVisibility(View.VISIBLE);

			} else if (state == 40) {
				// State 40 closes the screen, and the overridden finish also stops the thread's
				// sound.
				finish();
			}

		}
	};

	/**
	 * Random thread.
	 */
	private RandomThread randomThread = null;

	/**
	 * Event listener.
	 */
	private final SensorListener mListener = new SensorListener() {

		/**
		 * Previous position.
		 */
		private float[] mPrev = new float[3];

		/**
		 * Last gesture time. 
		 */
		private long mLastGestureTime;

		// Accuracy changes are ignored.
		public void onAccuracyChanged(int sensor, int accuracy) {

		}

		@SuppressWarnings("deprecation")
		public void onSensorChanged(int sensor, float[] values) {
			// Deltas are taken against the previous reading, and a change above 3.0 on any single
			// axis counts as a shake. mPrev starts at zero, but the first reading cannot trigger,
			// because shakerState is still 0 then.
			float dx = values[0] - mPrev[0];
			float dy = values[1] - mPrev[1];
			float dz = values[2] - mPrev[2];
			long now = SystemClock.uptimeMillis();
			if (((Math.abs(dx) > 3.0F)
					|| (Math.abs(dy) > 3.0F)
					|| (Math.abs(dz) > 3.0F))
					&& shakerState == 1) {
				// le SENSOR vient d'etre shaker
				launchRandom();
				// State 2 means rolling. While in 2, the shake test above fails, so every later
				// reading goes to the else branch.
				shakerState = 2;
				mLastGestureTime = now;
			} else {
				// Stillness is measured from the last shake-strength reading. For example, a shake
				// at 0 ms with jolts until 800 ms stops the roll on the first reading after 1800
				// ms. State 3 is never left, so a screen rolls only once.
				if (shakerState == 2
						&& now - mLastGestureTime > 1000L) {

					if (randomThread != null) {
						randomThread.setContinu(false);
					}
					// le sensor s'est arrêter assez longtemps
					shakerState = 3;
					mLastGestureTime = now;
				} else if (shakerState == 2
						&& ((Math.abs(dx) > 3.0F)
								|| (Math.abs(dy) > 3.0F) || (Math
								.abs(dz) > 3.0F))) {
					// les movement sont encore la.
					mLastGestureTime = now;
				}

			}
			// The reading is stored after the checks, so the next reading compares against this
			// one.
			mPrev[0] = values[0];
			mPrev[1] = values[1];
			mPrev[2] = values[2];

			// Arming comes after the shake check, so the very first reading only sets the
			// baseline.
			if (shakerState == 0) {
				shakerState = 1;
				mLastGestureTime = now;
			}

		}
	};

	/**
	 * The sensor service is fetched before fillView, but listener registration waits for onResume.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		fillView();
	}

	/**
	 * Retourne une caractère aléatoire, décalée de offset.
	 * 
	 * @param offset
	 *            décalage du caractère.
	 * @return le caractère.
	 */
	public char randomChar(final int offset) {
		// The generator is seeded with the current time, so calls within the same millisecond pick
		// the same base letter and differ only by their offsets. The offset is added to the
		// letter, and if the sum leaves 'A'..'Z' the result becomes offset + 'A' + 1 instead. For
		// example, 'X' with offset 5 gives 93, past 'Z', so the result is 'A' + 6 = 'G'.
		Random r = new Random(System.currentTimeMillis());
		char res = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(r.nextInt("ABCDEFGHIJKLMNOPQRSTUVWXYZ"
				.length()));
		res += offset;

		if (res < 'A' || res > 'Z') {
			res = 1;// bidouille pour decaler le caractère
			res = (char) (offset + 'A' + res);
		}
		return res;
	}

	/**
	 * Fill view.
	 */
	public void fillView() {
		// view
		city = this.getIntent().getExtras().getString("name");
		// initialisation de la vue
		setContentView(R.layout.shaker);
		// Tps1 and Tps2 are swapped by state 29 in updateChar.
		Tps1 = (FrameLayout) findViewById(R.id.Tps1);
		Tps2 = (FrameLayout) findViewById(R.id.Tps2);

		// Labels come from Utils.getMessages() under shaker_* keys. The Ville label shows the city
		// read from the intent extra "name" above, and getExtras() is used without a null check,
		// so the launcher must supply extras.
		TextView secouer = (TextView) findViewById(R.id.Secouer);
		secouer.setText(Utils.getMessages().get("shaker_1"));
		TextView attente = (TextView) findViewById(R.id.Attente);
		attente.setText(Utils.getMessages().get("shaker_4"));
		TextView depart = (TextView) findViewById(R.id.Depart);
		depart.setText(Utils.getMessages().get("shaker_3"));
		TextView vil = (TextView) findViewById(R.id.Ville);
		vil.setText(city);
		_first = (TextView) this.findViewById(R.id.FirstLetter);
		_second = (TextView) this.findViewById(R.id.SecLetter);
		_third = (TextView) this.findViewById(R.id.ThirdLetter);
		_fourth = (TextView) this.findViewById(R.id.FourthLetter);
		_fifth = (TextView) this.findViewById(R.id.FifthLetter);
		_sixth = (TextView) this.findViewById(R.id.SixthLetter);
		_seventh = (TextView) this.findViewById(R.id.SeventhLetter);
		_eighth = (TextView) this.findViewById(R.id.EighthLetter);
		_nineth = (TextView) this.findViewById(R.id.NinethLetter);
		_tenth = (TextView) this.findViewById(R.id.TenthLetter);
		// Every board shows "?" until the first state 0 redraw.
		_first.setText("?");
		_second.setText("?");
		_third.setText("?");
		_fourth.setText("?");
		_fifth.setText("?");
		_sixth.setText("?");
		_seventh.setText("?");
		_eighth.setText("?");
		_nineth.setText("?");
		_tenth.setText("?");

	}

	/**
	 * Initialize result.
	 */
	private void initializeResult() {

		// Each board gets a different offset, so boards drawn in the same millisecond still
		// differ. If an exception occurs, it is printed and the remaining boards keep their
		// previous text.
		try {

			firstCurChar = this.randomChar(1);
			_first.setText("" + firstCurChar);
			secondCurChar = this.randomChar(5);
			_second.setText("" + secondCurChar);
			thirdCurChar = this.randomChar(6);
			_third.setText("" + thirdCurChar);
			fourthCurChar = this.randomChar(7);
			_fourth.setText("" + fourthCurChar);
			fifthCurChar = this.randomChar(8);
			_fifth.setText("" + fifthCurChar);
			sixthCurChar = this.randomChar(3);
			_sixth.setText("" + sixthCurChar);
			seventhCurChar = this.randomChar(2);
			_seventh.setText("" + seventhCurChar);
			eighthCurChar = this.randomChar(9);
			_eighth.setText("" + eighthCurChar);
			ninethCurChar = this.randomChar(4);
			_nineth.setText("" + ninethCurChar);
			tenthCurChar = this.randomChar(12);
			_tenth.setText("" + tenthCurChar);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Update result value.
	 */
	private void updateResult() {
		// Used while state is 1 to push the current letters onto all ten boards.
		_first.setText("" + firstCurChar);
		_second.setText("" + secondCurChar);
		_third.setText("" + thirdCurChar);
		_fourth.setText("" + fourthCurChar);
		_fifth.setText("" + fifthCurChar);
		_sixth.setText("" + sixthCurChar);
		_seventh.setText("" + seventhCurChar);
		_eighth.setText("" + eighthCurChar);
		_nineth.setText("" + ninethCurChar);
		_tenth.setText("" + tenthCurChar);
	}

	/**
	 * Launch random.
	 */
	protected void launchRandom() {
		// The thread receives this activity twice, along with the handler, updateChar and the
		// city. Only the shakerState 1 branch calls this, and that state is left right after, so
		// one thread is started per screen.
		randomThread = new RandomThread(this, handler, updateChar, city, this);
		randomThread.start();
	}

	/**
	 * Registers for accelerometer readings each time the screen resumes; onStop removes the
	 * registration.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		int sensorType = SensorManager.SENSOR_ACCELEROMETER;
		mSensorManager.registerListener(mListener, sensorType,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	/**
	 * The listener is unregistered before the superclass stop.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onStop() {
		mSensorManager.unregisterListener(mListener);
		super.onStop();
	}

	/**
	 * Any pause finishes the activity, so each shake sequence belongs to a single visit of the
	 * screen.
	 */
	@Override
	protected void onPause() {

		super.onPause();
		finish();
	}

	/**
	 * Stops the thread's sound before finishing; if no shake ever started a thread, nothing is
	 * stopped.
	 */
	@Override
	public void finish() {
		if (randomThread != null) {
			randomThread.getSoundthread().stopSound();
		}
		
		super.finish();
	}

	/**
	 * The state accessors let code holding this activity choose which stage updateChar draws next.
	 */
	public int getState() {
		return state;
	}

	public void setState(final int state) {
		this.state = state;
	}

	/**
	 * These are per-board letter accessors. updateChar reads the fields directly, so a value set
	 * here shows on the next redraw.
	 */
	public char getFirstCurChar() {
		return firstCurChar;
	}

	public void setFirstCurChar(final char firstCurChar) {
		this.firstCurChar = firstCurChar;
	}

	public char getSecondCurChar() {
		return secondCurChar;
	}

	public void setSecondCurChar(final char secondCurChar) {
		this.secondCurChar = secondCurChar;
	}

	public char getThirdCurChar() {
		return thirdCurChar;
	}

	public void setThirdCurChar(final char thirdCurChar) {
		this.thirdCurChar = thirdCurChar;
	}

	public char getFourthCurChar() {
		return fourthCurChar;
	}

	public void setFourthCurChar(final char fourthCurChar) {
		this.fourthCurChar = fourthCurChar;
	}

	public char getFifthCurChar() {
		return fifthCurChar;
	}

	public void setFifthCurChar(final char fifthCurChar) {
		this.fifthCurChar = fifthCurChar;
	}

	public char getSixthCurChar() {
		return sixthCurChar;
	}

	public void setSixthCurChar(final char sixthCurChar) {
		this.sixthCurChar = sixthCurChar;
	}

	public char getSeventhCurChar() {
		return seventhCurChar;
	}

	public void setSeventhCurChar(final char seventhCurChar) {
		this.seventhCurChar = seventhCurChar;
	}

	public char getEighthCurChar() {
		return eighthCurChar;
	}

	public void setEighthCurChar(final char eighthCurChar) {
		this.eighthCurChar = eighthCurChar;
	}

	public char getNinethCurChar() {
		return ninethCurChar;
	}

	public void setNinethCurChar(final char ninethCurChar) {
		this.ninethCurChar = ninethCurChar;
	}

	public char getTenthCurChar() {
		return tenthCurChar;
	}

	public void setTenthCurChar(final char tenthCurChar) {
		this.tenthCurChar = tenthCurChar;
	}

	/**
	 * Setting city after fillView does not change the Ville label, but later states 21 to 29 read
	 * the new value.
	 */
	public String getCity() {
		return city;
	}

	public void setCity(final String city) {
		this.city = city;
	}

	
}
