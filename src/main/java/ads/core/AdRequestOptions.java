package ads.core;

/**
 * Extra options of a splash or offerwall request.
 */
public class AdRequestOptions {
}
