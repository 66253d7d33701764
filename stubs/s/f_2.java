/*
 * Stand-in for an outside support class that the code calls under its obfuscated name: it loads a
 * drawable, handing on to the framework's Resources.getDrawable.
 */
package s;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class f_2 {

  public static Drawable b(final Resources resources, final int id, final Resources.Theme theme) {
    return resources.getDrawable(id, theme);
  }
}
