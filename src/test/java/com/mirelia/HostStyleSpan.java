/*
 * Replaces StyleSpan's two-argument constructor so that a font weight passed in as the style is
 * turned into a typeface style flag before the real constructor runs with it.
 */
package com.mirelia;

import android.graphics.Typeface;
import android.text.style.StyleSpan;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's part (Robolectric, for the tests and the start; not the app). For a typeface made from a font file
 * (ResourcesCompat.getFont), Robolectric's native runtime answers the font's weight as the typeface's style (700
 * for a bold font) where Android answers the style flag (BOLD from weight 600 up). The app makes its StyleSpans
 * with that style, and StyleSpan indexes the four default typefaces with it. This shadow takes a weight handed to
 * a StyleSpan as the style flag Android would have answered.
 */
@Implements(StyleSpan.class)
public class HostStyleSpan {

    @RealObject
    private StyleSpan realSpan;

    @Implementation
    protected void __constructor__(int style, int fontWeightAdjustment) {
        // Values up to BOLD_ITALIC (3) are already flags and pass unchanged; larger ones are read
        // as weights, so 700 becomes BOLD and 400 becomes NORMAL.
        int flag = style <= Typeface.BOLD_ITALIC ? style : style >= 600 ? Typeface.BOLD : Typeface.NORMAL;
        // The real constructor then runs with the flag, so StyleSpan's typeface lookup gets a
        // valid index.
        Shadow.invokeConstructor(StyleSpan.class, realSpan,
            ClassParameter.from(int.class, flag), ClassParameter.from(int.class, fontWeightAdjustment));
    }
}
