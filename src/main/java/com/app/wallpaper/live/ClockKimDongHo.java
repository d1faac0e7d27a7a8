/*
 * Renders an analog clock face into an 800-pixel square bitmap from four images: a face and hour,
 * minute and second hands. The first constructor fills them by asynchronous loads, and the
 * setBitmap_ methods can also set them. Each init call wipes the bitmap, then redraws the face
 * with the hands rotated to the current time plus the hour and minute offsets. Callers call init
 * before getBitmap to get a fresh frame, and nothing is drawn until all four images are set.
 */
package com.app.wallpaper.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.app.wallpaper.App;
import com.app.wallpaper.util.DrawableListener;

import java.util.Calendar;

public class ClockKimDongHo {
    private Context context;
    private Bitmap bitmap;
    private Canvas canvas;
    private Calendar calendar;
    /**
     * All four images are stretched over the full square, and the hands are rotated about its
     * center.
     */
    private Drawable background, kim_gio, kim_phut, kim_giay;
    /**
     * Offsets that updateTime adds to the current time; they stay zero with the first constructor.
     */
    private int timeAdd_Gio = 0, timeAdd_Phut = 0;
    private int sizeClock = 800;

    public ClockKimDongHo(Context context) {
        this.context = context;


        // The bitmap is sizeClock square, the size every image below is drawn at.
        bitmap = Bitmap.createBitmap(sizeClock, sizeClock,
                Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        // Each listener runs when its load finishes, so the fields stay null and init draws
        // nothing until every one of them has run.
        App.getInstance().loadImageDrawable("file:///android_asset/Buibay/widget_bg.png", sizeClock, sizeClock, new DrawableListener() {
            @Override
            public void onResult(Drawable drawable) {
                background = drawable;
            }
        });

        App.getInstance().loadImageDrawable("file:///android_asset/Buibay/widget_kim_gio.png", sizeClock, sizeClock, new DrawableListener() {
            @Override
            public void onResult(Drawable drawable) {
                kim_gio = drawable;
            }
        });


        App.getInstance().loadImageDrawable("file:///android_asset/Buibay/widget_kim_phut.png", sizeClock, sizeClock, new DrawableListener() {
            @Override
            public void onResult(Drawable drawable) {
                kim_phut = drawable;
            }
        });


        App.getInstance().loadImageDrawable("file:///android_asset/Buibay/widget_kim_giay.png", sizeClock, sizeClock, new DrawableListener() {
            @Override
            public void onResult(Drawable drawable) {
                kim_giay = drawable;
            }
        });
    }

    /**
     * Sets only the offsets; the four images are supplied through the setBitmap_ methods.
     */
    public ClockKimDongHo(Context context, int timeAdd_Gio, int timeAdd_Phut) {
        this.context = context;
        this.timeAdd_Gio = timeAdd_Gio;
        this.timeAdd_Phut = timeAdd_Phut;
        this.canvas = new Canvas();
    }

    public void setBitmap_BG(Context context, Bitmap bitmap) {
        this.background = new BitmapDrawable(context.getResources(), bitmap);
    }

    public void setBitmap_Gio(Context context, Bitmap bitmap) {
        this.kim_gio = new BitmapDrawable(context.getResources(), bitmap);
    }

    public void setBitmap_Phut(Context context, Bitmap bitmap) {
        this.kim_phut = new BitmapDrawable(context.getResources(), bitmap);
    }

    public void setBitmap_Giay(Context context, Bitmap bitmap) {
        this.kim_giay = new BitmapDrawable(context.getResources(), bitmap);
    }

    public void init() {

        // A transparent color with MULTIPLY multiplies every pixel's alpha and color by zero,
        // wiping the previous frame even when the null check below returns.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);

        if (background == null || kim_gio == null || kim_phut == null || kim_giay == null)
            return;
        background.setBounds(0, 0, sizeClock, sizeClock);
        background.draw(canvas);
        canvas.save();
        updateTime();
        // HOUR is the hour within the half-day, 0 to 11, which matches a twelve-hour face.
        float hour = calendar.get(Calendar.HOUR);
        float minute = calendar.get(Calendar.MINUTE);
        float second = calendar.get(Calendar.SECOND);
        float millis = calendar.get(Calendar.MILLISECOND);
        // The hour hand turns 30 degrees per hour plus 0.5 per minute, the minute hand 6 per
        // minute plus 0.1 per second, and the second hand 6 per second plus 0.006 per millisecond;
        // at 3:30:00 the hour hand sits at 105 and the minute hand at 180.
        float deg_gio = hour * 360 / 12 + 30f * minute / 60;
        float deg_phut = minute * 360 / 60 + 6f * second / 60;
        float deg_giay = second * 360 / 60 + 6f * millis / 1000;

        canvas.rotate(deg_gio, sizeClock / 2f, sizeClock / 2f);
        kim_gio.setBounds(0, 0, sizeClock, sizeClock);
        kim_gio.draw(canvas);

        // Rotations accumulate on the canvas, so each hand turns by its difference from the
        // previous angle to land at its absolute one; restore undoes the total.
        canvas.rotate(deg_phut - deg_gio, sizeClock / 2f, sizeClock / 2f);
        kim_phut.setBounds(0, 0, sizeClock, sizeClock);
        kim_phut.draw(canvas);

        canvas.rotate(deg_giay - deg_phut, sizeClock / 2f, sizeClock / 2f);
        kim_giay.setBounds(0, 0, sizeClock, sizeClock);
        kim_giay.draw(canvas);

        canvas.restore();
    }

    private void updateTime() {
        if (calendar == null)
            calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Calendar.add carries into larger fields, so 10:50 plus 20 minutes becomes 11:10.
        calendar.add(Calendar.HOUR, timeAdd_Gio);
        calendar.add(Calendar.MINUTE, timeAdd_Phut);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getSizeClock() {
        return sizeClock;
    }
}
