package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.types.AMSUuid;

import java.util.Vector;

/**
AssetGroupObserver is the base class for GroupObserver in UI projects. The
difference between a GroupObserver and an Observer is that there is one
GroupObserver that monitors multiple assets, whereas each Observer monitors
only a single asset. To use the Group Observer, subclass it and implement
the three methods wasUpdated, wasDeleted and wasAdded, and register an
instance against one of the AssetViews.
<p>
Use {@link AssetView#registerGroupObserver(AssetGroupObserver)} to register the observer
and {@link AssetView#unregisterGroupObserver(AssetGroupObserver)} to unregister it. If
you forget to unregister it before the AssetGroupObserver is garbage-collected, it
is unregistered automatically.
*/

public abstract class AssetGroupObserver {

	private AssetView view;
	private Query watchQuery;
	private String watchFolder;
	private Vector watchUuids;
	private AttributeSelection watchList;

	/**
	Subclasses must override this method with their own implementation
	to be called after any of the watched assets have been updated.
	@param uuid The UUID of the updated asset.
	*/
	public abstract void wasUpdated(AMSUuid uuid);

	/**
	Subclasses must override this method with their own implementation
	to be called after any of the watched assets have been deleted.
	@param uuid The UUID of the deleted asset.
	*/
	public abstract void wasDeleted(AMSUuid uuid);

	/**
	Subclasses must override this method with their own implementation
	to be called after an asset has been added to the watched set.
	@param uuid The UUID of the added asset.
	*/
	public abstract void wasAdded(AMSUuid uuid);

	/**
	Constructs a GroupObserver watching a set of assets as defined by a Query.
	*/
	public AssetGroupObserver(AssetView view, Query watchQuery, AttributeSelection watchList) {
		// Only one of watchQuery, watchFolder or watchUuids is set by each constructor. The other
		// two stay null, so a non-null getter shows which kind of watch this is.
		this.view = view;
		this.watchQuery = watchQuery;
		this.watchList = watchList;
		}

	/**
	Constructs a GroupObserver watching a set of assets as defined by a folder.
	*/
	public AssetGroupObserver(AssetView view, String watchFolder, AttributeSelection watchList) {
		this.view = view;
		this.watchFolder = watchFolder;
		this.watchList = watchList;
		}

	/**
	Constructs a GroupObserver watching a set of assets as defined by a Vector of UUIDs.
	*/
	public AssetGroupObserver(AssetView view, Vector watchUuids, AttributeSelection watchList) {
		this.view = view;
		// The Vector is kept by reference, not copied. Later changes by the caller show up in
		// getWatchUuids.
		this.watchUuids = watchUuids;
		this.watchList = watchList;
		}

	/** Returns the AttributeSelection of the GroupObserver. */
	public AttributeSelection getWatchList() {return watchList;}

	/** Returns the Query which the asset must match to be observed. */
	public Query getWatchQuery() {return watchQuery;}

	/** Returns the folder whose assets are observed. */
	public String getWatchFolder() {return watchFolder;}

	/** Returns the Vector of uuids of all assets being observed. */
	public Vector getWatchUuids() {return watchUuids;}

	/** Called automatically to remove the observer when it is garbage collected. */
	protected void finalize() throws Throwable {
		// Unregistering runs even if the observer was never registered. An AMSException is
		// swallowed because there is no caller to report it to during finalization.
		super.finalize();
		try {
			// A null view would throw NullPointerException here. That exception is not caught and
			// is dropped with the finalizer.
			view.unregisterGroupObserver(this);
		} catch (AMSException e){}
	}
}
