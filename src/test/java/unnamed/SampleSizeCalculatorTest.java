/*
 * Checks SampleSizeCalculator through its static methods with fixed sizes, all run under
 * Robolectric. The tests cover sample sizes for FIT_INSIDE and CROP with the boolean flag off and
 * on, and the cap that keeps decoded sides within 2048. They also cover scale factors, and how a
 * target with an unset side is filled in.
 */
package unnamed;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nostra13.universalimageloader.core.assist.ViewScaleType.CROP;
import static com.nostra13.universalimageloader.core.assist.ViewScaleType.FIT_INSIDE;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SampleSizeCalculatorTest {
    /**
     * Against SQUARE the width ratio is 4000 / 1000 = 4 and the height ratio is 3000 / 1000 = 3,
     * the two numbers the FIT_INSIDE and CROP expectations below pick between.
     */
    private static final ImageSize PHOTO = new ImageSize(4000, 3000);
    private static final ImageSize SQUARE = new ImageSize(1000, 1000);

    @Test
    public void sampleSizesFitOrCoverTheTarget() {
        // FIT_INSIDE without the flag is expected to take the larger ratio, 4, so the 1000 by 750
        // result fits inside the square.
        assertEquals(4, SampleSizeCalculator.calculateSampleSize(PHOTO, SQUARE, FIT_INSIDE, false));
        assertEquals(2, SampleSizeCalculator.calculateSampleSize(PHOTO, SQUARE, FIT_INSIDE, true));
        // CROP is expected to take the smaller ratio, 3, so the 1333 by 1000 result still covers
        // the square.
        assertEquals(3, SampleSizeCalculator.calculateSampleSize(PHOTO, SQUARE, CROP, false));
        assertEquals(2, SampleSizeCalculator.calculateSampleSize(PHOTO, new ImageSize(500, 1000), CROP, true));
    }

    /** Whatever the target, a decoded side stays within the 2048 texture limit. */
    @Test
    public void sampleSizesKeepToTheTextureLimit() {
        ImageSize wide = new ImageSize(5000, 1000);
        // The target equals the image, yet 1 is not expected: 5000 / 2 = 2500 would pass 2048,
        // while 5000 / 3 = 1666 stays within it.
        assertEquals(3, SampleSizeCalculator.calculateSampleSize(wide, wide, FIT_INSIDE, false));
        assertEquals(4, SampleSizeCalculator.calculateSampleSize(wide, wide, FIT_INSIDE, true));
        // The single-argument form applies only the limit, and the 5000 width needs at least 3, as
        // above.
        assertEquals(3, SampleSizeCalculator.calculateInSampleSize(new ImageSize(5000, 3000)));
    }

    @Test
    public void scaleFactorsShrinkAndOnlyTheFlagEnlarges() {
        assertEquals(0.25f, SampleSizeCalculator.calculateScaleFactor(PHOTO, SQUARE, FIT_INSIDE, false), 0.0001f);
        // 1333 / 4000 is about one third, matching the ratio 3 that CROP chose for the same sizes.
        assertEquals(1333f / 4000, SampleSizeCalculator.calculateScaleFactor(PHOTO, SQUARE, CROP, false), 0.0001f);
        ImageSize small = new ImageSize(100, 100);
        ImageSize big = new ImageSize(200, 200);
        // A 100 by 100 image into a 200 by 200 target stays at 1 without the flag, while with the
        // flag the factor is 200 / 100 = 2.
        assertEquals(1f, SampleSizeCalculator.calculateScaleFactor(small, big, FIT_INSIDE, false), 0f);
        assertEquals(2f, SampleSizeCalculator.calculateScaleFactor(small, big, FIT_INSIDE, true), 0f);
    }

    @Test
    public void unsetSidesOfTheTargetComeFromTheImage() {
        // The target's width of 0 is replaced by the image's 800, and its set height of 300 is
        // kept.
        ImageSize target = SampleSizeCalculator.resolveTargetSize(new NonViewAware(new ImageSize(0, 300), CROP), new ImageSize(800, 600));
        assertEquals(800, target.getWidth());
        assertEquals(300, target.getHeight());
    }
}
