/*
 * Draws a light grey circle behind centred countdown text. When the count reaches zero or the view
 * is tapped, it starts the activity whose class name comes from the "PSTART" application meta-data
 * and finishes the host activity. add2Layout builds the view, starts the count at 3 and pins it,
 * 35dp square, in the top-right corner of a parent, while runTimer reposts itself once a second.
 * The view's context must be an Activity because finish casts it.
 */
package fatal.fightmod.w2.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fatal.fightmod.w2.utils.DisplayUtils;

/**
 * 倒计时视图
 */
public class CountDownView extends TextView {

	private Paint mPaint = new Paint();
	private int mIndex;

	public CountDownView(Context ctx) {
		super(ctx);
		
		mPaint.setAntiAlias(true);// 抗锯齿
		mPaint.setDither(true);
		mPaint.setColor(Color.LTGRAY);
		setGravity(Gravity.CENTER);
		this.setTextSize(14);
		this.setTextColor(this.getResources().getColor(android.R.color.white));
		this.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// The radius is half the width, so the circle fills the view only when the view is square,
		// as add2Layout sizes it.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, mPaint);
		canvas.restore();
		// The superclass draws after the circle, so the text sits on top of it.
		super.onDraw(canvas);
	}

	/**
	 * 添加到右上角
	 */
	public final static CountDownView add2Layout(final Context ctx, final ViewGroup vg) {
		final CountDownView countDown = new CountDownView(ctx);
		countDown.mIndex = 3;
		// The first tick has no delay, so "3s" appears at once; "2s", "1s" and "0s" follow a
		// second apart, and then finish runs.
		countDown.runTimer(countDown.mIndex, 0);

		final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dip2px(ctx, 35), DisplayUtils.dip2px(ctx, 35));
		layoutParams.rightMargin = DisplayUtils.dip2px(ctx, 25);
		layoutParams.topMargin = DisplayUtils.dip2px(ctx, 25);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		vg.addView(countDown, layoutParams);
		return countDown;
	}

	private void runTimer(final int index, long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				CountDownView.this.mIndex = index;
				CountDownView.this.setText(index + "s");
				if (index > 0) {
					runTimer(index - 1, 1000);
				} else {
					finish();
				}
			}

		}, delayMillis);
	}
	
	private void finish(){
		// A tap has already finished the activity, so the later zero tick returns here instead of
		// launching a second time.
		if (((Activity)this.getContext()).isFinishing()) {
			return;// 已点击跳转过，倒计时结束时不再跳转
		}
		String className = "";
		try {
			ApplicationInfo appInfo = this.getContext().getPackageManager()
					.getApplicationInfo(this.getContext().getPackageName(), PackageManager.GET_META_DATA);
			className = appInfo.metaData.getString("PSTART");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		//创建跳转意图
        Intent intent = new Intent();
        intent.setClassName(this.getContext(), className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.getContext().startActivity(intent);
        ((Activity)this.getContext()).finish();
	}
}
