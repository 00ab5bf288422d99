/*
 * Defines a custom asset type by handing a fixed attribute table to the AMSAsset constructor and
 * reporting fixed names through the to...Name methods. The table links to the other definitions:
 * the Folder row names TestFolderDefinition with uuname custom_sqa_key_folder, and the Key row
 * names TestKeyDictionary with uuname custom_sqa_key_dictionary. Both values equal those classes'
 * UU_NAME constants. Beyond the uuid, folder and title rows, the table has one visible, editable,
 * nullable row per wrapper type, plus Key and KeyList rows.
 */
package com.sun.broadcaster.usermetadata.testclient;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSAsset;

public class TestAssetDefinition extends AMSAsset {
    /**
     * Returned by toUUName; it differs from the programmer name cust_sqa_asset.
     */
    public final static String UU_NAME = "custom_sqa_studio_asset";
    /**
     * Each row describes one attribute as {key, value} pairs: name, display, alias and type, then
     * either wrapper for AMSField rows or class plus uuname for AMSKey rows, and last a
     * comma-separated constraints list. Renaming a referenced class or its UU_NAME means editing
     * the matching row here.
     */
    private static String _asset_attr_info [][][] = {
	{{"name", "tst_ast_uuid"}, {"display", "Uuid"}, {"alias", "Uuid"}, {"type", "AMSField"}, {"wrapper", "AMSUuid"}, {"constraints", "Trackable"}},
	{{"name", "tst_ast_fldr"}, {"display", "Folder"}, {"alias", "Folder"}, {"type", "AMSKey"}, {"class", "com.sun.broadcaster.usermetadata.testclient.TestFolderDefinition"}, {"uuname", "custom_sqa_key_folder"}, {"constraints", "Trackable"}},
	{{"name", "Title"}, {"display", "Title"}, {"alias", "Title"}, {"type", "AMSField"}, {"wrapper", "AMSString"}, {"constraints", "Visible,Editable,Indexable"}},
	{{"name", "String"}, {"display", "String"}, {"alias", ""}, {"type", "AMSField"}, {"wrapper", "AMSString"}, {"constraints", "Visible,Editable,Nullable"}},
	{{"name", "Boolean"}, {"display", "Boolean"}, {"alias", ""}, {"type", "AMSField"}, {"wrapper", "AMSBoolean"}, {"constraints", "Visible,Editable,Nullable"}},
	{{"name", "Integer"}, {"display", "Integer"}, {"alias", ""}, {"type", "AMSField"}, {"wrapper", "AMSInteger"}, {"constraints", "Visible,Editable,Nullable"}},
	{{"name", "Long"}, {"display", "Long"}, {"alias", ""}, {"type", "AMSField"}, {"wrapper", "AMSLong"}, {"constraints", "Visible,Editable,Nullable"}},
	{{"name", "BigInteger"}, {"display", "BigInteger"}, {"alias", ""}, {"type", "AMSField"}, {"wrapper", "AMSBigInteger"}, {"constraints", "Visible,Editable,Nullable"}},
	{{"name", "Ratio"}, {"display", "Ratio"}, {"alias", ""}, {"type", "AMSField"}, {"wrapper", "AMSRatio"}, {"constraints", "Visible,Editable,Nullable"}},
	{{"name", "Date"}, {"display", "Date"}, {"alias", ""}, {"type", "AMSField"}, {"wrapper", "AMSDate"}, {"constraints", "Visible,Editable,Nullable"}},
	{{"name", "Time"}, {"display", "Time"}, {"alias", ""}, {"type", "AMSField"}, {"wrapper", "AMSTime"}, {"constraints", "Visible,Editable,Nullable"}},
	{{"name", "Text"}, {"display", "Text"}, {"alias", ""}, {"type", "AMSField"}, {"wrapper", "AMSText"}, {"constraints", "Visible,Editable,Nullable"}},
	{{"name", "Blob"}, {"display", "Blob"}, {"alias", ""}, {"type", "AMSField"}, {"wrapper", "AMSBlob"}, {"constraints", "Visible,Editable,Nullable"}},
	{{"name", "Key"}, {"display", "Key"}, {"alias", ""}, {"type", "AMSKey"}, {"class", "com.sun.broadcaster.usermetadata.testclient.TestKeyDictionary"}, {"uuname", "custom_sqa_key_dictionary"}, {"constraints", "Visible,Editable,Nullable"}},
	{{"name", "KeyList"}, {"display", "KeyList"}, {"alias", ""}, {"type", "AMSKeyList"}, {"constraints", "Editable,Nullable"}},
    };
    /**
     * Passes the attribute table to AMSAsset; any AMSException it raises propagates to the caller.
     */
    public TestAssetDefinition() throws AMSException {
	super(_asset_attr_info);
    }
    public String toProgrammerName() {return "cust_sqa_asset";}
    public String toDisplayName() {return "Custom SQA Asset";}
    public String toAliasName() {return "";}
    public String toConstraintList() {return "";}
    public String toUUName() {return UU_NAME;}
}
