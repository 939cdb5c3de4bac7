package unnamed;

/** Stand-in for the Google Mobile Ads banner sizes, in dp. */
public final class AdSizes {
    public static final AdSizes bannerSize = new AdSizes(320, 50);
    public static final AdSizes smallBannerSize = new AdSizes(300, 50);

    public final int width;
    public final int height;

    private AdSizes(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
