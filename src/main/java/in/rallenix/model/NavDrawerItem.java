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
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The icon resource id
     */
    public int getIcon() {
        return icon;
    }

    /**
     * @param icon The icon resource id
     */
    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * @return Whether the counter is shown
     */
    public boolean getCounterVisibility() {
        return isCounterVisible;
    }

    /**
     * @param isCounterVisible Whether the counter is shown
     */
    public void setCounterVisibility(boolean isCounterVisible) {
        this.isCounterVisible = isCounterVisible;
    }

    /**
     * @return The counter text
     */
    public String getCount() {
        return count;
    }

    /**
     * @param count The counter text
     */
    public void setCount(String count) {
        this.count = count;
    }
}
