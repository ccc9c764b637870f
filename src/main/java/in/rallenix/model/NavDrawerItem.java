package in.rallenix.model;

/**
 * One row of the navigation drawer: a title, an icon resource (0 for none) and an optional
 * counter text. Used as a HashMap key by identity.
 */
public class NavDrawerItem {

    private String title;
    private int icon;
    private boolean isCounterVisible = false;
    private String count = "0";

    public NavDrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public NavDrawerItem(String title, int icon, boolean isCounterVisible, String count) {
        this.title = title;
        this.icon = icon;
        this.isCounterVisible = isCounterVisible;
        this.count = count;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return The icon resource id
     */
    public int getIcon() {
        return icon;
    }

    /**
     * @return Whether the counter is shown
     */
    public boolean getCounterVisibility() {
        return isCounterVisible;
    }

    /**
     * @return The counter text
     */
    public String getCount() {
        return count;
    }
}
