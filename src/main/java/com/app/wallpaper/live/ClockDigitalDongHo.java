/*
 * Renders a digital clock as a bitmap. Hour and minute images are cut from a number sheet into
 * small bitmaps, trimmed of blank side columns, and shown in ImageViews of an inflated layout. A
 * colon shows on even seconds and hides on odd ones. init refreshes those views from the current
 * time and does nothing until the sheet, loaded asynchronously, has set numberBitmap. getBitmap
 * then lays the view out at screen size and draws it into one reused bitmap, sized from the
 * layout's declared width and height.
 */
package com.app.wallpaper.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.wallpaper.App;
import com.app.wallpaper.util.BitmapListener;
import com.vellelix.kingwallpaper.wallpaper.R;

import java.util.Calendar;

public class ClockDigitalDongHo {
	/**
	 * SIZE_NUMBER is 150, so each cell is 150 px square and the sheet is requested at 1200 x 1200,
	 * eight cells a side.
	 */
	private static final int SIZE_CLOCK = 450;
	private static final int SIZE_NUMBER = SIZE_CLOCK / 3;
	private int width, height;

	private final View viewClock;
	private final View layoutClockDigital;
	private final ImageView imgBG, imgHour, imgMinute, img2Cham;
	private final Bitmap bitmap, bitmapHour, bitmapMinute, bitmap2Cham;
	private final Canvas canvas, canvasHour, canvasMinute, canvas2Cham;
	private Bitmap numberBitmap;
	private final Context context;
	/**
	 * minute_old starts at -1 so the first init always draws the digits; second_old starts at 0,
	 * so second 0 on the first call leaves the colon untouched.
	 */
	private int minute_old = -1,  second_old;
	private Calendar calendar;

	public ClockDigitalDongHo(Context context) {
		this.context = context;
		bitmapHour = Bitmap.createBitmap(SIZE_NUMBER, SIZE_NUMBER, Bitmap.Config.ARGB_8888);
		bitmapMinute = Bitmap.createBitmap(SIZE_NUMBER, SIZE_NUMBER, Bitmap.Config.ARGB_8888);
		bitmap2Cham = Bitmap.createBitmap(SIZE_NUMBER, SIZE_NUMBER, Bitmap.Config.ARGB_8888);

		canvasHour = new Canvas(bitmapHour);
		canvasMinute = new Canvas(bitmapMinute);
		canvas2Cham = new Canvas(bitmap2Cham);

		viewClock = LayoutInflater.from(context).inflate(R.layout.item_live_clock_digital, null);
		layoutClockDigital = viewClock.findViewById(R.id.item_clock_digital_layout);
		// These params size the output bitmap below, so they must be positive pixel values; the
		// match and wrap constants are negative, and createBitmap rejects them.
		width = layoutClockDigital.getLayoutParams().width;
		height = layoutClockDigital.getLayoutParams().height;

		imgBG = viewClock.findViewById(R.id.item_clock_digital_bg);
		imgHour = viewClock.findViewById(R.id.item_clock_digital_hour);
		imgMinute = viewClock.findViewById(R.id.item_clock_digital_min);
		img2Cham = viewClock.findViewById(R.id.item_clock_digital_2cham);

		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);

		// Until this callback sets numberBitmap, init returns early and the digit views stay
		// empty.
		App.getInstance().loadImageBitmap("file:///android_asset/number.png", SIZE_NUMBER * 8, SIZE_NUMBER * 8, new BitmapListener() {
			@Override
			public void onResult(Bitmap bitmap) {
				numberBitmap = bitmap;
			}
		});


	}

	// The number sheet is a grid of 8 cells per row, SIZE_NUMBER pixels each
	private void drawNumber(int number, Canvas canvas, Rect dstRect) {
		Rect srcRect = new Rect();
		// Cells are read row-major. For example, 23 gives column 7, row 2, so the source rect runs
		// from (1050, 300) to (1200, 450).
		int column = number % 8;
		int row = number / 8;
		srcRect.left = column * SIZE_NUMBER;
		srcRect.top = row * SIZE_NUMBER;
		srcRect.right = srcRect.left + SIZE_NUMBER;
		srcRect.bottom = srcRect.top + SIZE_NUMBER;
		canvas.drawBitmap(numberBitmap, srcRect, dstRect, null);
	}

	private void draw2Cham(Canvas canvas, Rect dstRect) {
		Rect srcRect = new Rect();
		// The colon is the cell at column 5, row 7, the slot drawNumber would use for 61, beyond
		// any hour or minute value.
		srcRect.left = SIZE_NUMBER * 5;
		srcRect.top = SIZE_NUMBER * 7;
		srcRect.right = SIZE_NUMBER * 6;
		srcRect.bottom = SIZE_NUMBER * 8;
		canvas.drawBitmap(numberBitmap, srcRect, dstRect, null);
	}

	public void init() {
		if (numberBitmap == null) {
			return;
		}
		updateTime();
		// Hour comes from HOUR_OF_DAY, so cells 0 to 23 serve hours and 0 to 59 serve minutes.
		float hour = calendar.get(Calendar.HOUR_OF_DAY);
		float minute = calendar.get(Calendar.MINUTE);
		float second = calendar.get(Calendar.SECOND);

		// Vẽ số
		Rect dstRect = new Rect();
		dstRect.left = 0;
		dstRect.top = 0;
		dstRect.right = SIZE_NUMBER;
		dstRect.bottom = SIZE_NUMBER;
		// Digits are redrawn only when the minute changes; the hour is redrawn at the same time,
		// which covers an hour rollover since the minute changes with it.
		if (minute != minute_old) {
			// Filling with transparent in MULTIPLY mode multiplies every pixel by zero, which
			// clears the cell before the new digit is drawn.
			canvasHour.drawColor(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);
			canvasMinute.drawColor(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);
			minute_old = (int) minute;
			drawNumber((int) hour, canvasHour, dstRect);
			drawNumber((int) minute, canvasMinute, dstRect);
			// Trimming removes blank side columns so the hour and minute images sit close
			// together.
			Bitmap b1 = createTrimmedBitmap(bitmapHour);
			Bitmap b2 = createTrimmedBitmap(bitmapMinute);
			float rw1 = b1.getWidth() * 1.0f / b1.getHeight();
			float rw2 = b2.getWidth() * 1.0f / b2.getHeight();
			imgHour.setImageBitmap(b1);
			imgMinute.setImageBitmap(b2);

			// Each view keeps its layout height and gets a width from the trimmed aspect ratio; a
			// 63 x 150 trim in a 100 px tall view gives width 42.
			imgHour.getLayoutParams().width = (int) (imgHour.getLayoutParams().height * rw1);
			imgMinute.getLayoutParams().width = (int) (imgMinute.getLayoutParams().height * rw2);

		}
		if (second != second_old) {
			second_old = (int) second;
			// Odd seconds set a transparent resource and even seconds show the colon, so it blinks
			// once per second as long as init runs at least that often.
			if (second_old % 2 == 1) {
				img2Cham.setImageResource(R.color.transparent);
			} else {
				draw2Cham(canvas2Cham, dstRect);
				img2Cham.setImageBitmap(bitmap2Cham);

			}
		}
	}

	// Cuts the transparent columns on the left and right, keeping a 2px margin
	private Bitmap createTrimmedBitmap(Bitmap sourceBitmap) {

		int height = sourceBitmap.getHeight();
		int width = sourceBitmap.getWidth();
		// firstX tracks the leftmost column holding a non-transparent pixel; lastX tracks the
		// smallest distance from the right edge, width minus that column's index.
		int firstX = width;
		int lastX = width;

		for (int i = 0; i < width; i++)
			for (int j = 0; j < height; j++)
				if (sourceBitmap.getPixel(i, j) != Color.TRANSPARENT) {
					if (i < firstX)
						firstX = i;
					if (width - i < lastX)
						lastX = width - i;
				}

		// Example: width 150 with ink in columns 40 to 99 gives firstX 40, moved to 38, and lastX
		// 51, so the crop is 150 - 38 - 51 + 2 = 63 px wide, covering columns 38 to 100.
		if (firstX > 2) {
			firstX = firstX - 2;
		}

		return Bitmap.createBitmap(sourceBitmap, firstX, 0, width - firstX - lastX + 2, height);

	}
	private void updateTime() {
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		// One Calendar is reused and reset to the current time on each call instead of creating a
		// new one per tick.
		calendar.setTimeInMillis(System.currentTimeMillis());
	}

	public Bitmap getBitmap() {
		// Clears the reused output bitmap, measures and lays out the view at screen size, and
		// draws it. The same Bitmap object is returned each time, so a caller's copy changes on
		// the next call.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		viewClock.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		viewClock.measure(metrics.widthPixels, metrics.heightPixels);
		viewClock.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
		viewClock.buildDrawingCache();
		viewClock.draw(canvas);
		return bitmap;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}
}
