package templates;

import android.graphics.drawable.ColorDrawable;

// Look of a native ad template: its background.
public class TemplateStyle {
    public ColorDrawable backgroundColor;
}
