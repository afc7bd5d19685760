/*
 * Every gesture starts from savedMatrix, a snapshot taken at the first finger's down or the second
 * finger's down. Each move rebuilds matrix from that snapshot plus the total change since then, so
 * small errors never pile up. The fields mode, start, mid, oldDist and oldRotation carry the
 * gesture's state from one touch event to the next.
 */
package com.vm.janmashtamiframes;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the photo under the frame through its ImageView's image matrix (scale type matrix): one
 * finger drags it, two fingers pinch to zoom it and twist to rotate it about their midpoint.
 */
public class Rotation_Draging_Zooming implements View.OnTouchListener {
	/**
	 * mode goes back to NONE when any finger lifts, so moves from a remaining finger do nothing
	 * until the next down.
	 */
	static final int NONE = 0, DRAG = 1, ZOOM = 2;

	public Matrix matrix = new Matrix();
	public Matrix savedMatrix = new Matrix();
	public int mode = NONE;
	public PointF start = new PointF();
	public PointF mid = new PointF();
	public float oldDist, oldRotation;

	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Starts from the view's current matrix, so a new drag continues from where the last
			// gesture left the photo.
			matrix.set(view.getImageMatrix());
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			oldRotation = rotation(event);
			savedMatrix.set(matrix);
			mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
			mode = ZOOM;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag's offset is measured from the down point: down at (10,10) then a move to
			// (110,130) gives a translation of (100,120).
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM && oldDist > 0) {
				// Ratio of the current span to the starting span: a span of 100 at the start and
				// 200 now gives 2, applied about mid.
				float scale = spacing(event) / oldDist;
				matrix.set(savedMatrix);
				matrix.postScale(scale, scale, mid.x, mid.y);
				// Turns by the change in angle; going from level fingers to upright fingers turns
				// the photo 90 degrees.
				matrix.postRotate(rotation(event) - oldRotation, mid.x, mid.y);
			}
			break;
		}
		// Applied after every event; down and up leave matrix unchanged, so they reapply the same
		// matrix.
		view.setImageMatrix(matrix);
		return true;
	}

	/** The distance between the first two fingers. */
	static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** The angle of the line through the first two fingers, in degrees. */
	static float rotation(MotionEvent event) {
		double dx = event.getX(1) - event.getX(0);
		double dy = event.getY(1) - event.getY(0);
		// Lies between -180 and 180, so a difference of 358 in onTouch turns the photo the same as
		// -2 would.
		return (float) Math.toDegrees(Math.atan2(dy, dx));
	}
}
