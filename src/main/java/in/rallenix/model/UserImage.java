/*
 * Plain holder pairing an image string with an integer status.
 */
package in.rallenix.model;

public class UserImage {
    public String image;
    public int status;
}
