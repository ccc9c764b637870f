/*
 * Names the shared preference keys for the notification badge flag and its count.
 */
package in.rallenix.Constant;

public class PreferenceString {

	public static final String NOTIFICATION_BADGE = "notification_badge";
	public static final String NOTIFICATION_BADGE_COUNT = "notification_badge_count";
}
