/*
 * Lists three banner size choices, each declared with a height value.
 */
package ads.core;

public enum BannerSize {
    HEIGHT_SMALL(50), HEIGHT_MEDIUM(90), HEIGHT_LARGE(250);

    BannerSize(int height) {
    }
}
