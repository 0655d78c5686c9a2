// Build placeholder, not app code: stands for SaveVideoActivity (J9, another branch) while the
// real file is still excluded from the build, so VideoEditingActivity, which starts it, compiles
// and runs on its own. javac only looks here for classes that no compiled source defines
// (pom: -sourcepath build/placeholders), so the real class wins as soon as it is compiled.
package com.belnonor.lyricsvideomaker.activities;

public class SaveVideoActivity extends androidx.appcompat.app.AppCompatActivity {
}
