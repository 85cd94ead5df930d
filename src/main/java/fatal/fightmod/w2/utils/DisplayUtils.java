package fatal.fightmod.w2.utils;

import android.content.Context;

public class DisplayUtils {

	/** Converts dp to pixels by the display's density. */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
