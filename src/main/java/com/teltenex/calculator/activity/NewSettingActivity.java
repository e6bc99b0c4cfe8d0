/*
 * Runs the calculator's settings screen, which keeps the voice, shake and science switches and two
 * seek bars in sync with stored preferences. onCreate reads the theme index and then initViews
 * paints each switch from its stored flag and binds the bars: the volume bar holds a 0–100 percent
 * saved as "volume_1" and mapped onto the music stream, and the number bar saves a 1–10 value as
 * "number_1". Clicks in onClick flip a flag, repaint its switch and broadcast some changes.
 * Samsung volume keys go through volumeUp and volumeDown, and a confirmed logout makes
 * onBackPressed return result -1.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teltenex.calculator.App;
import com.teltenex.calculator.MainActivity;
import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.ThemeHelper;
import com.teltenex.accounts.view.CustomAlertDialog;

import app.settings.AppPreferences;

import r3.AccountManager;
import app.account.UserInfo;

import callback.ResultCallback;

public class NewSettingActivity extends Activity implements View.OnClickListener{
	private Button voiceButton,shakeButton;
	private SeekBar volumeSeekBar,numberSeekBar;
	private TextView volumeText,numberText;
	private Button scienceButton;
	private AppPreferences settings;
	private AudioManager audioManager;
	/**
	 * Stays 100 only if the audio service is unavailable; otherwise initViews replaces it with the
	 * music stream's maximum step count, which the percent-to-step conversions multiply by.
	 */
	private int maxVolume = 100;
	/**
	 * Set in initViews from MainActivity.originalVolume and written back to the music stream when
	 * voice is switched off.
	 */
	private int defaultVolume;
	private Button logoutButton;
	private int themeIndex;
	// true while the seek bar is moved by the volume keys, so the system volume UI is shown
	private boolean keyPressed;
	/**
	 * Set only by the confirmed logout dialog; onBackPressed reads it to choose the result code.
	 */
	private boolean loggedOut = false;


	/**
	 * Sets RESULT_OK (-1) only after a logout, so the caller can tell a logout from a plain
	 * return.
	 */
	public void onBackPressed(){
		if(loggedOut){
			setResult(-1);
		}
		finish();
		overridePendingTransition(R.anim.enter_activity,R.anim.enter_anim);
	}
	public void onClick(View v){
		switch (v.getId()){
			case R.id.btn_return:
				onBackPressed();
				break;
			case R.id.science_default:
				// This loads the theme's switch drawables so switchCloseDrawable is current for
				// themes 4 and up. Themes 0 to 3 use fixed resources instead.
				ThemeHelper.applyThemeDrawables(this,themeIndex);
				// Each switch case follows the same rule: themes 0 to 3 get fixed drawables and
				// themes 4 and up get ThemeHelper's drawables loaded just above.
				if(settings.isScience()){
					settings.setScience(false);
					if(themeIndex < 4)
						scienceButton.setBackgroundResource(R.mipmap.window_close_ph);
					else
						scienceButton.setBackgroundDrawable(ThemeHelper.switchCloseDrawable);
				}else {
					settings.setScience(true);
					if (themeIndex == 0) {
						scienceButton.setBackgroundResource(R.drawable.user_theme_open_1);
					} else if (themeIndex == 1) {
						scienceButton.setBackgroundResource(R.drawable.user_theme_open_2);
					} else if (themeIndex == 2) {
						scienceButton.setBackgroundResource(R.drawable.voice_open_brief_3);
					} else if (themeIndex == 3) {
						scienceButton.setBackgroundResource(R.drawable.voice_open_brief_4);
					} else
						scienceButton.setBackgroundDrawable(ThemeHelper.switchOpenDrawable);

				}
				break;
			case R.id.btn_shake:{
				ThemeHelper.applyThemeDrawables(this,themeIndex);
				if(settings.isShake()){
					settings.setShake(false);
					if(themeIndex < 4)
						shakeButton.setBackgroundResource(R.mipmap.window_close_ph);
					else
						shakeButton.setBackgroundDrawable(ThemeHelper.switchCloseDrawable);
				}else{
					settings.setShake(true);
					if(themeIndex == 0) {
						shakeButton.setBackgroundResource(R.drawable.user_theme_open_1);
					}
					else if(themeIndex == 1) {
						shakeButton.setBackgroundResource(R.drawable.user_theme_open_2);
					}
					else if(themeIndex == 2)
						shakeButton.setBackgroundResource(R.drawable.voice_open_brief_3);
					else if(themeIndex == 3)
						shakeButton.setBackgroundResource(R.drawable.voice_open_brief_4);
					else
						shakeButton.setBackgroundDrawable(ThemeHelper.switchOpenDrawable);
				}
				// Sent after the stored shake flag has changed, so any receiver reads the new
				// value.
				sendBroadcast(new Intent("toChangeShake"));
				break;
			}
			case R.id.btn_voice:
				ThemeHelper.applyThemeDrawables(this,themeIndex);
				AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
				if(settings.isVoice()){
					// Turning voice off puts the music stream back to the volume captured at
					// setup, then restoreSystemVolume applies that same value through the
					// activity's own AudioManager.
					if (audio != null)
						audio.setStreamVolume(AudioManager.STREAM_MUSIC,defaultVolume,AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
					settings.setVoice(false);
					if(themeIndex < 4)
						voiceButton.setBackgroundResource(R.mipmap.window_close_ph);
					else
						voiceButton.setBackgroundDrawable(ThemeHelper.switchCloseDrawable);
					restoreSystemVolume();
				}else{
					// Turning voice on converts the saved percent to stream steps; with the
					// default 35 and a 15-step stream, round(0.35 × 15) = round(5.25) = 5.
					SharedPreferences share = getSharedPreferences("volume", MODE_PRIVATE);
					int value = share.getInt("volume_1",35);
					if (audio != null)
						audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(value / 100f * audio.getStreamMaxVolume((AudioManager.STREAM_MUSIC))),AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
					settings.setVoice(true);
					if(themeIndex == 0){
						voiceButton.setBackgroundResource(R.drawable.user_theme_open_1);
					}
					else if(themeIndex == 1)
						voiceButton.setBackgroundResource(R.drawable.user_theme_open_2);
					else if(themeIndex == 2)
						voiceButton.setBackgroundResource(R.drawable.voice_open_brief_3);
					else if(themeIndex == 3)
						voiceButton.setBackgroundResource(R.drawable.voice_open_brief_4);
					else
						voiceButton.setBackgroundDrawable(ThemeHelper.switchOpenDrawable);
					// Called after setVoice(true), so refreshVolume's isVoice check passes and the
					// bar and label also show the saved percent.
					refreshVolume();
				}
				sendBroadcast(new Intent("voice_action"));
				break;
			case R.id.setting_feedback:{
				Intent intent = new Intent(this,FeedBackActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.enter_activity,R.anim.return_activity);
				break;
			}
			// The OK button runs the logout; the cancel button only closes the dialog.
			case R.id.login_return:
				CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
				builder.setTitle("提示").setMessage("退出将清除账号信息，是否确定要退出？")
						.setCancelable(false).setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								loggedOut = true;
								AccountManager sessionManager = new AccountManager(NewSettingActivity.this);
								// The account is read before clearAccount so its access token can
								// still go to the logout call.
								UserInfo user = sessionManager.getAccount();
								sessionManager.clearAccount();
								sendBroadcast(new Intent("doudou.action.account.logout"));
								sessionManager.logout(NewSettingActivity.this, user.getAccessToken(), new ResultCallback() {
									@Override
									public void onSuccess() {
									}
									@Override
									public void onFailure() {
									}
								});
								// Leaves the screen with loggedOut already true, so the caller
								// receives result -1.
								onBackPressed();
							}
						}).setNegativeButton(R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
							}
						}).create().show();
				break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_net_setting);
		settings = new AppPreferences(this);
		// The theme index must be read before initViews, which uses it to pick every switch
		// background.
		themeIndex = settings.getThemeIndex(this);
		initViews();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// volume keys move the in-app volume bar on Samsung devices and are consumed everywhere
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (Build.MANUFACTURER.equalsIgnoreCase("samsung"))
				volumeUp();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (Build.MANUFACTURER.equalsIgnoreCase("samsung"))
				volumeDown();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Looks up the views, paints each switch from its stored flag and binds both seek bars to the
	 * "volume" preferences file.
	 */
	private void initViews() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.setting_feedback).setOnClickListener(this);
		voiceButton = (Button)findViewById(R.id.btn_voice);
		voiceButton.setOnClickListener(this);
		// Loads ThemeHelper's switch drawables once for all three switches, before any of them is
		// painted.
		ThemeHelper.applyThemeDrawables(this,themeIndex);
		if(!settings.isVoice()){
			if(themeIndex < 4)
				voiceButton.setBackgroundResource(R.mipmap.window_close_ph);
			else
				voiceButton.setBackgroundDrawable(ThemeHelper.switchCloseDrawable);
		}
		else{
			if(themeIndex == 0)
				voiceButton.setBackgroundResource(R.drawable.user_theme_open_1);
			else if(themeIndex == 1)
				voiceButton.setBackgroundResource(R.drawable.user_theme_open_2);
			else if(themeIndex == 2)
				voiceButton.setBackgroundResource(R.drawable.voice_open_brief_3);
			else if(themeIndex == 3)
				voiceButton.setBackgroundResource(R.drawable.voice_open_brief_4);
			else
				voiceButton.setBackgroundDrawable(ThemeHelper.switchOpenDrawable);
		}

		shakeButton = (Button)findViewById(R.id.btn_shake);
		shakeButton.setOnClickListener(this);
		if(!settings.isShake()){
			if(themeIndex < 4)
				shakeButton.setBackgroundResource(R.mipmap.window_close_ph);
			else
				shakeButton.setBackgroundDrawable(ThemeHelper.switchCloseDrawable);
		}
		else{
			if(themeIndex == 0)
				shakeButton.setBackgroundResource(R.drawable.user_theme_open_1);
			else if(themeIndex == 1)
				shakeButton.setBackgroundResource(R.drawable.user_theme_open_2);
			else if(themeIndex == 2)
				shakeButton.setBackgroundResource(R.drawable.voice_open_brief_3);
			else if(themeIndex == 3)
				shakeButton.setBackgroundResource(R.drawable.voice_open_brief_4);
			else
				shakeButton.setBackgroundDrawable(ThemeHelper.switchOpenDrawable);
		}
		scienceButton = (Button)findViewById(R.id.science_default);
		scienceButton.setOnClickListener(this);
		if(!settings.isScience()){
			if(themeIndex < 4)
				scienceButton.setBackgroundResource(R.mipmap.window_close_ph);
			else
				scienceButton.setBackgroundDrawable(ThemeHelper.switchCloseDrawable);
		}else{
			if(themeIndex == 0)
				scienceButton.setBackgroundResource(R.drawable.user_theme_open_1);
			else if(themeIndex == 1)
				scienceButton.setBackgroundResource(R.drawable.user_theme_open_2);
			else if(themeIndex == 2)
				scienceButton.setBackgroundResource(R.drawable.voice_open_brief_3);
			else if(themeIndex == 3)
				scienceButton.setBackgroundResource(R.drawable.voice_open_brief_4);
			else
				scienceButton.setBackgroundDrawable(ThemeHelper.switchOpenDrawable);
		}
		volumeSeekBar = (SeekBar) findViewById(R.id.seek_bar);
		volumeText = (TextView) findViewById(R.id.adjust_volume);
		numberSeekBar = (SeekBar) findViewById(R.id.seek_bar_number);
		numberText = (TextView) findViewById(R.id.adjust_number);
		logoutButton = (Button)findViewById(R.id.login_return);
		logoutButton.setOnClickListener(this);
		// The logout button is wired to onClick but hidden here, so the dialog only appears if
		// something makes it visible again.
		logoutButton.setVisibility(View.GONE);

		// One preferences file, "volume", holds both the volume percent and the number value.
		final SharedPreferences share = getSharedPreferences("volume", MODE_PRIVATE);
		int curVolumeProcess = share.getInt("volume_1",35);
		volumeText.setText(""+curVolumeProcess);
		volumeSeekBar.setProgress(curVolumeProcess);
		if (audioManager == null)
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (null != audioManager)
			maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Read once at setup, so the value restored later is the one MainActivity held when this
		// screen opened.
		defaultVolume = MainActivity.originalVolume;
		
		volumeSeekBar .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			// Runs for touch moves and for setProgress calls from refreshVolume and the volume
			// keys, and saves every value. The stream changes only while voice is on, and the
			// system volume UI shows only when a volume key caused the change.
			public synchronized void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				volumeText.setText(progress+"");
				if (audioManager != null && settings.isVoice())
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(progress / 100f * maxVolume),keyPressed ? AudioManager.FLAG_SHOW_UI : AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				SharedPreferences.Editor editor = share.edit();
				editor.putInt("volume_1",progress);
				editor.apply();
				// Clears the key flag after each change, so a later drag does not show the system
				// volume UI.
				keyPressed = false;
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
				keyPressed = false;
				// While a finger is on the bar, App.flagI stays false. It returns to true
				// on release.
				App.flagI = false;
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				App.flagI = true;
			}
		});
		
		// A stored value above 10 is shown as 10; it is saved again only when the bar reports a
		// change.
		int curNumberProcess = share.getInt("number_1",10);
		if(curNumberProcess>10){
			curNumberProcess=10;
		}
		
		numberText.setText(""+curNumberProcess);
		// The bar runs from 0 and the value from 1, so a stored 10 sets progress 9.
		numberSeekBar.setProgress(curNumberProcess-1);

		numberSeekBar
		.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Converts back from the bar's 0-based progress: progress 0 saves 1 and progress 9
				// saves 10.
				int value = progress + 1;
				numberText.setText(""+value);
				SharedPreferences.Editor editor = share.edit();
				editor.putInt("number_1",value);
				editor.apply();
			}
		
			public void onStartTrackingTouch(SeekBar seekBar) {}
	
			public void onStopTrackingTouch(SeekBar seekBar) {}
	});
	}
	/**
	 * Puts the music stream back to the volume captured at setup; the saved percent is kept.
	 */
	private void restoreSystemVolume() {
		if (audioManager != null)
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,defaultVolume,AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}
	/**
	 * Shows the saved percent on the bar and label and, while voice is on, sets the music stream
	 * to match it.
	 */
	private void refreshVolume() {
		SharedPreferences share = getSharedPreferences("volume", MODE_PRIVATE);
		int curVolumeProcess = share.getInt("volume_1",35);
		volumeText.setText(""+curVolumeProcess);
		volumeSeekBar.setProgress(curVolumeProcess);
		if (settings.isVoice())
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(curVolumeProcess / 100f * maxVolume),AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}

	/**
	 * Each key press moves the bar by 7 percent: from 5, max(5 − 7, 0) = 0.
	 */
	public synchronized void volumeDown() {
		if(volumeSeekBar!=null){
			// The flag set here makes the next onProgressChanged use FLAG_SHOW_UI. When the bar is
			// already at a bound, setProgress reports no change, so the flag stays set until the
			// next change or touch clears it.
			keyPressed = true;
			int value = Math.max(volumeSeekBar.getProgress() - 7, 0);
			// The two-argument setProgress, which takes an animate flag set to false here, exists
			// only from Android N; older versions use the one-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				volumeSeekBar.setProgress(value, false);
			} else {
				volumeSeekBar.setProgress(value);
			}
		}
	}

	public synchronized void volumeUp() {
		if(volumeSeekBar!=null){
			keyPressed = true;
			// Capped at the bar's top, so from 96 the bar goes to min(103, 100) = 100.
			int value = Math.min(volumeSeekBar.getProgress() + 7, 100);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				volumeSeekBar.setProgress(value, false);
			} else {
				volumeSeekBar.setProgress(value);
			}
		}
	}
}
