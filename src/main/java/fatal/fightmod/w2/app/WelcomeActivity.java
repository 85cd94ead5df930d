package fatal.fightmod.w2.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import fatal.fightmod.w2.view.CountDownView;

/**
 * 欢迎界面: the countdown in its top right corner opens the PSTART screen.
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(this);
		setContentView(layout);
		CountDownView.add2Layout(this, layout);
	}
}
