package touch;

import app.util.ImageListener;

// The screen that starts a drag when a photo is long pressed (the adapter's ImageListener).
public interface StartDragListener extends ImageListener {
}
