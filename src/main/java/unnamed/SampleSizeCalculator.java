/*
 * Works out how much to shrink a bitmap when it is decoded for display, using Universal Image
 * Loader's size and scale types. A cap taken from the GL maximum texture size is cached once per
 * class load and shared by every method. Every path of calculateSampleSize finishes in
 * findSampleSize, which raises the proposed sample size until the source fits under that cap, so
 * the result respects both the target and the texture limit. resolveTargetSize fills in unset
 * target dimensions, and calculateScaleFactor turns the source and target into a float factor that
 * keeps the aspect ratio.
 */
package unnamed;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

final class SampleSizeCalculator {

    /**
     * A square cap, set in the static block and never changed afterwards.
     */
    private static ImageSize maxSize;

    static {
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        int maxBitmapDimension = maxTextureSize[0];
        // Never below 2048: a smaller reported limit, including 0, is raised to 2048, while a
        // larger one such as 4096 is kept.
        maxBitmapDimension = Math.max(maxBitmapDimension, 2048);
        maxSize = new ImageSize(maxBitmapDimension, maxBitmapDimension);
    }

    // Raises the sample size until the scaled image fits within the maximum texture size.
    private static int findSampleSize(int srcWidth, int srcHeight, int scale, boolean powerOfTwoScale) {
        int maxWidth = maxSize.getWidth();
        int maxHeight = maxSize.getHeight();
        // Needs a starting scale of at least 1, which is why callers clamp with scale < 1 ? 1 :
        // scale. With a cap of 2048, a 5000x3000 source starting at scale 1 ends at 4 when
        // doubling, because at 2 it is still 2500 wide; stepping by one, it ends at 3, where the
        // width of 1666 fits.
        while ((srcWidth / scale) > maxWidth || (srcHeight / scale) > maxHeight) {
            if (powerOfTwoScale) {
                scale *= 2;
            } else {
                scale++;
            }
        }
        return scale;
    }

    public static int calculateInSampleSize(ImageSize srcSize) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int maxWidth = maxSize.getWidth();
        int maxHeight = maxSize.getHeight();
        // Takes the ceiling of each axis ratio and keeps the larger one: 5000x3000 with a cap of
        // 2048 gives max(3, 2) = 3.
        int scale = Math.max((int) Math.ceil((float) srcWidth / maxWidth), (int) Math.ceil((float) srcHeight / maxHeight));
        return scale;
    }

    public static int calculateSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType,
                                          boolean powerOfTwoScale) {
        // Read once, so every branch below sees the same value.
        boolean isDebugEnabled = DebugFlags.enabled;
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        int scale;
        switch (scaleType) {
            case FIT_INSIDE:
                // With the flag off, the scale doubles until both half-dimensions divided by it
                // fit the target. For 4000x3000 into 500x500 the halves are 2000x1500, and the
                // scale goes 1, 2, 4, stopping when 500 and 375 both fit.
                if (powerOfTwoScale) {
                    int halfWidth = srcWidth / 2;
                    int halfHeight = srcHeight / 2;
                    scale = 1;

                    while (true) {
                        int factor;
                        if (halfWidth / scale <= targetWidth) {
                            int halfHeightScaled = halfHeight / scale;
                            if (isDebugEnabled) {
                                scale = halfHeightScaled;
                                factor = targetHeight;
                            } else if (halfHeightScaled <= targetHeight) {
                                return findSampleSize(srcWidth, srcHeight, scale < 1 ? 1 : scale, powerOfTwoScale);
                            } else {
                                factor = 2;
                            }
                        } else {
                            factor = 2;
                        }
                        scale *= factor;
                        if (isDebugEnabled) {
                            break;
                        }
                    }
                }
                // Without power-of-two steps the larger integer ratio is used: 4000x3000 into
                // 500x500 gives max(8, 6) = 8. Target dimensions must be positive here, or the
                // division throws.
                scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
                if (!isDebugEnabled) {
                    return findSampleSize(srcWidth, srcHeight, scale < 1 ? 1 : scale, powerOfTwoScale);
                }
                break;
            case CROP:
                // CROP starts from 1 and is refined by the steps below.
                scale = 1;
                break;
            default:
                // Other scale types only cap the sample size by the texture limit.
                return findSampleSize(srcWidth, srcHeight, 1, powerOfTwoScale);
        }
        if (powerOfTwoScale) {
            int halfWidth = srcWidth / 2;
            int halfHeight = srcHeight / 2;
            // Doubles while both half-dimensions still exceed the target and stops once either
            // fits: 4000x3000 into 500x1000 goes from 1 to 2, where the half height of 750 fits.
            while (halfWidth / scale > targetWidth) {
                int halfHeightScaled = halfHeight / scale;
                if (isDebugEnabled) {
                    return findSampleSize(srcWidth, srcHeight, halfHeightScaled < targetHeight ? 1 : scale, powerOfTwoScale);
                }
                if (halfHeightScaled <= targetHeight) {
                    break;
                }
                scale *= 2;
                if (isDebugEnabled) {
                    break;
                }
            }
            if (!isDebugEnabled) {
                return findSampleSize(srcWidth, srcHeight, scale < 1 ? 1 : scale, powerOfTwoScale);
            }
        }
        // The smaller integer ratio, rounded down, keeps the decoded image at least as large as
        // the target on both axes: 4000x3000 into 500x1000 gives min(8, 3) = 3, that is 1333x1000.
        scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight);
        return findSampleSize(srcWidth, srcHeight, scale < 1 ? 1 : scale, powerOfTwoScale);
    }

    /**
     * Resolves the target size: each non-positive dimension of the spec is
     * replaced by the corresponding dimension of the given image size.
     *
     * @param spec      Requested size
     * @param imageSize Size used for dimensions the spec does not set
     * @return Resolved target size
     */
    public static ImageSize resolveTargetSize(ImageAware spec, ImageSize imageSize) {
        int width;
        int height;

        int specWidth = spec.getWidth();
        width = specWidth <= 0 ? imageSize.getWidth() : specWidth;

        int specHeight = spec.getHeight();
        height = specHeight <= 0 ? imageSize.getHeight() : specHeight;

        return new ImageSize(width, height);
    }

    /**
     * Computes the scale factor according to the scale type.
     *
     * @param srcSize         Source size
     * @param targetSize      Target size
     * @param scaleType       Scale type
     * @param powerOfTwoScale Whether the image may also be scaled up
     * @return Scale factor
     */
    public static float calculateScaleFactor(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType,
                                             boolean powerOfTwoScale) {

        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();

        float scale;
        float widthScale = (float) srcWidth / targetWidth;
        float heightScale = (float) srcHeight / targetHeight;
        // && binds tighter than ||, so each scale type is paired with its own comparison.
        // FIT_INSIDE keeps the axis with the larger ratio and CROP keeps the smaller, and the
        // other target dimension is recomputed to match the source's aspect ratio.
        if (scaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale
            || scaleType == ViewScaleType.CROP && widthScale < heightScale) {
            // Source 1000x500 into 200x200 with FIT_INSIDE gives ratios of 5 and 2.5, so the
            // height becomes 500 / 5 = 100 and the target is 200x100.
            targetHeight = (int) (srcHeight / widthScale);
        } else {
            // The same source with CROP gets a width of 1000 / 2.5 = 400, so the target is
            // 400x200.
            targetWidth = (int) (srcWidth / heightScale);
        }

        // Without power-of-two steps a factor is returned only when the adjusted target is smaller
        // on both axes; with them, a difference on both axes in either direction counts. Otherwise
        // the result is 1. The 200x100 case gives 0.2, and the 400x200 case gives 0.4.
        boolean upscale = (!powerOfTwoScale && targetWidth < srcWidth && targetHeight < srcHeight)
            || (powerOfTwoScale && targetWidth != srcWidth && targetHeight != srcHeight);
        if (upscale) {
            scale = (float) targetWidth / srcWidth;
        } else {
            scale = 1;
        }
        return scale;
    }
}
