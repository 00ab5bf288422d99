package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSAsset;

/**
AssetObserver is the base class for Observers in UI projects. To use the
Observer, subclass it and implement the two methods wasUpdated and
wasDeleted. Register an instance of the AssetObserver against one of the
AssetViews. You will be informed of any changes to the specified asset via the
wasUpdated and wasDeleted methods.
<p>
Use {@link AssetView#registerObserver(AssetObserver)} to register the observer
and {@link AssetView#unregisterObserver(AssetObserver)} to unregister it. If
you forget to unregister it before the AssetObserver is garbage-collected, it
is unregistered automatically.
*/

public abstract class AssetObserver {

	private AssetView view;
	private AMSAsset asset;
	private AttributeSelection watchList;

	/**
	Subclasses must override this method with their own implementation to be
	called after the watched asset has been updated.
	*/
	public abstract void wasUpdated();

	/**
	Subclasses must override this method with their own implementation to be
	called after the watched asset has been deleted.
	*/
	public abstract void wasDeleted();

	/**
	Constructs an Observer watching the specified asset.
	*/
	public AssetObserver(AssetView view, AMSAsset asset, AttributeSelection watchList) {
		// view is kept only so that finalize can unregister this observer from the same AssetView.
		this.view = view;
		this.asset = asset;
		this.watchList = watchList;
		}

	/** Returns the AttributeSelection of the watched asset. */
	public AttributeSelection getWatchList() {return watchList;}

	/** Returns the asset being observed. */
	public AMSAsset getAsset() {return asset;}

	/** Called automatically to remove the observer when it is garbage collected. */
	protected void finalize() throws Throwable {
		// An AMSException from unregistering is swallowed because finalization has no caller to
		// receive it. This includes observers that were never registered.
		super.finalize();
		try {
			view.unregisterObserver(this);
		}catch (AMSException e){}
	}
}
