package in.rallenix.model;

import java.io.Serializable;

/**
 * Held by a posting; the app reads none of its keys.
 */
public class ContactPersonPaymentAtPickupLocation implements Serializable {

}
