/*
 * Checks under Robolectric how CustomTextView picks its typeface. A fontPath naming an asset loads
 * that asset's typeface. No attribute, or a path with no asset behind it, leaves the plain
 * TextView default.
 */
package com.cynelix.machine.music.maker.beatmaker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomTextViewTest {

    /**
     * JUnit builds a new test instance per test, so each test gets a freshly set-up start screen.
     */
    private final Activity activity = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void wordInLayoutGetsTheAssetsTypeface() {
        // The word laid over the start screen's first button.
        TextView word = (TextView) ((ViewGroup) activity.findViewById(R.id.iv_1).getParent()).getChildAt(1);
        assertEquals("Simple", word.getText().toString());
        // The expected value is built the same way from the same asset path, so the match shows
        // the layout's word took its font from assets.
        assertEquals(Typeface.createFromAsset(activity.getAssets(), "fonts/DejaVuSans-Bold.ttf"), word.getTypeface());
    }

    @Test
    public void withoutTheAttributeTheDefaultStays() {
        // An attribute set with nothing in it, so fontPath is absent.
        CustomTextView view = new CustomTextView(activity, Robolectric.buildAttributeSet().build());
        assertEquals(new TextView(activity).getTypeface(), view.getTypeface());
    }

    @Test
    public void pathNamingNoAssetLeavesTheDefault() {
        // The attribute is present, but it names a file that does not exist under assets.
        CustomTextView view = new CustomTextView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.fontPath, "fonts/none.ttf").build());
        assertEquals(new TextView(activity).getTypeface(), view.getTypeface());
    }
}
