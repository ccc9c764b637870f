/*
 * Supplies ViewPager pages that each show one image from a JSON object of paths. The constructor
 * flattens the object's values into a list, and each page's position indexes that list to build
 * the image's URL. Pages are inflated on demand, added to the pager, and removed when the pager
 * destroys them.
 */
package in.rallenix.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import in.rallenix.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Gallery pages for BuyGPSFragment: one image per value of the image-path object, in key order,
 * loaded from the server's file endpoint.
 */
public class CustomPagerGalleryAdapter extends PagerAdapter {

    private Context appContext;
    /**
     * One entry per value of the path object, each read as a string by optString; the pager shows
     * one page per entry.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    public CustomPagerGalleryAdapter(Context context, JSONObject jobjImagePaths) {
        this.appContext = context;
        Iterator<String> keys = jobjImagePaths.keys();
        while (keys.hasNext()) {
            imagePaths.add(jobjImagePaths.optString(keys.next()));
        }
        // The shared loader is set up with a default configuration before any page asks it to
        // display an image.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // Images are cached in memory and on disk, and the logo stands in while loading, on
        // failure and for an empty URI.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.final_logo).showImageOnFail(R.drawable.final_logo)
                .showImageOnLoading(R.drawable.final_logo)
                .build();
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view returned by instantiateItem is itself the key object, so an identity check
        // pairs a page with its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(appContext).inflate(R.layout.pager_gallery_item, container, false);
        ImageView imgGallery = (ImageView) page.findViewById(R.id.imgGallery);
        // Spaces in a file name are escaped, as the other screens do.
        String uri = ("https://api.example:3000/api/file/" + imagePaths.get(position)).replace(" ", "%20");
        imageLoader.displayImage(uri, imgGallery, options);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view, so removing it undoes the addView made in instantiateItem.
        container.removeView((View) object);
    }
}
