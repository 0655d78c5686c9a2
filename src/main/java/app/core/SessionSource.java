/*
 * Supplies AdLoader objects: a default one, or one created for a Context.
 */
package app.core;

import android.content.Context;

public interface SessionSource
{
	AdLoader getDefaultAd();

	AdLoader createAd(Context context) throws Exception;
}
