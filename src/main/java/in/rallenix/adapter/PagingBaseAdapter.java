/*
 * Base for list adapters that page data in: subclasses read the shared items list, and each append
 * or clear refreshes attached views through notifyDataSetChanged.
 */
package in.rallenix.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingBaseAdapter<T> extends BaseAdapter{

	protected List<T> items;

	public PagingBaseAdapter() {
		items = new ArrayList<T>();
	}
	
	/**
	 * Keeps the caller's list itself, so addMoreItems and removeAllItems also change that list.
	 */
	public PagingBaseAdapter(List<T> items) {
		this.items = items;
	}

	public void addMoreItems(List<T> newItems){
		items.addAll(newItems);
        notifyDataSetChanged();
	}
	
	public void addMoreItems(ArrayList<T> newItems){
		items.addAll(newItems);
        notifyDataSetChanged();
	}
	
	public void removeAllItems(){
		items.clear();
		notifyDataSetChanged();
	}
}
