package in.rallenix.utility;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * Appear animations for list rows.
 */
public class AnimationUtils {

	private static final long DURATION = 300;

	/** Grows the row vertically into place. */
	public static void scaleY(RecyclerView.ViewHolder holder) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(holder.itemView, "scaleY", 0.5f, 1f);
		animator.setDuration(DURATION);
		animator.start();
	}

	/** Grows the row in both directions into place. */
	public static void scaleXY(RecyclerView.ViewHolder holder) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(holder.itemView, "scaleX", 0.5f, 1f),
				ObjectAnimator.ofFloat(holder.itemView, "scaleY", 0.5f, 1f));
		set.setDuration(DURATION);
		set.start();
	}
}
