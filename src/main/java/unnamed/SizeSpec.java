package unnamed;

/**
 * A requested image size. A side that is zero or less is left to the image's own size.
 */
public class SizeSpec {
    private int width;
    private int height;

    public SizeSpec(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
