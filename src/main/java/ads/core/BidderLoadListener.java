package ads.core;

/**
 * Listener a host sets for a bidding scene.
 */
public interface BidderLoadListener {
}
