/*
 * Inflates a layout, registers itself with ShowMessage, then shows its dialog and toast.
 * setActivity runs first because both calls return early while no activity is set.
 */
package com.example;

import android.app.Activity;
import android.os.Bundle;

import fatal.fight.R;
import lk.ag.ShowMessage;

public class SecondActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abc_action_bar_up_container);
		ShowMessage.setActivity(this);
		ShowMessage.showDialog();
		ShowMessage.showToast();
	}
}
