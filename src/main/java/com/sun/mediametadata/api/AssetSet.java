package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSAsset;

/**
An AssetSet is a RecordSet of assets, whose entries can be retrieved with
{@link AssetSet#getAssets(int, int)}.
*/

public interface AssetSet extends RecordSet {

	/**
	Returns up to <i>n</i> consecutive entries from the set as an array of
	AMSAsset objects.
	@param start The 0-based index at which to begin the extraction.
	@param n The maximum number of entries to be returned.
	@return An array of AMSAssets.
	*/
	public AMSAsset[] getAssets(int start, int n) throws AMSException;
}
