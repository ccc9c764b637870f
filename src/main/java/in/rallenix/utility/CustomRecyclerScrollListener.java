package in.rallenix.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;

/**
 * Tracks how far the list has scrolled, clamped to 0..toolbar (action bar) height, and reports it
 * through onMoved so the caller can slide its toolbar away.
 */
public abstract class CustomRecyclerScrollListener extends RecyclerView.OnScrollListener {

	private final int toolbarHeight;
	private int toolbarOffset = 0;

	public CustomRecyclerScrollListener(Context context) {
		TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
		toolbarHeight = (int) a.getDimension(0, 0);
		a.recycle();
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		toolbarOffset += dy;
		if (toolbarOffset > toolbarHeight) {
			toolbarOffset = toolbarHeight;
		} else if (toolbarOffset < 0) {
			toolbarOffset = 0;
		}
		onMoved(toolbarOffset);
	}

	/** distance: 0 (toolbar fully shown) to the toolbar height (fully hidden). */
	public abstract void onMoved(int distance);
}
