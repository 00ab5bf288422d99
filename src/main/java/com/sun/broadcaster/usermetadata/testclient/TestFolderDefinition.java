/*
 * Defines the folder type that TestAssetDefinition's Folder row points at. It passes a two-row
 * attribute table to AMSFolder and reports fixed names; its UU_NAME equals that row's uuname
 * value.
 */
package com.sun.broadcaster.usermetadata.testclient;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSFolder;

public class TestFolderDefinition extends AMSFolder {
    public final static String UU_NAME = "custom_sqa_key_folder";
    /**
     * Rows use the same {key, value} layout as the asset table. The path row is aliased Key and
     * carries the Unique constraint.
     */
    private static String _folder_attr_info [][][] = {
	{{"name", "tst_fldr_uuid"}, {"display", "Folder Uuid"}, {"alias", "Uuid"}, {"type", "AMSField"}, {"wrapper", "AMSUuid"}, {"constraints", "Trackable"}},
	{{"name", "tst_fldr_path"}, {"display", "Folder Path"}, {"alias", "Key"}, {"type", "AMSField"}, {"wrapper", "AMSString"}, {"constraints", "Trackable,Visible,Editable,Indexable,Unique"}},	};
    public TestFolderDefinition() throws AMSException {
	super(_folder_attr_info);
    }
    public String toProgrammerName() {return "test_sqa_folders";}
    public String toDisplayName() {return "Folder";}
    public String toAliasName() {return "";}
    public String toUUName() {return UU_NAME;}
    public String toConstraintList() {return "";}
}
