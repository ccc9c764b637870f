/*
 * Callback contract whose single no-argument method, onLoadMore, implementers supply.
 */
package in.rallenix.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
