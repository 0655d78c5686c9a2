/*
 * Defines the contract for a component that hosts an ad. It combines the HostCallbacks and
 * HostView contracts and adds accessors for the ad's unit, slot, controller, web view, renderer
 * and viewability tracker, together with pause, resume, visibility and orientation controls. No
 * behaviour lives here.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

public interface AdHost extends HostCallbacks, HostView
{
	AdUnit getAdUnit();

	int getMeasuredWidth();

	int getMeasuredHeight();

	void pause();

	String getMediationId();

	int getErrorCode();

	AdInfo getAdInfo();

	void resume();

	void addAdListener(String adSlot, SlotHandler listener);

	void setOverlay(AdController overlay);

	void setLoadingState(boolean visible, long timeout);

	SlotHandler findSlot(String name);

	void setOrientation(int orientation);

	void setVisible(boolean visible);

	Context getContext();

	String getRequestId();

	AdController getAdController();

	Activity getActivity();

	AdWebView getWebView();

	AdSlotId getAdSlotId();

	void setBackgroundColor(int colorResId);

	AdRenderer getRenderer();

	ViewabilityTracker getViewability();
}
