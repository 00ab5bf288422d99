package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSAsset;
import com.sun.mediametadata.objects.AMSFolder;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.types.AMSUuid;

/**
An AssetView provides access to the assets in an AMS database.
*/
public interface AssetView {

	/**
	Returns The UUName of the asset class which this AssetView displays.
	*/
	public String getAssetUUName();

	/**
	Returns A RecordFactory specific to the class of the asset that this
	AssetView manipulates.
	*/
	public RecordFactory getAssetFactory();

	/**
	Returns the FolderView associated with this AssetView.
	*/
	public FolderView getFolderView();

	/**
	Constructs a Query object that tests whether an asset is inside a
	location matching a location pattern.
	@param loc Pattern describing the location.
	@param includeSubs If true, then all the sub-folders of the location
	will be considered as a match.
	@return The newly constructed Query object.
	*/
	public Query getFolderQuery(Pattern loc, boolean includeSubs)
		throws AMSException;

	/**
	Returns the asset with the specified UUID.
	@param uuid UUID of the asset.
	@param selection AttributeSelection of the asset to return.
	@return An AMSAsset with the specified UUID.
	*/
	public AMSAsset fetchAsset(AMSUuid uuid, AttributeSelection selection)
		throws AMSException;

	/**
	Generates a query which will return the asset with this UUID.
	@param uuid UUID of the asset.
	@return A query which will return the asset.
	*/
	public Query getRequery(AMSUuid uuid)
		throws AMSException;

	/**
	Creates a new asset in the given folder.
	@param folder The folder for the new asset.
	@return A RecordEditor for the new asset.
	*/
	public RecordEditor createAsset(AMSFolder folder)
		throws AMSException, WasDeletedException;

	/**
	Creates a new asset.
	@return A RecordEditor for the new asset.
	*/
	public RecordEditor createAsset()
		throws AMSException;

	/**
	Returns a RecordEditor for editing the given asset.
	@param asset The asset to edit.
	*/
	public RecordEditor editAsset(AMSAsset asset)
		throws AMSException;

	/**
	Returns a RecordEditor for a new subrecord of the given parent record.
	@param parent The parent record.
	*/
	public RecordEditor editSubrecord(AMSRecord parent)
		throws AMSException;

	/**
	Commits the data in all the given record editors back to the server.
	@param editors The record editors to commit.
	*/
	public void commitRecords(RecordEditor[] editors)
		throws AMSException, WasDeletedException, DictionaryEntryMissingException;

	/**
	Lists the assets in a view.
	@param query Query to test if an asset should be returned.
	@param sortList AttributeList specifying by which attributes assets should be sorted.
	@param selection AttributeSelection describing which attributes should be read
                  from each asset.
	@return An AssetSet of the matching assets.
	*/
	public AssetSet listAssets(Query query, AttributeList sortList, AttributeSelection selection)
		throws AMSException, InvalidQueryException, CannotSortByException;

	/**
	Lists the UUIDs of the assets in a view.
	@param query Query to test if an asset should be returned.
	@param sortList AttributeList specifying by which attributes assets should be sorted.
	@return An array of UUIDs.
	*/
	public AMSUuid[] listAssetUuids(Query query, AttributeList sortList)
		throws AMSException, InvalidQueryException, CannotSortByException;

	/**
	Lists assets using a free-text search query.
	@param query The search query.
	@param sortList AttributeList specifying by which attributes results should be sorted.
	@return A SearchSet of the matching assets.
	*/
	public SearchSet searchAssets(SearchQuery query, AttributeList sortList)
		throws AMSException;

	/**
	Counts the number of assets that match the given query.
	@param query The Query to determine whether an item should be counted.
	@return The number of assets that match.
	*/
	public int countAssets(Query query)
		throws AMSException, InvalidQueryException;

	/**
	Fetches new data for the record's attributes.
	@param record The record to refetch.
	@param selection An AttributeSelection describing which attributes should
		be refetched.
	*/
	public void refetchRecord(AMSRecord record, AttributeSelection selection)
		throws AMSException, WasDeletedException, TooVolatileException;

	/**
	Lists the subrecords of a record that match the given query.
	@param parent The parent record.
	@param arcId The arc by which the subrecords are attached.
	@param query Query to test if a subrecord should be returned.
	@param sortList AttributeList specifying by which attributes subrecords should be sorted.
	@param selection AttributeSelection describing which attributes should be read.
	@return A RecordSet of the matching subrecords.
	*/
	public RecordSet listSubrecords(
		AMSRecord parent,
		String arcId,
		Query query,
		AttributeList sortList,
		AttributeSelection selection)
		throws AMSException, InvalidQueryException, CannotSortByException;

	/**
	Deletes the assets which match a specific query.
	@param query A Query to determine match.
	*/
	public void deleteAssets(Query query)
		throws AMSException, InvalidQueryException;

	/**
	Deletes a list of specified assets.
	@param uuids The UUIDs of the assets to delete.
	*/
	public void deleteAssets(AMSUuid[] uuids)
		throws AMSException;

	/**
	Deletes an asset.
	@param uuid The UUID of the asset to delete.
	*/
	public void deleteAsset(AMSUuid uuid)
		throws AMSException;

	/**
	Moves the specified asset to the destination folder.
	@param uuid The UUID of the asset to move.
	@param dest An existing destination folder.
	*/
	public void moveAsset(AMSUuid uuid, AMSFolder dest)
		throws AMSException, WasDeletedException, DictionaryEntryMissingException,
			TooVolatileException;

	/**
	Moves the assets matching the query to the destination folder.
	@param query A Query to determine which assets are moved.
	@param folder An existing destination folder.
	*/
	public void moveAssets(Query query, AMSFolder folder)
		throws AMSException, WasDeletedException, DictionaryEntryMissingException,
			InvalidQueryException, TooVolatileException;

	/**
	Moves the assets in the source folder to the destination folder.
	@param source The source folder.
	@param dest An existing destination folder.
	*/
	public void moveAssets(AMSFolder source, AMSFolder dest)
		throws AMSException, WasDeletedException, DictionaryEntryMissingException,
			TooVolatileException;

	/**
	Registers an observer for changes to an asset, so that the observer's 
	wasUpdated or wasDeleted methods will be called.
	*/
	public void registerObserver(AssetObserver observer)
		throws AMSException;

	/**
	Removes an observer registered using {@link #registerObserver(AssetObserver)}. 
	*/
	public void unregisterObserver(AssetObserver observer)
		throws AMSException;

	/**
	Registers a group observer for changes to a set of assets.
	*/
	public void registerGroupObserver(AssetGroupObserver groupObserver)
		throws AMSException;

	/**
	Removes a group observer registered using
	{@link #registerGroupObserver(AssetGroupObserver)}.
	*/
	public void unregisterGroupObserver(AssetGroupObserver groupObserver)
		throws AMSException;
}
